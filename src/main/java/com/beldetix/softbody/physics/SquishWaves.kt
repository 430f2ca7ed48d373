/*
 * Sends a radial push to every entity within radius of an origin, on the client world only and
 * when waves are enabled in the config. Strength falls off with the square of the remaining
 * distance fraction. Each entity's bottom mass gets a weak horizontal push and its top mass a
 * stronger one plus lift, through SquishManager's per-entity states.
 */
package com.beldetix.softbody.physics

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.waiter.math.Vec3
import net.minecraft.class_1937
import net.minecraft.class_243
import net.minecraft.class_638
import kotlin.math.sqrt

object SquishWaves {

    var radius = 9.0

    fun emit(world: class_1937, origin: class_243, strength: Double = 0.6, radius: Double = SquishWaves.radius) {
        if (!SoftbodyConfig.wavesEnabled) return

        if (world !is class_638) return

        if (!origin.field_1352.isFinite() || !origin.field_1351.isFinite() || !origin.field_1350.isFinite()) return
        if (!strength.isFinite() || strength <= 0.0) return

        val r2 = radius * radius

        for (entity in world.method_18112()) {
            if (entity.method_31481()) continue
            val cx = entity.method_23317()
            val cy = entity.method_23318() + entity.method_17682().toDouble() * 0.5
            val cz = entity.method_23321()

            val dx = cx - origin.field_1352
            val dy = cy - origin.field_1351
            val dz = cz - origin.field_1350
            val d2 = dx * dx + dy * dy + dz * dz
            // Distance is measured to the entity's mid-height; near-zero distances are skipped
            // because the direction below divides by d.
            if (d2 > r2 || d2 < 1.0e-6) continue

            val d = sqrt(d2)
            // With radius 9 and strength 0.6, an entity 3 away gets fall ≈ 0.667 and s ≈ 0.267, so
            // the top is pushed horizontally by 1.3·s and lifted by 0.6·ny·s plus 0.167.
            val fall = 1.0 - d / radius
            val s = strength * fall * fall

            val nx = dx / d
            val ny = dy / d
            val nz = dz / d

            SquishManager.stateFor(entity).kickBottom(
                Vec3(nx * s * 0.4, 0.0, nz * s * 0.4)
            )

            val rise = 0.25 * fall
            SquishManager.stateFor(entity).kickTop(
                Vec3(nx * s * 1.3, ny * s * 0.6 + rise, nz * s * 1.3)
            )
        }
    }
}
