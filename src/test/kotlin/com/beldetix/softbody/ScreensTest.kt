/*
 * UI tests for the options and About screens, driven by mouse and key events on Game.mc.field_1755
 * and checked against SoftbodyConfig, the saved softbody.json and private fields read by
 * reflection. optionsScreen opens class_429 with a null parent and clicks its "Softbody Options"
 * button, so each test starts from a fresh world and default settings. button finds widgets by
 * label prefix, click presses and releases at one point, and slide turns a fraction into an x
 * position inside a slider's inner width.
 */
package com.beldetix.softbody

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.physics.SquishWaves
import com.beldetix.softbody.ui.SoftbodyAboutScreen
import com.beldetix.softbody.ui.SoftbodyOptionsScreen
import com.google.gson.JsonParser
import java.nio.file.Files
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_332
import net.minecraft.class_339
import net.minecraft.class_429
import net.minecraft.class_437
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ScreensTest {
    private val file = FabricLoader.getInstance().configDir.resolve("softbody.json")
    /**
     * Read on each access, so it follows whichever screen the last click switched to.
     */
    private val screen: class_437 get() = Game.mc.field_1755

    private fun optionsScreen(): class_437 {
        Game.world()
        Game.mc.method_1507(class_429(null))
        click(button("Softbody Options"))
        return screen
    }

    /**
     * Labels are trimmed and lose a leading "▸ " so marked entries match too; the first match
     * wins, and first throws if no widget matches.
     */
    private fun button(label: String): class_339 =
        screen.field_33816.first { it.method_25369().string.trim().removePrefix("▸ ").startsWith(label) }

    /**
     * Press then release at the same point, by default 10 pixels in from the widget's left and 5
     * down from its top.
     */
    private fun click(w: class_339, at: Double = 10.0) {
        screen.method_25402(w.method_46426() + at, w.method_46427() + 5.0, 0)
        screen.method_25406(w.method_46426() + at, w.method_46427() + 5.0, 0)
    }

    /** Clicks a slider where its value is [fraction] of its range. */
    private fun slide(label: String, fraction: Double) = click(button(label), 4 + fraction * (button(label).method_25368() - 8))

    /**
     * Parses the file anew on each call, so it shows only what has been written to disk.
     */
    private fun saved(key: String) = JsonParser.parseString(Files.readString(file)).asJsonObject[key]

    /**
     * Walks up the superclass chain because the field may be declared on a parent class; raises an
     * error if no class in the chain has it.
     */
    private fun field(target: Any, name: String): Any? {
        var c: Class<*>? = target.javaClass
        while (c != null) {
            c.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(target) }
            c = c.superclass
        }
        error("no field $name")
    }

    @Test
    fun `toggles flip, apply and save, sliders apply at once and save on release, whole numbers round, Apply saves`() {
        optionsScreen()
        // The first five widgets are the sidebar categories, in this order.
        assertEquals(listOf("General", "Entities", "Blocks", "Waves", "Integrations"),
            screen.field_33816.take(5).map { it.method_25369().string.trim().removePrefix("▸ ") })
        click(button("Entity wobble"))
        assertEquals(false, SoftbodyConfig.entityWobbleEnabled)
        assertEquals(false, saved("entityWobbleEnabled").asBoolean)
        assertEquals("Entity wobble: Off", button("Entity wobble").method_25369().string)

        val radius = button("Aura radius")
        // Pressing halfway along the inner width, inset 4 pixels on each side, sets the radius to
        // 13.0 at once, while the file keeps the default 6.0 until release.
        screen.method_25402(radius.method_46426() + 4 + 0.5 * (radius.method_25368() - 8), radius.method_46427() + 5.0, 0)
        assertEquals(13.0, SoftbodyConfig.auraWobbleRadius)
        assertEquals(6.0, saved("auraWobbleRadius").asDouble, "not saved before release")
        screen.method_25406(radius.method_46426() + 4 + 0.5 * (radius.method_25368() - 8), radius.method_46427() + 5.0, 0)
        assertEquals(13.0, saved("auraWobbleRadius").asDouble)

        // At 35% the density rounds to a whole 6, shown without decimals in the label.
        slide("Aura density", 0.35)
        assertEquals(6, SoftbodyConfig.auraWobbleDensity)
        assertEquals("Aura density: 6", button("Aura density").method_25369().string)

        // Set directly, bypassing the screen; Apply must push it to SquishWaves and write it to
        // disk.
        SoftbodyConfig.waveRadius = 20.0
        click(button("Apply"))
        assertEquals(20.0, SquishWaves.radius)
        assertEquals(20.0, saved("waveRadius").asDouble)
    }

    @Test
    fun `the body scrolls within its content and a category switch rebuilds it from the top`() {
        optionsScreen()
        screen.method_25423(Game.mc, 854, 200)
        val firstRowY = { button("Entity wobble").method_46427() }
        // After a resize to 854 by 200 the first row sits at y 44.
        assertEquals(44, firstRowY())
        // A wheel step at x 50 is over the sidebar and must not move the body; at x 300 one step
        // moves it 12 pixels, from 44 to 32.
        screen.method_25401(50.0, 100.0, 0.0, -1.0)
        assertEquals(44, firstRowY(), "the wheel over the sidebar leaves the body")
        screen.method_25401(300.0, 100.0, 0.0, -1.0)
        assertEquals(32, firstRowY())
        screen.method_25401(300.0, 100.0, 0.0, -100.0)
        // 10 rows of 24 starting at 44 end at 284, and the body ends at 200 - 36 = 164, so a large
        // scroll stops with the first row at 44 - 120 = -76.
        assertEquals(44 - (44 + 10 * 24 - (200 - 36)), firstRowY(), "clamped to the content's end")

        // Switching category rebuilds the rows and resets the scroll, so the first wave row is
        // back at y 44.
        click(button("Waves"))
        assertTrue(screen.field_33816.none { it.method_25369().string.startsWith("Entity wobble") })
        assertEquals(44, button("Wave radius").method_46427())
    }

    @Test
    fun `rows past the body panel are neither drawn over the header and footer nor take the footer's clicks`() {
        optionsScreen()
        screen.method_25423(Game.mc, 854, 200)
        // The About screen must open and aura wobble must stay false, so the footer button, not
        // the row hidden under it, takes the click.
        click(button("ⓘ  About"), 60.0) // the Aura wobble row reaches over this spot
        assertInstanceOf(SoftbodyAboutScreen::class.java, screen)
        assertEquals(false, SoftbodyConfig.auraWobbleEnabled)

        click(button("Back"))
        screen.method_25423(Game.mc, 854, 200)
        for (scroll in listOf(0.0, -100.0)) {
            screen.method_25401(300.0, 100.0, 0.0, scroll)
            val ctx = class_332()
            screen.method_25394(ctx, 0, 0, 1f)
            // Row fills are picked by x between 154 and 610 and the half-transparent colour
            // 0x80000000; each must lie between y 44 and 164, both unscrolled and scrolled to the
            // end.
            val rowFills = ctx.fills.filter { it[0] >= 154 && it[2] <= 610 && it[4] == 0x80000000.toInt() }
            assertTrue(rowFills.isNotEmpty() && rowFills.all { it[1] >= 44 && it[3] <= 200 - 36 })
        }
    }

    @Test
    fun `the options and About screens draw their background once, under everything else`() {
        optionsScreen()
        for (step in 0..1) {
            val ctx = class_332()
            screen.method_25394(ctx, 0, 0, 1f)
            // A fill from (0, 0) to the full screen size is the background; it must appear once,
            // at index 0, first on the options screen and then on About.
            val whole = ctx.fills.withIndex().filter { (_, f) ->
                f[0] == 0 && f[1] == 0 && f[2] == screen.field_22789 && f[3] == screen.field_22790
            }
            assertEquals(listOf(0), whole.map { it.index }, "the wash is the first and only full-screen fill")
            if (step == 0) click(button("ⓘ  About"))
        }
    }

    @Test
    fun `hovering a row or a sidebar entry shows its description`() {
        val screen = optionsScreen()
        val row = button("Aura radius")
        screen.method_25394(class_332(), row.method_46426() + 5, row.method_46427() + 5, 1f)
        // hoveredTitle and hoveredText are private screen fields filled while drawing with the
        // mouse 5 pixels inside the widget.
        assertEquals("Aura radius", field(screen, "hoveredTitle"))
        val blocks = button("Blocks")
        screen.method_25394(class_332(), blocks.method_46426() + 5, blocks.method_46427() + 5, 1f)
        assertEquals("Blocks", field(screen, "hoveredTitle"))
        assertEquals("How placed blocks jiggle and react to you.", field(screen, "hoveredText"))
    }

    @Test
    fun `Reset restores and saves the defaults, Done and Escape save and return to the parent`() {
        optionsScreen()
        // Turning entity wobble off and changing stiffness gives Reset two values to restore:
        // stiffness 0.07 and the toggle back to On, both saved.
        click(button("Entity wobble"))
        SoftbodyConfig.entityStiffness = 0.3
        click(button("Reset"))
        assertEquals(0.07, SoftbodyConfig.entityStiffness)
        assertEquals(true, saved("entityWobbleEnabled").asBoolean)
        assertEquals("Entity wobble: On", button("Entity wobble").method_25369().string)

        SoftbodyConfig.blockLandKick = 0.9
        click(button("Done"))
        assertInstanceOf(class_429::class.java, screen)
        assertEquals(0.9, saved("blockLandKick").asDouble)

        click(button("Softbody Options"))
        SoftbodyConfig.blockLandKick = 1.1
        // Key code 256 is GLFW's Escape; it must save like Done and return to class_429.
        screen.method_25404(256, 0, 0)
        assertInstanceOf(class_429::class.java, screen)
        assertEquals(1.1, saved("blockLandKick").asDouble)
    }

    @Test
    fun `the About screen shows the credits, opens its links and goes back`() {
        optionsScreen()
        click(button("ⓘ  About"))
        assertInstanceOf(SoftbodyAboutScreen::class.java, screen)
        screen.method_25394(class_332(), 0, 0, 1f)
        // Each link button must log an "Opening" line with its address; Back, and Escape on About,
        // must both return to the options screen.
        val log = Game.logs {
            click(button("☕  Donate"))
            click(button("Discord"))
            click(button("X (Twitter)"))
        }
        for (url in listOf("https://donate.example/team", "https://chat.example/invite", "https://social.example/team")) {
            assertTrue(log.contains("Opening $url"), log)
        }
        click(button("Back"))
        assertInstanceOf(SoftbodyOptionsScreen::class.java, screen)
        click(button("ⓘ  About"))
        screen.method_25404(256, 0, 0)
        assertInstanceOf(SoftbodyOptionsScreen::class.java, screen)
    }

    @Test
    fun `clicked buttons and sliders spring and click, and stay still with UI wobble off`() {
        optionsScreen()
        val sounds = Game.mc.method_1483().played
        val toggle = button("Entity wobble")
        click(toggle)
        // A click must leave the toggle with a nonzero shearXVel, and a slider press sets
        // squashYVel to exactly -0.4 before any release.
        assertNotEquals(0f, field(toggle, "shearXVel"))
        val slider = button("Aura strength")
        screen.method_25402(slider.method_46426() + 10.0, slider.method_46427() + 5.0, 0)
        assertEquals(-0.4f, field(slider, "squashYVel"))
        // The toggle click and slider press play at least two sounds; with UI wobble off one more
        // click must add exactly one sound while both velocities stay 0.
        val clicks = sounds.size
        assertTrue(clicks >= 2)

        SoftbodyConfig.uiWobbleEnabled = false
        val still = button("Block wobble")
        click(still)
        // Block wobble starts on, so this click turns it off even with UI wobble disabled.
        assertEquals(false, SoftbodyConfig.blockWobbleEnabled, "the click still acts")
        assertEquals(0f, field(still, "shearXVel"))
        assertEquals(0f, field(still, "squashYVel"))
        assertEquals(clicks + 1, sounds.size)
    }
}
