// Stand-in for Minecraft 1.21's WorldRenderer (class_761): world events make no sound or particle.
package net.minecraft;

public class class_761 {
    private final class_310 field_4088;

    public class_761(class_310 client) {
        this.field_4088 = client;
    }

    /** processWorldEvent */
    public void method_8567(int eventId, class_2338 pos, int data) {
    }
}
