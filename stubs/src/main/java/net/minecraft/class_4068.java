// Stand-in for Minecraft 1.21's Drawable (class_4068): what a screen draws each frame.
package net.minecraft;

public interface class_4068 {
    /** render */
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
