// Stand-in for Minecraft 1.21's Explosion (class_1927): where it is and how strong; affecting the
// world changes nothing here.
package net.minecraft;

public class class_1927 {
    private final class_1937 field_9187;
    private final double field_9195;
    private final double field_9192;
    private final double field_9189;
    private final float field_9190;

    public class_1927(class_1937 world, double x, double y, double z, float power) {
        this.field_9187 = world;
        this.field_9195 = x;
        this.field_9192 = y;
        this.field_9189 = z;
        this.field_9190 = power;
    }

    /** affectWorld */
    public void method_8350(boolean particles) {
    }
}
