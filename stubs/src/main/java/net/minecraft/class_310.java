// Stand-in for Minecraft 1.21's MinecraftClient (class_310): the game singleton. Its tick and frame
// fire the Fabric events the game would; drawing shows nothing.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** world */
    public class_638 field_1687;
    /** player */
    public class_1657 field_1724;
    /** cameraEntity */
    public class_1297 field_1719;
    /** crosshairTarget */
    public class_239 field_1765;
    /** currentScreen */
    public class_437 field_1755;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** worldRenderer */
    public final class_761 field_1769 = new class_761(this);
    private final class_1144 soundManager = new class_1144();
    private final class_776 blockRenderManager = new class_776();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_634 networkHandler = new class_634(this);
    private final class_4597 vertexConsumers = layer -> new class_4588() { };

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** getSoundManager */
    public class_1144 method_1483() { return soundManager; }

    /** getBlockRenderManager */
    public class_776 method_1541() { return blockRenderManager; }

    /** getEntityRenderDispatcher */
    public class_898 method_1561() { return entityRenderDispatcher; }

    /** getNetworkHandler */
    public class_634 method_1562() { return networkHandler; }

    /** setScreen: the new screen is laid out at 854 x 480. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 854, 480);
    }

    /** doAttack (left click): true when it hit something. */
    public boolean method_1536() {
        // Nothing is attacked or broken here, unlike Minecraft.
        return field_1765 != null && field_1765.method_17783() != class_239.class_240.field_1333;
    }

    /** tick: the end of the client tick, then the end of the world tick. */
    public void method_1574() {
        // No start-of-tick events fire, unlike Minecraft with Fabric.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1687 != null) ClientTickEvents.END_WORLD_TICK.invoker().onEndTick(field_1687);
    }

    /** render: one frame, each entity through the dispatcher, then the after-entities pass. */
    public void method_1523(boolean tick) {
        if (tick) method_1574();
        blockRenderManager.drawn.clear();
        if (field_1687 == null) return;
        // The camera sits at the view entity's feet, not its eyes as in Minecraft.
        class_1297 view = field_1719 != null ? field_1719 : field_1724;
        class_243 cam = view == null ? new class_243(0, 0, 0)
            : new class_243(view.method_23317(), view.method_23318(), view.method_23321());
        class_4587 matrices = new class_4587();
        for (class_1297 entity : field_1687.method_18112()) {
            entityRenderDispatcher.method_3954(entity, entity.method_23317() - cam.field_1352,
                entity.method_23318() - cam.field_1351, entity.method_23321() - cam.field_1350,
                0f, 1f, matrices, vertexConsumers, 0xF000F0);
        }
        class_4184 camera = new class_4184(cam);
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext() {
            @Override public class_4597 consumers() { return vertexConsumers; }
            @Override public class_4587 matrixStack() { return matrices; }
            @Override public class_4184 camera() { return camera; }
        });
    }
}
