/*
 * Tests of BlockWobbleManager through the running game: each test starts from Game.world(), which
 * empties both managers and resets SoftbodyConfig, so settings changed in one test don't leak into
 * the next. Wobble is started by block update packets, landings and walking, the H key, an attack
 * call or the aura setting, then advanced with Game.mc.method_1574() calls. Results are read as
 * the set of wobbling positions, or through one entry's sim and its top mass impulse.
 */
package com.beldetix.softbody

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.physics.BlockWobbleManager
import kotlin.math.sqrt
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_304
import net.minecraft.class_3675
import net.minecraft.class_3965
import net.minecraft.class_3966
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

class BlockWobbleTest {
    /**
     * Keeps only each entry's position as a set, so assertions ignore order and each entry's
     * simulation state.
     */
    private fun wobbling() = BlockWobbleManager.snapshot().map { it.pos }.toSet()

    /**
     * Registers an H press through class_304.method_1420, then runs method_1574 once; the poke
     * assertions that follow read the manager only after that call.
     */
    private fun pressH() {
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_H))
        Game.mc.method_1574()
    }

    @Test
    fun `an entry springs back within the max offset, then settles and is pruned`() {
        Game.world()
        // With max offset 0.05 the loop below checks on every frame that the top offset's length
        // stays at or under 0.05, allowing 1e-9 for rounding.
        SoftbodyConfig.blockMaxOffset = 0.05
        SoftbodyConfig.apply()
        val pos = class_2338(2, 64, 2)
        // One block update must create exactly one entry; single() fails if there are none or
        // several.
        Game.place(pos)
        val entry = BlockWobbleManager.snapshot().single()
        var lowest = 0.0
        repeat(80) {
            Game.mc.method_1574()
            // lowest starts at 0.0 and only goes down, so the later check lowest < -0.01 needs the
            // top to dip more than a hundredth below rest on at least one frame.
            lowest = minOf(lowest, entry.sim.topOffset().y)
            assertTrue(sqrt(entry.sim.topOffset().lengthSquared()) <= 0.05 + 1e-9)
            assertTrue(entry.sim.topOffset().y <= 0.0, "the top never rises above its rest")
        }
        assertTrue(lowest < -0.01)
        // After 80 frames the entry must still be listed even if it looks settled; the 400 further
        // frames below must be enough for it to be pruned.
        assertEquals(setOf(pos), wobbling(), "kept for settleFrames")
        repeat(400) { Game.mc.method_1574() }
        assertEquals(emptySet<class_2338>(), wobbling())
    }

    @Test
    fun `a changed or air block, or one past the cull range, drops its entry, and at the cap the oldest goes`() {
        val world = Game.world()
        Game.place(class_2338(1, 64, 1))
        Game.place(class_2338(2, 64, 1))
        // The first position is overwritten on the world directly with field_10431 and the second
        // through a packet with field_10124; a single method_1574 call must then drop both
        // entries.
        world.method_8652(class_2338(1, 64, 1), class_2246.field_10431.method_9564(), 3)
        Game.place(class_2338(2, 64, 1), class_2246.field_10124)
        Game.mc.method_1574()
        assertEquals(emptySet<class_2338>(), wobbling())

        SoftbodyConfig.blockMaxEntries = 3
        SoftbodyConfig.apply()
        // Placed first and aged by three calls so it is the oldest when the cap of 3 is hit; the
        // three later placements push it out, leaving x = 1, 2 and 3.
        Game.place(class_2338(0, 64, 3))
        repeat(3) { Game.mc.method_1574() }
        for (x in 1..3) Game.place(class_2338(x, 64, 3))
        assertEquals(setOf(class_2338(1, 64, 3), class_2338(2, 64, 3), class_2338(3, 64, 3)), wobbling())

        // x 100.5 is far outside the 17 by 17 floor around the origin, so after one call every
        // entry must be past the cull range and gone.
        Game.mc.field_1724.method_5814(100.5, 64.0, 0.5)
        Game.mc.method_1574()
        assertEquals(emptySet<class_2338>(), wobbling())
    }

    @Test
    fun `landing squashes the block underfoot, walking kicks solid blocks but not grass`() {
        val world = Game.world()
        val player = Game.mc.field_1724
        // The player is airborne for one call, then gets a downward velocity of 0.6 and is set
        // grounded, so the next call sees a landing onto the floor block at (0, 63, 0).
        player.method_24830(false)
        Game.mc.method_1574()
        player.method_18800(0.0, -0.6, 0.0)
        player.method_24830(true)
        Game.mc.method_1574()
        val under = BlockWobbleManager.snapshot().single()
        assertEquals(class_2338(0, 63, 0), under.pos)
        // The expected impulse is -0.78 × landKick × 0.6, the landing speed scaled by landKick and
        // 0.78; with a landKick of 1.0 the top mass would hold -0.468.
        assertEquals(-0.78 * BlockWobbleManager.landKick * 0.6, under.sim.topMass.pendingImpulse.y, 1e-9)

        BlockWobbleManager.clear()
        // Stone at (1, 64, 0) with a field_10479 block above it; the player at x 0.7 moving +0.2
        // touches the stone, and the block above must stay out of the set.
        world.method_8652(class_2338(1, 64, 0), Game.stone, 3)
        world.method_8652(class_2338(1, 65, 0), class_2246.field_10479.method_9564(), 3)
        player.method_5814(0.7, 64.0, 0.5)
        player.method_18800(0.2, 0.0, 0.0)
        Game.mc.method_1574()
        assertTrue(class_2338(1, 64, 0) in wobbling())
        assertTrue(class_2338(1, 65, 0) !in wobbling(), "grass has no collision")
    }

    @Test
    fun `the overlay redraws each wobbling block squashed and bulged, and nothing with Block wobble off`() {
        Game.world()
        val pos = class_2338(2, 64, 2)
        Game.place(pos)
        Game.mc.method_1574()
        Game.mc.method_1523(false)
        val pose = Game.mc.method_1541().drawn.getValue(pos)
        // m11 below 1 and m00 above 1 means the drawn block is shorter and wider than a plain one:
        // squashed with a sideways bulge.
        assertTrue(pose.m11() < 1f && pose.m00() > 1f, "$pose")

        SoftbodyConfig.blockWobbleEnabled = false
        Game.mc.method_1523(false)
        assertTrue(Game.mc.method_1541().drawn.isEmpty())
    }

    @Test
    fun `H pokes the entity, the block or the whole tree under the crosshair`() {
        val world = Game.world()
        val mob = Game.mob(world, 3.5, 64.0, 0.5)
        Game.mc.field_1765 = class_3966(mob)
        pressH()
        // An entity hit result routes the poke to SquishManager, so the check reads the mob's
        // squish state instead of the block set.
        assertTrue(com.beldetix.softbody.physics.SquishManager.stateFor(mob).topOffset().lengthSquared() > 0.0)

        // y 66 is above the floor at 63 with nothing placed there, so the poke must add nothing.
        Game.mc.field_1765 = class_3965(class_2338(2, 66, 2))
        pressH()
        assertEquals(emptySet<class_2338>(), wobbling(), "air")

        Game.mc.field_1765 = class_3965(class_2338(2, 63, 2))
        pressH()
        assertEquals(setOf(class_2338(2, 63, 2)), wobbling())

        BlockWobbleManager.clear()
        // A trunk of three blocks at y 64 to 66 gets field_10431 and the two other blocks
        // field_10503; poking the middle of the trunk must wobble all five.
        val tree = (64..66).map { class_2338(-4, it, -4) } + class_2338(-4, 67, -4) + class_2338(-3, 66, -4)
        tree.forEachIndexed { i, p -> world.method_8652(p, (if (i < 3) class_2246.field_10431 else class_2246.field_10503).method_9564(), 3) }
        Game.mc.field_1765 = class_3965(class_2338(-4, 65, -4))
        pressH()
        assertEquals(tree.toSet(), wobbling())

        BlockWobbleManager.clear()
        // The hit result still points at the trunk, so an empty set here comes from the setting
        // alone.
        SoftbodyConfig.pokeWobbleEnabled = false
        pressH()
        assertEquals(emptySet<class_2338>(), wobbling(), "Poke wobble off")
    }

    @Test
    fun `aura wobble, off by default, starts up to density solid blocks within the radius each tick`() {
        Game.world()
        // Five calls with default settings must start nothing, as aura wobble is off by default.
        repeat(5) { Game.mc.method_1574() }
        assertEquals(emptySet<class_2338>(), wobbling())

        SoftbodyConfig.auraWobbleEnabled = true
        repeat(20) {
            val before = wobbling().size
            Game.mc.method_1574()
            // Each call may add at most auraWobbleDensity positions, measured as the change in set
            // size across that one call.
            assertTrue(wobbling().size - before <= SoftbodyConfig.auraWobbleDensity)
        }
        assertTrue(wobbling().isNotEmpty())
        for (p in wobbling()) {
            assertEquals(63, p.method_10264(), "only the stone floor is solid")
            val dx = p.method_10263(); val dz = p.method_10260()
            // The floor is one block below the player's feet, so dx² + 1 + dz² ≤ 36 keeps every
            // block within the default radius 6; (5, 63, 3) gives 25 + 1 + 9 = 35 and passes.
            assertTrue(dx * dx + 1 + dz * dz <= 36)
        }
    }

    @Test
    fun `an attack swing wobbles the block under the crosshair, not with Block wobble off`() {
        Game.world()
        val pos = class_2338(2, 63, 2)
        Game.mc.field_1765 = class_3965(pos)

        // method_1536 is called with the hit result on a floor block; the new entry's top mass
        // must hold exactly -swingKick in y, compared with no tolerance.
        Game.mc.method_1536()

        val entry = BlockWobbleManager.snapshot().single()
        assertEquals(pos, entry.pos)
        assertEquals(-BlockWobbleManager.swingKick, entry.sim.topMass.pendingImpulse.y)

        BlockWobbleManager.clear()
        SoftbodyConfig.blockWobbleEnabled = false
        Game.mc.method_1536()
        assertTrue(BlockWobbleManager.snapshot().isEmpty())
    }
}
