// Stand-in for Minecraft 1.21's BlockRenderManager (class_776): draws nothing, but keeps the pose
// each block was last drawn with in this frame.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import org.joml.Matrix4f;

public class class_776 {
    public final Map<class_2338, Matrix4f> drawn = new HashMap<>();

    /** renderBlock */
    public void method_3355(class_2680 state, class_2338 pos, class_1920 world, class_4587 matrices,
                            class_4588 consumer, boolean cull, class_5819 random) {
        // Copied, since the stack keeps changing its matrix.
        drawn.put(pos.method_10062(), new Matrix4f(matrices.method_23760().method_23761()));
    }
}
