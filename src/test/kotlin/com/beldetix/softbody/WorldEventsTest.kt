/*
 * Fires world events at (0, 64, 0) through the client's world renderer, places blocks and sets off
 * an explosion, then reads the pending impulses SquishManager holds for nearby mobs and the
 * entries BlockWobbleManager keeps. kicked tests the top mass for any impulse at all, while
 * bottomKick gives the bottom mass's vector for exact checks. SoftbodyConfig.wavesEnabled is
 * shared state that one test turns off and back on.
 */
package com.beldetix.softbody

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.physics.BlockWobbleManager
import com.beldetix.softbody.physics.SquishManager
import com.beldetix.softbody.physics.SquishWaves
import net.minecraft.class_1297
import net.minecraft.class_1927
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_243
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WorldEventsTest {
    private val origin = class_2338(0, 64, 0)

    private fun bottomKick(e: class_1297) = SquishManager.stateFor(e).bottomMass.pendingImpulse
    private fun kicked(e: class_1297) = SquishManager.stateFor(e).topMass.pendingImpulse.lengthSquared() > 0.0
    private fun worldEvent(id: Int) = Game.mc.field_1769.method_8567(id, origin, 0)

    @Test
    fun `a placed block jiggles and sends a wave to nearby entities`() {
        val world = Game.world()
        val mob = Game.mob(world, 2.5, 64.0, 0.5)
        val pos = class_2338(0, 64, 0)

        Game.place(pos)

        Game.mc.method_1574()
        val entry = BlockWobbleManager.snapshot().single()
        assertEquals(pos, entry.pos)
        assertTrue(entry.sim.topOffset().y < 0.0, "the placed block's top is kicked down")
        assertTrue(SquishManager.stateFor(mob).topOffset().x > 0.0, "the mob is kicked away from the block")
        Game.place(class_2338(1, 64, 0), class_2246.field_10124)
        assertEquals(1, BlockWobbleManager.snapshot().size, "air makes no entry")
    }

    @Test
    fun `a block break kicks nearby entities outward with quadratic falloff, none past its radius`() {
        val world = Game.world()
        // Mid-height 64.5, level with the block's centre: 3.5 and 7.5 blocks away along x.
        val near = Game.mob(world, 4.0, 63.525, 0.5)
        val far = Game.mob(world, 8.0, 63.525, 0.5)

        worldEvent(2001)

        // 0.4 × 0.8 × 0.5² = 0.08 along +x, from the block's centre toward the mob; z stays 0
        // because both sit at z = 0.5.
        assertEquals(0.4 * 0.8 * 0.5 * 0.5, bottomKick(near).x, 1e-9)
        assertEquals(0.0, bottomKick(near).z, 1e-9)
        assertEquals(false, kicked(far))
        for (id in listOf(1009, 2002, 2008, 2009)) {
            // Clearing before each id makes every check see only that event's kick, not one left
            // by the break above.
            SquishManager.clear()
            worldEvent(id)
            assertTrue(kicked(near), "event $id")
        }
    }

    @Test
    fun `unknown events, waves off, an entity at the origin, a non-finite origin or no strength do nothing`() {
        val world = Game.world()
        val near = Game.mob(world, 4.0, 63.525, 0.5)
        val centred = Game.mob(world, 0.5, 63.525, 0.5)
        worldEvent(1000)
        assertEquals(false, kicked(near))
        SquishWaves.emit(world, class_243(Double.NaN, 64.5, 0.5), 0.5, 6.0)
        SquishWaves.emit(world, origin.method_46558(), 0.0, 6.0)
        assertEquals(false, kicked(near))
        SoftbodyConfig.wavesEnabled = false
        worldEvent(2001)
        assertEquals(false, kicked(near))

        // Turning waves back on keeps the other tests, which share this config, seeing waves.
        SoftbodyConfig.wavesEnabled = true
        worldEvent(2001)
        assertEquals(true, kicked(near))
        // A mob at zero horizontal distance from the centre gets no kick even while the near one
        // does.
        assertEquals(false, kicked(centred))
    }

    @Test
    fun `an explosion sends a wave scaled by its power from its centre`() {
        val world = Game.world()
        val mob = Game.mob(world, 0.5, 63.525, -5.5)

        class_1927(world, 0.5, 64.5, 0.5, 4f).method_8350(true)

        // The mob is 6 blocks from the centre along −z, so the falloff is 1 − 6/12 = 0.5 and the
        // expected z impulse is −0.4 × 6.4 × 0.25 = −0.64.
        val fall = 1.0 - 6.0 / 12.0
        assertEquals(-0.4 * 6.4 * fall * fall, bottomKick(mob).z, 1e-6)
    }
}
