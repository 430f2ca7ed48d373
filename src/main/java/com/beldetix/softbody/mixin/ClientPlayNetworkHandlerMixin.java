/*
 * Hooks the end of the client's block-update packet handling so that each update to a non-air
 * state sends a squish wave out from the block's position and then registers the new state with
 * the wobble manager. Both calls read the position and state straight from the packet.
 */
package com.beldetix.softbody.mixin;

import com.beldetix.softbody.physics.BlockWobbleManager;
import com.beldetix.softbody.physics.SquishWaves;

import net.minecraft.class_2338;
import net.minecraft.class_2626;
import net.minecraft.class_2680;
import net.minecraft.class_634;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

    @Inject(method = 
        "onBlockUpdate(Lnet/minecraft/network/packet/s2c/play/BlockUpdateS2CPacket;)V",
        at = @At("TAIL")
    )
    private void softbody$onBlockUpdate(
        class_2626 packet,
        CallbackInfo ci
    ) {
        class_634 self = (class_634) (Object) this;
        class_638 world = self.method_2890();
        // With no current client world there is nothing to send a wave through, so the update is
        // skipped.
        if (world == null) return;

        class_2338 pos = packet.method_11309();
        class_2680 state = packet.method_11308();
        if (state.method_26215()) return; // air stays air

        SquishWaves.INSTANCE.emit(
            world,
            pos.method_46558(),
            0.55,
            6.5
        );

        BlockWobbleManager.INSTANCE.onPlaced(state, pos);
    }
}
