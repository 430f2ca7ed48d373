package com.beldetix.waiter.physics

import com.beldetix.waiter.math.Vec3

/**
 * A Verlet point: its velocity is the change from [previous] to [position]. Pinned points never
 * move; they are placed by hand.
 */
class RigidPoint(val position: Vec3, val mass: Double = 1.0, val damping: Double = 0.0) {

    /**
     * A copy of the start position, so a new point starts at rest.
     */
    val previous = Vec3(position.x, position.y, position.z)
    var pinned = false

    /** Velocity change (blocks per second × mass) waiting for the next step. */
    internal val pendingImpulse = Vec3()
    internal var slowSteps = 0
    internal var sleeping = false

    /** Changes the velocity by [j] / mass from the next step on, and wakes the point. */
    fun applyImpulse(j: Vec3) {
        // Pinned points ignore impulses and stay where they were placed.
        if (pinned) return
        // Impulses add up until the next step uses them.
        pendingImpulse.set(pendingImpulse.x + j.x, pendingImpulse.y + j.y, pendingImpulse.z + j.z)
        sleeping = false
        // The point must again stay slow for a full sleepSteps run before it sleeps.
        slowSteps = 0
    }
}
