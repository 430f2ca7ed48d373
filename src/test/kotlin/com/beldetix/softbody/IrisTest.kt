/*
 * Checks that the block overlay, read from method_1541().drawn after each method_1523 call, is
 * skipped only while a shader pack is in use and disableBlockOverlayUnderShaders is on. Boot.start
 * is first given two loaded companions, and the captured log must name both and print the support
 * warning.
 */
package com.beldetix.softbody

import com.beldetix.softbody.compat.Compat
import com.beldetix.softbody.config.SoftbodyConfig
import host.Boot
import net.irisshaders.iris.api.v0.IrisApi
import net.minecraft.class_2338
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A start where the host reports Iris and OptiFabric as loaded. */
class IrisTest {

    @Test
    fun `with an Iris shader pack in use the block overlay is skipped while that option is on`() {
        val log = Game.logs { Boot.start("iris", "optifabric") }
        assertTrue(log.contains("Detected render-side companions: Iris, OptiFabric/OptiFine"), log)
        assertTrue(log.contains("OptiFabric is not officially supported"), log)

        Game.world()
        val pos = class_2338(2, 64, 2)
        Game.place(pos)
        Game.mc.method_1574()
        val drawn = Game.mc.method_1541().drawn

        IrisApi.shaderPackInUse = true
        assertTrue(Compat.shadersActive())
        Game.mc.method_1523(false)
        assertEquals(emptySet<class_2338>(), drawn.keys)

        SoftbodyConfig.disableBlockOverlayUnderShaders = false
        Game.mc.method_1523(false)
        assertEquals(setOf(pos), drawn.keys)

        // With the option back on but no pack in use, the block must still be drawn.
        SoftbodyConfig.disableBlockOverlayUnderShaders = true
        IrisApi.shaderPackInUse = false
        Game.mc.method_1523(false)
        assertEquals(setOf(pos), drawn.keys)
    }
}
