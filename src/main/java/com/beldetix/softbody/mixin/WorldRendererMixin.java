/*
 * Watches the world events the renderer processes and turns a fixed set of event ids into squish
 * waves centred on the event's block position. The world comes from the shadowed client field. Ids
 * outside the switch produce no wave.
 */
package com.beldetix.softbody.mixin;

import com.beldetix.softbody.physics.SquishWaves;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class WorldRendererMixin {

    @Shadow @Final private class_310 field_4088;

    @Inject(method = 
        "processWorldEvent(ILnet/minecraft/util/math/BlockPos;I)V",
        at = @At("HEAD")
    )
    private void softbody$onWorldEvent(
        int eventId,
        class_2338 pos,
        int data,
        CallbackInfo ci
    ) {
        class_1937 world = field_4088.field_1687;
        // With no current world there is nothing to send a wave through, so the event is dropped.
        if (world == null) return;

        // wave strength and reach chosen per world event
        switch (eventId) {
            case 1009 ->  // fire extinguished
                SquishWaves.INSTANCE.emit(world, pos.method_46558(), 0.3, 4.0);
            // This is the strongest and widest of the waves here, at 0.8 strength and 7.0 reach.
            case 2001 ->  // block break (any)
                SquishWaves.INSTANCE.emit(world, pos.method_46558(), 0.8, 7.0);
            case 2002 ->  // splash potion "smash"
                SquishWaves.INSTANCE.emit(world, pos.method_46558(), 0.4, 5.0);
            // Both ids share one setting of 0.5 strength and 6.0 reach. That sits between the
            // splash setting of 0.4 and 5.0 and the block-break setting of 0.8 and 7.0.
            case 2008, 2009 ->
                SquishWaves.INSTANCE.emit(world, pos.method_46558(), 0.5, 6.0);
            // Any other event id emits no wave.
            default -> {}
        }
    }
}
