// Stand-in for Minecraft 1.21's ClientPlayNetworkHandler (class_634): applies block updates.
package net.minecraft;

public class class_634 implements class_2602 {
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    /** getWorld */
    public class_638 method_2890() {
        return client.field_1687;
    }

    @Override
    public void method_11136(class_2626 packet) {
        class_638 world = method_2890();
        // Unlike Minecraft, this does not first hand the packet to the client thread.
        if (world != null) world.method_8652(packet.method_11309(), packet.method_11308(), 19);
    }
}
