/*
 * Hooks the start of the explosion's world-affecting step to emit one squish wave through
 * SquishWaves. The wave uses the explosion's shadowed world, its centre coordinates and its power.
 */
package com.beldetix.softbody.mixin;

import com.beldetix.softbody.physics.SquishWaves;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Emits a squish wave from the centre of every explosion.
 */
@Mixin(class_1927.class)
public abstract class ExplosionMixin {
    @Shadow @Final private class_1937 field_9187;
    @Shadow @Final private double field_9195;
    @Shadow @Final private double field_9192;
    @Shadow @Final private double field_9189;
    /**
     * This is the explosion power, and both wave arguments below are derived from it.
     */
    @Shadow @Final private float field_9190;

    /**
     * Strength is 1.6 times the power, and reach is three times the power but never less than 8. A
     * power of 4 gives strength 6.4 and reach 12, while a power of 2 gives strength 3.2 and reach
     * 8.
     */
    @Inject(method = "affectWorld", at = @At("HEAD"))
    private void softbody$onExplode(boolean particles, CallbackInfo ci) {
        // Strength and reach both scale with the explosion power.
        SquishWaves.INSTANCE.emit(
            field_9187,
            new class_243(field_9195, field_9192, field_9189),
            1.6 * field_9190,
            Math.max(8.0, field_9190 * 3.0)
        );
    }
}
