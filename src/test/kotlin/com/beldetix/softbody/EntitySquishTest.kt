/*
 * Tests of per-entity squish: mobs are moved with method_5814 and advanced with
 * Game.mc.method_1574(), then SquishManager's top and bottom offsets are checked for lag, lean,
 * landing squash, limits and resets. Another test renders a frame with method_1523 and compares
 * the drawn pose's m10 shear with the offsets and SquishRender.intensity, and the last one checks
 * the impulses that method_48922 leaves on the client and on a mob built on class_3218.
 */
package com.beldetix.softbody

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.physics.SquishManager
import com.beldetix.softbody.physics.SquishRender
import com.beldetix.waiter.math.Vec3
import kotlin.math.sqrt
import net.minecraft.class_1282
import net.minecraft.class_1309
import net.minecraft.class_3218
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EntitySquishTest {
    private fun top(e: class_1309) = SquishManager.stateFor(e).topOffset()
    private fun bottom(e: class_1309) = SquishManager.stateFor(e).bottomOffset()

    /**
     * Keeps z, shifts x and y, then advances once, so the manager sees the whole shift as one step
     * of motion.
     */
    private fun moveBy(e: class_1309, dx: Double, dy: Double) {
        e.method_5814(e.method_23317() + dx, e.method_23318() + dy, e.method_23321())
        Game.mc.method_1574()
    }

    @Test
    fun `a moving entity lags and leans, rising leaves it below, landing squashes it`() {
        val world = Game.world()
        val mob = Game.mob(world, 3.5, 64.0, 0.5)
        Game.mc.method_1574()
        repeat(3) { moveBy(mob, 0.3, 0.0) }
        // After three steps of +0.3 in x both ends trail behind at negative x, and the top trails
        // further than the bottom.
        assertTrue(top(mob).x < bottom(mob).x && bottom(mob).x < 0.0, "top ${top(mob).x} bottom ${bottom(mob).x}")

        moveBy(mob, 0.0, 0.4)
        // A 0.4 rise in one step must leave both offsets below rest.
        assertTrue(top(mob).y < 0.0 && bottom(mob).y < 0.0)

        val lander = Game.mob(world, -3.5, 64.0, 0.5)
        lander.method_24830(false)
        Game.mc.method_1574()
        lander.method_18800(0.0, -0.5, 0.0)
        lander.method_24830(true)
        Game.mc.method_1574()
        // A landing at downward speed 0.5 pushes the top down and the bottom up.
        assertTrue(top(lander).y < 0.0 && bottom(lander).y > 0.0, "top ${top(lander).y} bottom ${bottom(lander).y}")
    }

    @Test
    fun `offsets stay within max offset, and a teleport, a non-finite position, the cull range and Entity wobble off give none`() {
        val world = Game.world()
        val mob = Game.mob(world, 3.5, 64.0, 0.5)
        SoftbodyConfig.entityMaxOffset = 0.1
        SoftbodyConfig.apply()
        Game.mc.method_1574()
        repeat(3) {
            // Steps of 3.0 still count as motion and not a teleport here; each offset length must
            // stay within 0.1 plus 1e-9.
            moveBy(mob, 3.0, 0.0)
            assertTrue(sqrt(top(mob).lengthSquared()) <= 0.1 + 1e-9 && sqrt(bottom(mob).lengthSquared()) <= 0.1 + 1e-9)
        }
        assertNotEquals(0.0, top(mob).lengthSquared())

        // A 10.0 jump is taken as a teleport and must leave the top offset exactly zero.
        moveBy(mob, 10.0, 0.0)
        assertEquals(0.0, top(mob).lengthSquared(), "a teleport snaps")
        moveBy(mob, 1.0, 0.0)
        // A NaN x must zero both offsets, checked by exact equality on their summed squared
        // lengths.
        mob.method_5814(Double.NaN, 64.0, 0.5)
        Game.mc.method_1574()
        assertEquals(0.0, top(mob).lengthSquared() + bottom(mob).lengthSquared(), "NaN resets")

        // Spawned at x 100, far from the player at the origin, its offsets must stay zero while it
        // moves.
        val far = Game.mob(world, 100.0, 64.0, 0.5)
        repeat(3) { moveBy(far, 1.0, 0.0) }
        assertEquals(0.0, top(far).lengthSquared(), "beyond the cull range")

        SoftbodyConfig.entityWobbleEnabled = false
        val still = Game.mob(world, -3.5, 64.0, 0.5)
        repeat(3) { moveBy(still, 1.0, 0.0) }
        assertEquals(0.0, top(still).lengthSquared(), "Entity wobble off")
    }

    @Test
    fun `a kicked entity is drawn sheared, and rigid with Entity wobble off`() {
        val world = Game.world()
        val mob = Game.mob(world, 3.5, 64.0, 0.5)
        SquishManager.kickTop(mob, Vec3(1.0, 0.0, 0.0))
        Game.mc.method_1574()

        Game.mc.method_1523(false)
        val pose = Game.mc.method_1561().renderer.drawn.getValue(mob)
        val state = SquishManager.stateFor(mob)
        // Expected shear is the top-minus-bottom x offset times SquishRender.intensity over 1.95,
        // the height passed to class_1309; a difference of 0.1 at intensity 1.0 gives about
        // 0.0513.
        val shear = (state.topOffset().x - state.bottomOffset().x) * SquishRender.intensity / 1.95
        assertNotEquals(0.0f, pose.m10())
        assertEquals(shear, pose.m10().toDouble(), 1e-5)

        SoftbodyConfig.entityWobbleEnabled = false
        Game.mc.method_1523(false)
        assertEquals(0.0f, Game.mc.method_1561().renderer.drawn.getValue(mob).m10())
    }

    @Test
    fun `damage on the client flinches away from the attacker with a pop, only the pop without an attacker, nothing on the server`() {
        val world = Game.world()
        val mob = Game.mob(world, 3.5, 64.0, 0.5)
        mob.method_48922(class_1282(Game.mc.field_1724))
        val state = SquishManager.stateFor(mob)
        // The attacker is the player at x 0.5 and the mob is at 3.5, so away is +x: the top gets
        // 0.7 + 0.7 × 0.3 = 0.91 in x and 0.4 in y, the bottom 0.21 in x.
        assertEquals(0.7 + 0.7 * 0.3, state.topMass.pendingImpulse.x, 1e-9)
        assertEquals(0.4, state.topMass.pendingImpulse.y, 1e-9)
        assertEquals(0.7 * 0.3, state.bottomMass.pendingImpulse.x, 1e-9)

        val alone = Game.mob(world, -3.5, 64.0, 0.5)
        // With a null attacker only the 0.4 upward pop remains and x stays exactly 0.
        alone.method_48922(class_1282(null))
        assertEquals(0.0, SquishManager.stateFor(alone).topMass.pendingImpulse.x)
        assertEquals(0.4, SquishManager.stateFor(alone).topMass.pendingImpulse.y, 1e-9)

        // A mob built on class_3218 instead of the client world must end with no impulse at all.
        val serverMob = class_1309(class_3218(), 0.6f, 1.95f)
        serverMob.method_48922(class_1282(Game.mc.field_1724))
        assertEquals(0.0, SquishManager.stateFor(serverMob).topMass.pendingImpulse.lengthSquared())
    }
}
