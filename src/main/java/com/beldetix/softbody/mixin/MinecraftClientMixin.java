/*
 * Mixin on class_310 that, at the head of doAttack, calls BlockWobbleManager.onSwing only while
 * block wobble is enabled in SoftbodyConfig; the returned Boolean is never touched, so the attack
 * itself goes on unchanged.
 */
package com.beldetix.softbody.mixin;

import com.beldetix.softbody.config.SoftbodyConfig;
import com.beldetix.softbody.physics.BlockWobbleManager;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Every attack swing kicks the block under the crosshair.
 */
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {

    @Inject(method = "doAttack", at = @At("HEAD"))
    private void softbody$onSwing(CallbackInfoReturnable<Boolean> cir) {
        if (SoftbodyConfig.INSTANCE.getBlockWobbleEnabled()) BlockWobbleManager.INSTANCE.onSwing();
    }
}
