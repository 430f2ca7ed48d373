package com.beldetix.waiter.physics

import com.beldetix.waiter.math.Vec3
import kotlin.math.sqrt

/**
 * Verlet integration of free points: no constraints and no collisions of its own. A point slower
 * than [sleepSpeed] for [sleepSteps] steps in a row sleeps until an impulse wakes it.
 */
class PhysicsWorld(
    val gravity: Vec3,
    val substeps: Int,
    val sleepSpeed: Double,
    val sleepSteps: Int,
    val maxSpeed: Double,
) {
    private val points = ArrayList<RigidPoint>()

    fun addPoint(p: RigidPoint) {
        points.add(p)
    }

    /** Advances every free point by [dt] seconds in [substeps] equal parts. */
    fun step(dt: Double, collider: ((RigidPoint) -> Unit)?) {
        // The step is split into equal substeps, e.g. dt 0.05 over 4 substeps gives h 0.0125.
        val h = dt / substeps
        for (p in points) {
            if (p.pinned) continue
            if (p.sleeping) {
                // previous is set to position so that, once woken, the point's implied velocity is
                // zero and only the impulse moves it.
                p.previous.set(p.position.x, p.position.y, p.position.z)
                continue
            }
            var speed2 = 0.0
            repeat(substeps) {
                // Damping is taken off once per substep, so more substeps damp harder: 0.1 over 4
                // substeps keeps 0.9^4 ≈ 0.656 of the velocity.
                val keep = 1.0 - p.damping
                // Velocity comes from the last move. impulse / mass is added, then gravity × h.
                var vx = (p.position.x - p.previous.x) / h * keep + p.pendingImpulse.x / p.mass + gravity.x * h
                var vy = (p.position.y - p.previous.y) / h * keep + p.pendingImpulse.y / p.mass + gravity.y * h
                var vz = (p.position.z - p.previous.z) / h * keep + p.pendingImpulse.z / p.mass + gravity.z * h
                // The impulse is cleared in the first substep, so it acts once per step, not once
                // per substep.
                p.pendingImpulse.set(0.0, 0.0, 0.0)
                speed2 = vx * vx + vy * vy + vz * vz
                // Compared as squares; e.g. maxSpeed 2 against speed 5 scales the velocity by 0.4.
                if (speed2 > maxSpeed * maxSpeed) {
                    val s = maxSpeed / sqrt(speed2)
                    vx *= s; vy *= s; vz *= s
                    speed2 = maxSpeed * maxSpeed
                }
                // previous takes the old position before the move, so the next substep reads back
                // exactly this clamped velocity.
                p.previous.set(p.position.x, p.position.y, p.position.z)
                p.position.set(p.position.x + vx * h, p.position.y + vy * h, p.position.z + vz * h)
                // Whatever the collider leaves in position and previous becomes the next substep's
                // velocity.
                collider?.invoke(p)
            }
            // Only the last substep's speed counts. The point must stay slow for sleepSteps steps
            // in a row, and one faster step restarts the count.
            if (speed2 < sleepSpeed * sleepSpeed) {
                if (++p.slowSteps >= sleepSteps) p.sleeping = true
            } else {
                p.slowSteps = 0
            }
        }
    }
}
