package com.beldetix.softbody.mixin;

import com.beldetix.softbody.physics.SquishManager;
import com.beldetix.waiter.math.Vec3;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Whenever a living entity takes damage on the client, kick the squish spring
 * so it visibly flinches away from the attacker.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Inject(method = "onDamaged", at = @At("HEAD"))
    private void softbody$onDamaged(class_1282 source, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        // Only the client side animates the squish, so server-side damage calls return at once.
        if (!self.method_37908().field_9236) return;

        // horizontal recoil away from the damage source, plus a bit of pop up
        double dx = 0, dz = 0;
        // Upward pop is always applied, even with no attacker or a zero direction.
        double dy = 0.4;
        class_1297 attacker = source.method_5529();
        if (attacker != null) {
            dx = self.method_23317() - attacker.method_23317();
            dz = self.method_23321() - attacker.method_23321();
            double len = Math.sqrt(dx * dx + dz * dz);
            // Normalising keeps recoil the same whatever the distance; a near-zero offset, like an
            // attacker standing inside the entity, gives no horizontal push rather than a division
            // blow-up.
            if (len > 1.0E-4) { dx /= len; dz /= len; }
            else { dx = 0; dz = 0; }
        }
        double strength = 0.7;
        // The top takes the full kick while the body gets 30% sideways and no lift, so the upper
        // part leans harder; strength 0.7 gives 0.21 at the body.
        SquishManager.INSTANCE.kickTop(self, new Vec3(dx * strength, dy, dz * strength));
        SquishManager.INSTANCE.kick(self, new Vec3(dx * strength * 0.3, 0, dz * strength * 0.3));
    }
}
