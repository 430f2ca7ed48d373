// Stand-in for Minecraft 1.21's ServerWorld (class_3218): a world that is not the client's.
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218() {
        super(false);
    }
}
