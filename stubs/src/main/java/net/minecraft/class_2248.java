// Stand-in for Minecraft 1.21's Block (class_2248): one default state, its tags and whether it
// collides and is solid.
package net.minecraft;

import java.util.Set;

public class class_2248 {
    final String name;
    final boolean air;
    final boolean collides;
    final boolean solid;
    final Set<class_6862<class_2248>> tags;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String name, boolean air, boolean collides, boolean solid, Set<class_6862<class_2248>> tags) {
        this.name = name;
        this.air = air;
        this.collides = collides;
        this.solid = solid;
        this.tags = tags;
    }

    /** getDefaultState */
    public class_2680 method_9564() {
        return defaultState;
    }
}
