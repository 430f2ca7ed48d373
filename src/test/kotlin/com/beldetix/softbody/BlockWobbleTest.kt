package com.beldetix.softbody

import com.beldetix.softbody.physics.BlockWobbleManager
import net.minecraft.class_2338
import net.minecraft.class_3965
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BlockWobbleTest {

    @Test
    fun `an attack swing wobbles the block under the crosshair`() {
        Game.world()
        val pos = class_2338(2, 63, 2)
        Game.mc.field_1765 = class_3965(pos)

        Game.mc.method_1536()

        val entry = BlockWobbleManager.snapshot().single()
        assertEquals(pos, entry.pos)
        assertEquals(-BlockWobbleManager.swingKick, entry.sim.topMass.pendingImpulse.y)
    }
}
