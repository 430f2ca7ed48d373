package com.beldetix.softbody

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.physics.SquishManager
import com.beldetix.softbody.physics.SquishRender
import com.beldetix.waiter.math.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test

class EntitySquishTest {

    @Test
    fun `a kicked entity is drawn sheared, and rigid with Entity wobble off`() {
        val world = Game.world()
        val mob = Game.mob(world, 3.5, 64.0, 0.5)
        SquishManager.kickTop(mob, Vec3(1.0, 0.0, 0.0))
        Game.mc.method_1574()

        Game.mc.method_1523(false)
        val pose = Game.mc.method_1561().renderer.drawn.getValue(mob)
        val state = SquishManager.stateFor(mob)
        val shear = (state.topOffset().x - state.bottomOffset().x) * SquishRender.intensity / 1.95
        assertNotEquals(0.0f, pose.m10())
        assertEquals(shear, pose.m10().toDouble(), 1e-5)

        SoftbodyConfig.entityWobbleEnabled = false
        Game.mc.method_1523(false)
        assertEquals(0.0f, Game.mc.method_1561().renderer.drawn.getValue(mob).m10())
    }
}
