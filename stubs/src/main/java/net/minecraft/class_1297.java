// Stand-in for Minecraft 1.21's Entity (class_1297): position, size, velocity and ground state.
package net.minecraft;

public class class_1297 {
    private final class_1937 world;
    private final float width;
    private final float height;
    private double x;
    private double y;
    private double z;
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean onGround;
    boolean removed;

    /**
     * Size is passed straight in here; Minecraft's Entity takes an entity type and a world and
     * reads its width and height from that type's dimensions.
     */
    public class_1297(class_1937 world, float width, float height) {
        this.world = world;
        this.width = width;
        this.height = height;
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    /** getHeight */
    public float method_17682() { return height; }

    /** isRemoved */
    public boolean method_31481() { return removed; }

    /** isOnGround */
    public boolean method_24828() { return onGround; }

    /** getVelocity */
    public class_243 method_18798() { return velocity; }

    /** getWorld */
    public class_1937 method_37908() { return world; }

    /** getBoundingBox */
    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setVelocity */
    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    /** setOnGround */
    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    /** onDamaged: the client's reaction to a damage packet. */
    public void method_48922(class_1282 source) {
    }
}
