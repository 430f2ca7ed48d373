// Stand-in for Minecraft 1.21's Blocks (class_2246): the few blocks the host builds its world from.
package net.minecraft;

import java.util.Set;

public class class_2246 {
    /** AIR */
    public static final class_2248 field_10124 = new class_2248("air", true, false, false, Set.of());
    /** STONE */
    public static final class_2248 field_10340 = new class_2248("stone", false, true, true, Set.of());
    /** OAK_LOG */
    public static final class_2248 field_10431 = new class_2248("oak_log", false, true, true, Set.of(class_3481.field_15475));
    /** OAK_LEAVES: collides, but is not a solid block */
    public static final class_2248 field_10503 = new class_2248("oak_leaves", false, true, false, Set.of(class_3481.field_15503));
    /** SHORT_GRASS: no collision */
    public static final class_2248 field_10479 = new class_2248("short_grass", false, false, false, Set.of());
}
