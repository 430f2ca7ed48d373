/*
 * Keeps one soft-body state per entity and advances them once per tick for entities within
 * cullRangeSq of the camera entity. Each tick moves the anchors to the entity, turns the
 * displacement into kicks (teleports and non-finite positions instead snap the state), adds a
 * landing squash, then runs the spring, the world step and the offset clamp in that order. kick
 * and kickTop let other code push a state, creating it on demand.
 */
package com.beldetix.softbody.physics

import com.beldetix.waiter.math.Vec3
import net.minecraft.class_1297
import net.minecraft.class_310
import net.minecraft.class_638
import java.util.WeakHashMap
import kotlin.math.abs
import kotlin.math.sqrt

object SquishManager {

    /**
     * Weak keys: an entry stays only while its entity is otherwise reachable; forget and clear
     * drop entries sooner.
     */
    private val states = WeakHashMap<class_1297, SquishState>()

    var stiffness = 0.07

    var topMotionScale = 5.5

    var bottomMotionScale = 1.1

    var verticalMotionScale = 3.0

    var maxOffset = 1.2

    var cullRangeSq = 96.0 * 96.0

    /**
     * Squared per-tick displacement above which the state is snapped rather than kicked: 16 means
     * a move of more than 4 units.
     */
    var teleportThresholdSq = 16.0

    /**
     * A new state is anchored at the entity's current position with its uncoerced height, so
     * callers such as SquishWaves can kick entities tick has not yet visited.
     */
    fun stateFor(entity: class_1297): SquishState =
        states.getOrPut(entity) {
            SquishState().also {
                it.reset(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_17682().toDouble())
            }
        }

    fun forget(entity: class_1297) {
        states.remove(entity)
    }

    fun clear() = states.clear()

    fun kick(entity: class_1297, impulse: Vec3) = stateFor(entity).kickBoth(impulse)

    fun kickTop(entity: class_1297, impulse: Vec3) = stateFor(entity).kickTop(impulse)

    fun tick(world: class_638) {
        val dt = 0.05
        val mc = class_310.method_1551()
        val cam = mc.field_1719 ?: return
        val cx = cam.method_23317()
        val cy = cam.method_23318()
        val cz = cam.method_23321()

        for (entity in world.method_18112()) {
            val dxc = entity.method_23317() - cx
            val dyc = entity.method_23318() - cy
            val dzc = entity.method_23321() - cz
            if (dxc * dxc + dyc * dyc + dzc * dzc > cullRangeSq) continue

            val state = stateFor(entity)
            val h = entity.method_17682().toDouble().coerceAtLeast(0.2)

            if (!state.initialised) {
                state.reset(entity.method_23317(), entity.method_23318(), entity.method_23321(), h)
                continue
            }

            if (entity.method_31481()) continue

            val x = entity.method_23317()
            val y = entity.method_23318()
            val z = entity.method_23321()

            // Each non-finite axis falls back to its last accepted value before snapping, so NaN
            // never reaches the masses or lastX/Y/Z.
            if (!x.isFinite() || !y.isFinite() || !z.isFinite()) {
                state.reset(
                    x.takeIf { it.isFinite() } ?: state.lastX,
                    y.takeIf { it.isFinite() } ?: state.lastY,
                    z.takeIf { it.isFinite() } ?: state.lastZ,
                    h,
                )
                continue
            }

            val delta = state.reanchor(x, y, z, h)

            val d2 = delta.x * delta.x + delta.y * delta.y + delta.z * delta.z
            if (d2 > teleportThresholdSq) {
                state.reset(x, y, z, h)
                continue
            }

            // Masses are pushed against horizontal motion so the body trails it, the top five
            // times harder: a 0.2 step in x kicks the top by -1.1 and the bottom by -0.22.
            if (delta.x * delta.x + delta.z * delta.z > 1e-7) {
                state.kickTop(Vec3(-delta.x * topMotionScale, 0.0, -delta.z * topMotionScale))
                state.kickBottom(Vec3(-delta.x * bottomMotionScale, 0.0, -delta.z * bottomMotionScale))
            }

            if (abs(delta.y) > 1e-4) {
                val vy = -delta.y * verticalMotionScale
                state.kickBoth(Vec3(0.0, vy, 0.0))
            }

            val grounded = entity.method_24828()
            // Fires only on the tick grounding begins; lastOnGround starts true, so a new state
            // never fires it. A downward speed of 0.6 gives k = 0.54, lifting the bottom 0.27 and
            // pushing the top down 0.378.
            if (grounded && !state.lastOnGround) {
                val v = entity.method_18798()
                val impact = (-v.field_1351).coerceAtLeast(0.0)
                if (impact > 0.05) {
                    val k = (impact * 0.9).coerceAtMost(1.2)
                    state.kickBottom(Vec3(0.0, k * 0.5, 0.0))
                    state.kickTop(Vec3(0.0, -k * 0.7, 0.0))
                }
            }
            state.lastOnGround = grounded

            // The spring pulls each mass 7% (default) of its gap toward its anchor, then the world
            // steps, then clamping ensures no mass ends the tick farther than maxOffset away.
            state.applySpring(stiffness)
            state.world.step(dt, null)
            clamp(state.bottomMass.position, state.bottomAnchor.position)
            clamp(state.topMass.position, state.topAnchor.position)
        }
    }

    /**
     * Keeps direction but shortens the offset to maxOffset: (1.5, 0, 2) has length 2.5, so s =
     * 0.48 and it becomes (0.72, 0, 0.96).
     */
    private fun clamp(p: Vec3, anchor: Vec3) {
        val dx = p.x - anchor.x
        val dy = p.y - anchor.y
        val dz = p.z - anchor.z
        val len2 = dx * dx + dy * dy + dz * dz
        if (len2 > maxOffset * maxOffset) {
            val s = maxOffset / sqrt(len2)
            p.x = anchor.x + dx * s
            p.y = anchor.y + dy * s
            p.z = anchor.z + dz * s
        }
    }
}
