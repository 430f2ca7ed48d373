// Stand-in for Minecraft 1.21's ClientPlayPacketListener (class_2602).
package net.minecraft;

public interface class_2602 {
    /** onBlockUpdate */
    void method_11136(class_2626 packet);
}
