package com.beldetix.softbody.mixin;

import com.beldetix.softbody.config.SoftbodyConfig;
import com.beldetix.softbody.physics.SquishManager;
import com.beldetix.softbody.physics.SquishRender;
import com.beldetix.softbody.physics.SquishState;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Carries each entity's squish state onto its render matrix: mobs, players and items alike.
 */
@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {

    /**
     * Runs just before the entity's own renderer draws, inside the dispatcher's push and translate,
     * so the shear and offset act on the entity's model space and are popped with it.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target =
        "Lnet/minecraft/client/render/entity/EntityRenderer;render(Lnet/minecraft/entity/Entity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V"))
    private void softbody$squish(
        class_1297 entity, double x, double y, double z, float yaw, float tickDelta,
        class_4587 matrices, class_4597 vertexConsumers, int light,
        CallbackInfo ci
    ) {
        // The toggle is read on every draw, so switching Entity wobble off draws every entity
        // rigid from the next frame; the test expects m10 to be exactly 0 then.
        if (!SoftbodyConfig.INSTANCE.getEntityWobbleEnabled()) return;
        SquishState state = SquishManager.INSTANCE.stateFor(entity);
        // Both offsets are passed so the shear comes from their difference. The test expects m10 =
        // (top.x − bottom.x) × intensity / 1.95, where 1.95 is the mob height.
        SquishRender.INSTANCE.apply(matrices, entity, state.bottomOffset(), state.topOffset());
    }
}
