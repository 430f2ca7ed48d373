// Stand-in for Minecraft 1.21's LivingEntity (class_1309).
package net.minecraft;

public class class_1309 extends class_1297 {
    public int hurtTime;

    /**
     * Unlike the game, this takes a size in place of an entity type.
     */
    public class_1309(class_1937 world, float width, float height) {
        super(world, width, height);
    }

    @Override
    public void method_48922(class_1282 source) {
        hurtTime = 10;
    }
}
