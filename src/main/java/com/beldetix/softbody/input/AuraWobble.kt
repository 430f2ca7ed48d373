/*
 * Each client tick, while aura and block wobble are both enabled, this samples random block
 * offsets inside a sphere around the camera entity. It then kicks the wobble simulation of each
 * accepted block through BlockWobbleManager. Each block gets its own random horizontal direction
 * and strength.
 */
package com.beldetix.softbody.input

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.physics.BlockWobbleManager
import com.beldetix.waiter.math.Vec3
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.random.Random
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.minecraft.class_2338
import net.minecraft.class_310

/**
 * Randomly picks blocks within a radius around the camera entity each tick
 * and starts a wobble on them with a brief radial pulse. Driven from
 * [BlockWobbleManager] so the visuals match.
 *
 * Tuned via config: `auraWobbleEnabled`, `auraWobbleRadius`,
 * `auraWobbleDensity` (blocks picked per tick) and `auraWobbleStrength`.
 */
object AuraWobble {

    fun register() {
        ClientTickEvents.END_CLIENT_TICK.register { mc ->
            if (!SoftbodyConfig.auraWobbleEnabled) return@register
            if (!SoftbodyConfig.blockWobbleEnabled) return@register
            tick(mc)
        }
    }

    private fun tick(mc: class_310) {
        val world = mc.field_1687 ?: return
        val cam = mc.field_1719 ?: mc.field_1724 ?: return
        val radius = SoftbodyConfig.auraWobbleRadius
        val perTick = SoftbodyConfig.auraWobbleDensity.coerceAtLeast(1)
        val strength = SoftbodyConfig.auraWobbleStrength

        val cx = cam.method_23317()
        val cy = cam.method_23318()
        val cz = cam.method_23321()
        // Offsets come from a cube of half-width rInt but are filtered by the untruncated radius:
        // radius 0.5 gives rInt 1 and rSq 0.25, so only (0,0,0) passes.
        val rInt = radius.toInt().coerceAtLeast(1)
        val rSq = radius * radius

        var picked = 0
        var attempts = 0
        // Rejected samples still count as attempts, so a tick stops after six tries per wanted
        // block even if fewer blocks were picked.
        val maxAttempts = perTick * 6
        val pos = class_2338.class_2339()
        while (picked < perTick && attempts < maxAttempts) {
            attempts++
            val dx = Random.nextInt(-rInt, rInt + 1)
            val dy = Random.nextInt(-rInt, rInt + 1)
            val dz = Random.nextInt(-rInt, rInt + 1)
            if (dx * dx + dy * dy + dz * dz > rSq) continue
            pos.method_10103(
                floor(cx).toInt() + dx,
                floor(cy).toInt() + dy,
                floor(cz).toInt() + dz,
            )
            val state = world.method_8320(pos)
            if (state.method_26215()) continue
            if (!state.method_26216(world, pos)) continue
            val e = BlockWobbleManager.register(state, pos)
            val a = Random.nextDouble() * Math.PI * 2.0
            // s lies in [0.5, 1) times strength: strength 1.0 and a draw of 0.4 give s 0.7, a top
            // kick of horizontal length 0.35 and downward 0.28, and a bottom kick up 0.14.
            val s = strength * (0.5 + Random.nextDouble() * 0.5)
            val lx = cos(a) * s * 0.5
            val lz = sin(a) * s * 0.5
            e.sim.kickTop(Vec3(lx, -s * 0.4, lz))
            e.sim.kickBottom(Vec3(0.0, s * 0.2, 0.0))
            e.age = 0
            picked++
        }
    }
}
