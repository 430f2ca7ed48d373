// Stand-in for Minecraft 1.21's BlockTags (class_3481): the two tags the mod reads.
package net.minecraft;

public class class_3481 {
    /** LOGS */
    public static final class_6862<class_2248> field_15475 = new class_6862<>(class_2960.method_60655("minecraft", "logs"));
    /** LEAVES */
    public static final class_6862<class_2248> field_15503 = new class_6862<>(class_2960.method_60655("minecraft", "leaves"));
}
