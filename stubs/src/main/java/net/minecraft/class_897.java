// Stand-in for Minecraft 1.21's EntityRenderer (class_897): draws nothing, but keeps the pose each
// entity was last drawn with.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import org.joml.Matrix4f;

public class class_897 {
    public final Map<class_1297, Matrix4f> drawn = new HashMap<>();

    /** render */
    public void method_3936(class_1297 entity, float yaw, float tickDelta, class_4587 matrices,
                            class_4597 vertexConsumers, int light) {
        // Copied, since the stack's matrix changes later.
        drawn.put(entity, new Matrix4f(matrices.method_23760().method_23761()));
    }
}
