package com.beldetix.softbody

import com.beldetix.softbody.physics.BlockWobbleManager
import com.beldetix.softbody.physics.SquishManager
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2626
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WorldEventsTest {

    @Test
    fun `a placed block jiggles and sends a wave to nearby entities`() {
        val world = Game.world()
        val mob = Game.mob(world, 2.5, 64.0, 0.5)
        val pos = class_2338(0, 64, 0)

        Game.mc.method_1562().method_11136(class_2626(pos, Game.stone))

        Game.mc.method_1574()
        val entry = BlockWobbleManager.snapshot().single()
        assertEquals(pos, entry.pos)
        assertTrue(entry.sim.topOffset().y < 0.0, "the placed block's top is kicked down")
        assertTrue(SquishManager.stateFor(mob).topOffset().x > 0.0, "the mob is kicked away from the block")
        Game.mc.method_1562().method_11136(class_2626(class_2338(1, 64, 0), class_2246.field_10124.method_9564()))
        assertEquals(1, BlockWobbleManager.snapshot().size, "air makes no entry")
    }
}
