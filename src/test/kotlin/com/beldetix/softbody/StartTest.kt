/*
 * Boots the mod once for the class through Boot.start, after deleting softbody.json, and keeps the
 * text Game.logs returns for that boot. The tests read what the boot left: log lines, the default
 * config the client start wrote, the registered key and an options-screen button. The last two
 * call SquishManager and BlockWobbleManager directly and compare pending impulses before and after
 * an unload or a clear.
 */
package com.beldetix.softbody

import com.beldetix.softbody.compat.Compat
import com.beldetix.softbody.physics.BlockWobbleManager
import com.beldetix.softbody.physics.SquishManager
import com.beldetix.waiter.math.Vec3
import com.google.gson.JsonParser
import host.Boot
import java.nio.file.Files
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_2338
import net.minecraft.class_429
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

class StartTest {
    companion object {
        private val file = FabricLoader.getInstance().configDir.resolve("softbody.json")
        private lateinit var bootLog: String

        @JvmStatic
        @BeforeAll
        fun boot() {
            // Deleting first means only this boot's write can make the config test pass, not a
            // file left by an earlier run.
            Files.deleteIfExists(file)
            // Boot.start does nothing after its first call in the JVM, so this holds boot output
            // only if no earlier test started the host.
            bootLog = Game.logs { Boot.start() }
        }
    }

    @Test
    fun `the main start logs the companion summary and the init line`() {
        assertTrue(bootLog.contains("No optional render mods detected — vanilla path."), bootLog)
        assertTrue(bootLog.contains("Softbody initialised"), bootLog)
        assertFalse(bootLog.contains("OptiFabric"))
        assertFalse(Compat.shadersActive(), "no Iris, no shaders")
    }

    @Test
    fun `the client start writes the defaults and registers the poke key and the options button`() {
        val json = JsonParser.parseString(Files.readString(file)).asJsonObject
        assertEquals(26, json.size())
        assertEquals(0.07, json["entityStiffness"].asDouble)
        assertEquals(false, json["auraWobbleEnabled"].asBoolean)
        // REGISTERED is a plain list that each registration appends to, so one entry means the
        // poke key is the only one registered.
        assertEquals(listOf("key.softbody.poke (key.categories.softbody)"), KeyBindingHelper.REGISTERED.map { it.toString() })

        Game.world()
        Game.mc.method_1507(class_429(null))
        assertTrue(Game.mc.field_1755.field_33816.any { it.method_25369().string == "Softbody Options" })
    }

    @Test
    fun `an unloading entity's squish state is dropped`() {
        val world = Game.world()
        val mob = Game.mob(world, 3.5, 64.0, 0.5)
        SquishManager.kick(mob, Vec3(1.0, 0.0, 0.0))
        world.method_2945(mob)
        assertEquals(0.0, SquishManager.stateFor(mob).topMass.pendingImpulse.lengthSquared())
    }

    @Test
    fun `the managers' calls for other code act on their state`() {
        val world = Game.world()
        val mob = Game.mob(world, 3.5, 64.0, 0.5)
        BlockWobbleManager.push(world, class_2338(1, 63, 1), Vec3())
        BlockWobbleManager.push(world, class_2338(1, 64, 1), Vec3())
        val entry = BlockWobbleManager.snapshot().single()
        assertEquals(class_2338(1, 63, 1), entry.pos, "air is not pushed")
        // The push passes a zero vector, yet the top mass still holds a downward impulse of 0.4
        // times pushScale.
        assertEquals(-BlockWobbleManager.pushScale * 0.4, entry.sim.topMass.pendingImpulse.y, 1e-9)
        BlockWobbleManager.clear()
        assertTrue(BlockWobbleManager.snapshot().isEmpty())

        SquishManager.kickTop(mob, Vec3(0.0, 1.0, 0.0))
        SquishManager.kick(mob, Vec3(1.0, 0.0, 0.0))
        val state = SquishManager.stateFor(mob)
        // kickTop put (0, 1, 0) on the top mass only and kick put (1, 0, 0) on both, so top holds
        // (1, 1, 0) and bottom (1, 0, 0).
        assertEquals(1.0, state.topMass.pendingImpulse.y)
        assertEquals(1.0, state.topMass.pendingImpulse.x)
        assertEquals(1.0, state.bottomMass.pendingImpulse.x)
        assertEquals(0.0, state.bottomMass.pendingImpulse.y)
        SquishManager.clear()
        assertEquals(0.0, SquishManager.stateFor(mob).topMass.pendingImpulse.lengthSquared())
    }
}
