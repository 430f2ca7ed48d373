// Stand-in for Minecraft 1.21's EntityRenderDispatcher (class_898): one renderer for every entity.
package net.minecraft;

public class class_898 {
    public final class_897 renderer = new class_897();

    /** render */
    public void method_3954(class_1297 entity, double x, double y, double z, float yaw, float tickDelta,
                            class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        // Only translates; Minecraft also adds the renderer's position offset.
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}
