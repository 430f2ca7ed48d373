package com.beldetix.softbody

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.ui.SoftbodyOptionsScreen
import net.minecraft.class_332
import net.minecraft.class_339
import net.minecraft.class_429
import net.minecraft.class_437
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ScreensTest {

    private fun optionsScreen(): class_437 {
        Game.world()
        Game.mc.method_1507(class_429(null))
        click(button("Softbody Options"))
        return Game.mc.field_1755
    }

    private fun button(label: String): class_339 =
        Game.mc.field_1755.field_33816.first { it.method_25369().string.trim().startsWith(label) }

    private fun click(w: class_339) {
        Game.mc.field_1755.method_25402(w.method_46426() + 10.0, w.method_46427() + 5.0, 0)
        Game.mc.field_1755.method_25406(w.method_46426() + 10.0, w.method_46427() + 5.0, 0)
    }

    private fun field(target: Any, name: String): Any? {
        var c: Class<*>? = target.javaClass
        while (c != null) {
            c.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(target) }
            c = c.superclass
        }
        error("no field $name")
    }

    @Test
    fun `hovering a sidebar entry shows its category's description`() {
        val screen = optionsScreen()
        val blocks = button("Blocks")
        screen.method_25394(class_332(), blocks.method_46426() + 5, blocks.method_46427() + 5, 1f)
        assertEquals("Blocks", field(screen, "hoveredTitle"))
        assertEquals("How placed blocks jiggle and react to you.", field(screen, "hoveredText"))
    }

    @Test
    fun `with UI wobble off a clicked button does not spring`() {
        optionsScreen()
        SoftbodyConfig.uiWobbleEnabled = false
        val toggle = button("Entity wobble")
        click(toggle)
        assertEquals(false, SoftbodyConfig.entityWobbleEnabled, "the click still acts")
        assertEquals(0f, field(toggle, "shearXVel"))
        assertEquals(0f, field(toggle, "squashYVel"))
    }
}
