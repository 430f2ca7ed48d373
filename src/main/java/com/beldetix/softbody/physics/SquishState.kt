/*
 * Holds a two-mass spring rig for one entity inside its own PhysicsWorld. Two pinned anchors mark
 * the entity's base and top, and two free masses are kicked away and pulled back toward them.
 * SquishManager calls reset, then each tick reanchor, kicks, applySpring and a world step.
 * bottomOffset and topOffset report each mass's distance from its anchor.
 */
package com.beldetix.softbody.physics

import com.beldetix.waiter.math.Vec3
import com.beldetix.waiter.physics.PhysicsWorld
import com.beldetix.waiter.physics.RigidPoint

class SquishState {

    val world: PhysicsWorld =
        PhysicsWorld(Vec3(0.0, 0.0, 0.0), 1, 0.0003, 120, 1.5)

    val bottomAnchor: RigidPoint
    val topAnchor:    RigidPoint
    val bottomMass:   RigidPoint
    val topMass:      RigidPoint

    var lastX = 0.0
    var lastY = 0.0
    var lastZ = 0.0
    var lastOnGround = false
    var initialised = false

    /**
     * Anchors are pinned so only the two masses move freely in the world; the masses get mass 1.0
     * and damping 0.025.
     */
    init {
        bottomAnchor = RigidPoint(Vec3()).also { it.pinned = true; world.addPoint(it) }
        topAnchor    = RigidPoint(Vec3()).also { it.pinned = true; world.addPoint(it) }

        bottomMass = RigidPoint(Vec3(), mass = 1.0, damping = 0.025).also { world.addPoint(it) }
        topMass    = RigidPoint(Vec3(), mass = 1.0, damping = 0.025).also { world.addPoint(it) }

        lastOnGround = true
    }

    /**
     * Sets position and previous to the same point for all four points, placing the masses exactly
     * on their anchors.
     */
    fun reset(x: Double, y: Double, z: Double, height: Double) {
        bottomAnchor.position.set(x, y, z);                        bottomAnchor.previous.set(x, y, z)
        topAnchor.position.set(x, y + height, z);                  topAnchor.previous.set(x, y + height, z)
        bottomMass.position.set(x, y, z);                          bottomMass.previous.set(x, y, z)
        topMass.position.set(x, y + height, z);                    topMass.previous.set(x, y + height, z)
        lastX = x; lastY = y; lastZ = z
        initialised = true
    }

    /**
     * Moves both anchors with position and previous equal, and returns the displacement since the
     * last accepted position for the caller to turn into kicks.
     */
    fun reanchor(x: Double, y: Double, z: Double, height: Double): Vec3 {
        val dx = x - lastX
        val dy = y - lastY
        val dz = z - lastZ

        bottomAnchor.position.set(x, y, z)
        bottomAnchor.previous.set(x, y, z)
        topAnchor.position.set(x, y + height, z)
        topAnchor.previous.set(x, y + height, z)

        lastX = x; lastY = y; lastZ = z

        return Vec3(dx, dy, dz)
    }

    /**
     * Moves each mass directly by a fraction of its gap instead of applying a force: with
     * stiffness 0.07, a gap of 1.0 shrinks to 0.93.
     */
    fun applySpring(stiffness: Double) {
        val bdx = bottomAnchor.position.x - bottomMass.position.x
        val bdy = bottomAnchor.position.y - bottomMass.position.y
        val bdz = bottomAnchor.position.z - bottomMass.position.z
        bottomMass.position.x += bdx * stiffness
        bottomMass.position.y += bdy * stiffness
        bottomMass.position.z += bdz * stiffness

        val tdx = topAnchor.position.x - topMass.position.x
        val tdy = topAnchor.position.y - topMass.position.y
        val tdz = topAnchor.position.z - topMass.position.z
        topMass.position.x += tdx * stiffness
        topMass.position.y += tdy * stiffness
        topMass.position.z += tdz * stiffness
    }

    fun kickTop(impulse: Vec3) = topMass.applyImpulse(impulse)

    fun kickBottom(impulse: Vec3) = bottomMass.applyImpulse(impulse)

    fun kickBoth(impulse: Vec3) {
        topMass.applyImpulse(impulse)
        bottomMass.applyImpulse(impulse)
    }

    /**
     * Fresh vectors measured from the anchors, so they are zero right after reset.
     */
    fun bottomOffset(): Vec3 = Vec3(
        bottomMass.position.x - bottomAnchor.position.x,
        bottomMass.position.y - bottomAnchor.position.y,
        bottomMass.position.z - bottomAnchor.position.z,
    )

    fun topOffset(): Vec3 = Vec3(
        topMass.position.x - topAnchor.position.x,
        topMass.position.y - topAnchor.position.y,
        topMass.position.z - topAnchor.position.z,
    )
}
