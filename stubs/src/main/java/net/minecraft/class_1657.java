// Stand-in for Minecraft 1.21's PlayerEntity (class_1657): 0.6 wide, 1.8 tall.
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(class_1937 world) {
        super(world, 0.6f, 1.8f);
    }
}
