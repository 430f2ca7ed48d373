/*
 * Builds a settings screen with three columns: a category sidebar, a scrollable column of toggle
 * and slider rows bound to SoftbodyConfig properties, and a description column that shows the
 * label and tip of the widget last under the pointer. Clicking a sidebar entry sets `category`,
 * resets `scroll` and calls rebuildBody, which removes the previous rows, lays out the new ones
 * offset by `scroll` and recomputes `maxScroll`. The scroll handler only changes `scroll` and
 * rebuilds. On every frame the screen draws its own panels, runs the hover callbacks that write
 * `hoveredTitle`/`hoveredText`, and then draws the widgets. Those two strings, together with
 * `category` and `scroll`, are the state the callbacks and the renderer share.
 */
package com.beldetix.softbody.ui

import com.beldetix.softbody.config.SoftbodyConfig
import kotlin.math.max
import kotlin.math.roundToInt
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_339
import net.minecraft.class_4068
import net.minecraft.class_4185
import net.minecraft.class_437
import net.minecraft.class_751
import net.minecraft.class_766

/**
 * `parent` may be null; it is what both Done and method_25419 pass to method_1507 when leaving.
 */
class SoftbodyOptionsScreen(private val parent: class_437?) :
    class_437(class_2561.method_43470("Softbody Options")) {

    /**
     * Sidebar order follows declaration order, top to bottom. `description` appears in the right
     * column while an entry is hovered or just after it is clicked.
     */
    private enum class Category(val label: String, val description: String) {
        GENERAL(
            "General",
            "Master toggles and visual amplitude.",
        ),
        ENTITIES(
            "Entities",
            "How entities — mobs, players, items — wobble.",
        ),
        BLOCKS(
            "Blocks",
            "How placed blocks jiggle and react to you.",
        ),
        WAVES(
            "Waves",
            "Radial squish bursts from world events.",
        ),
        INTEGRATIONS(
            "Integrations",
            "Sodium, Iris, OptiFabric compatibility.",
        ),
    }

    /**
     * Decides which rows rebuildBody creates and which sidebar label carries the ▸ marker.
     */
    private var category: Category = Category.GENERAL
    /**
     * Each button is kept with its category so that refreshSidebar can relabel it in place and
     * rebuildSidebar can pass it to method_37066 before creating new ones.
     */
    private val sidebarButtons = mutableListOf<SidebarEntry>()
    /**
     * Holds only the current category's rows. rebuildBody uses it to remove them, and the renderer
     * uses it for the body hover check. Footer buttons are never added here.
     */
    private val bodyWidgets = mutableListOf<class_339>()
    /**
     * Pixel offset subtracted from every row's y. rebuildBody and the scroll handler keep it
     * within 0..maxScroll.
     */
    private var scroll = 0
    /**
     * Recomputed on each rebuildBody from the height of the rows just laid out.
     */
    private var maxScroll = 0
    /**
     * Nothing resets these when the pointer leaves a widget, so the last hovered tip stays on
     * screen. They start as the selected category's text.
     */
    private var hoveredTitle: String = category.label
    private var hoveredText: String = category.description

    private data class SidebarEntry(val category: Category, val button: class_4185)

    /**
     * Worked layout with field_22789 = 854: body x = 12 + 130 + 12 = 154, body width = 854 − 154 −
     * 220 − 24 = 456, description x = 854 − 220 − 12 = 622.
     */
    private val padding = 12
    private val sidebarW = 130
    private val descW = 220
    private val footerH = 36
    private val headerH = 32

    /**
     * Sidebar and body rows are added before the footer buttons. footerY sits 8 px below the
     * footer's top edge; with field_22790 = 480 it is 452.
     */
    override fun method_25426() {
        super.method_25426()
        rebuildSidebar()
        rebuildBody()
        val footerY = field_22790 - footerH + 8
        // Rows read their getter only when they are created. Reset therefore has to rebuild the
        // body, or the rows would keep showing the old values. The sidebar is left as it is.
        method_37063(WobblyButtonWidget(padding, footerY, 100, 20, class_2561.method_43470("Reset")) {
            SoftbodyConfig.resetToDefaults()
            SoftbodyConfig.save()
            rebuildBody()
        })
        // Passes this screen itself to SoftbodyAboutScreen.
        method_37063(WobblyButtonWidget(padding + 108, footerY, 100, 20,
            class_2561.method_43470("ⓘ  About")) {
            field_22787?.method_1507(SoftbodyAboutScreen(this))
        })
        // Apply starts 210 px from the right padding, which leaves a 10 px gap before Done. With
        // field_22789 = 854, Apply spans 632..732 and Done spans 742..842.
        method_37063(WobblyButtonWidget(field_22789 - padding - 210, footerY, 100, 20, class_2561.method_43470("Apply")) {
            SoftbodyConfig.apply()
            SoftbodyConfig.save()
        })
        // Does the same as method_25419: save, then show `parent`.
        method_37063(WobblyButtonWidget(field_22789 - padding - 100, footerY, 100, 20, class_2561.method_43470("Done")) {
            SoftbodyConfig.save()
            field_22787?.method_1507(parent)
        })
    }

    /**
     * Removes and forgets the old entries first, so calling it again cannot stack duplicate
     * buttons. The first y is 32 + 12 + 12 + 16 = 72, below the "Softbody" and version lines that
     * render draws at y 44 and 54.
     */
    private fun rebuildSidebar() {
        sidebarButtons.forEach { method_37066(it.button) }
        sidebarButtons.clear()
        var y = headerH + padding + 12 + 16
        for (cat in Category.entries) {
            // The third argument is the hover callback and only updates the description column.
            // The trailing lambda runs on press.
            val btn = HoverableButton(
                padding, y, sidebarW, 20,
                class_2561.method_43470(if (cat == category) "▸ ${cat.label}" else "  ${cat.label}"),
                { hoveredTitle = cat.label; hoveredText = cat.description },
            ) {
                // `scroll` is reset before rebuildBody so the new category starts at the top and
                // `maxScroll` is measured against its own rows.
                category = cat
                scroll = 0
                rebuildBody()
                refreshSidebar()
                hoveredTitle = cat.label
                hoveredText = cat.description
            }
            sidebarButtons.add(SidebarEntry(cat, btn))
            method_37063(btn)
            // With a 24 px step, the five entries sit at y 72, 96, 120, 144 and 168.
            y += 24
        }
        refreshSidebar()
    }

    /**
     * Only changes the labels: the selected category gets the ▸ marker, and the others get two
     * leading spaces in its place.
     */
    private fun refreshSidebar() {
        for ((cat, btn) in sidebarButtons) {
            btn.method_25355(class_2561.method_43470(if (cat == category) "▸ ${cat.label}" else "  ${cat.label}"))
        }
    }

    /**
     * Uses the same x and width formulas as render's body panel so the rows fill that panel. Each
     * add helper returns y + rowH, which the caller feeds into the next row.
     */
    private fun rebuildBody() {
        bodyWidgets.forEach { method_37066(it) }
        bodyWidgets.clear()
        val colX = padding + sidebarW + padding
        val colW = field_22789 - colX - descW - padding * 2
        val startY = headerH + padding
        // Rows above the panel get a y smaller than startY once scrolled. The visibility pass at
        // the end hides them.
        var y = startY - scroll
        val rowH = 24

        // Each branch builds its rows top to bottom. The number passed after min and max is the
        // slider's decimals argument.
        when (category) {
            Category.GENERAL -> {
                y = addToggle(colX, y, colW, rowH, "Entity wobble",
                    "Master switch for entity squish. When off, mobs, players, and items render rigidly. Re-enables instantly.",
                    { SoftbodyConfig.entityWobbleEnabled }, { SoftbodyConfig.entityWobbleEnabled = it })
                y = addToggle(colX, y, colW, rowH, "Block wobble",
                    "Master switch for placed/touched block jiggle. Disables the per-block overlay renderer.",
                    { SoftbodyConfig.blockWobbleEnabled }, { SoftbodyConfig.blockWobbleEnabled = it })
                y = addToggle(colX, y, colW, rowH, "World-event waves",
                    "Block breaks, explosions, hits, ghast fireballs and similar events emit a radial squish wave to nearby entities.",
                    { SoftbodyConfig.wavesEnabled }, { SoftbodyConfig.wavesEnabled = it })
                y = addToggle(colX, y, colW, rowH, "UI wobble",
                    "This screen's buttons and sliders wobble on click. Pure cosmetic — has zero performance cost when not interacting.",
                    { SoftbodyConfig.uiWobbleEnabled }, { SoftbodyConfig.uiWobbleEnabled = it })
                y = addToggle(colX, y, colW, rowH, "Poke wobble (H)",
                    "Press H while looking at a block or entity to wobble it. Logs/leaves wobble the entire connected tree.",
                    { SoftbodyConfig.pokeWobbleEnabled }, { SoftbodyConfig.pokeWobbleEnabled = it })
                y = addToggle(colX, y, colW, rowH, "Aura wobble",
                    "Ambient field around the camera — random blocks within range gently wobble on their own. Works in spectator and free-cam.",
                    { SoftbodyConfig.auraWobbleEnabled }, { SoftbodyConfig.auraWobbleEnabled = it })
                y = addSlider(colX, y, colW, rowH, "Aura radius",
                    "Radius around the camera in which aura-wobble picks blocks each tick.",
                    2.0, 24.0, 1, { SoftbodyConfig.auraWobbleRadius }, { SoftbodyConfig.auraWobbleRadius = it })
                // Integer setting: addInt turns the slider's double into an Int before calling the
                // setter.
                y = addInt(colX, y, colW, rowH, "Aura density",
                    "How many random blocks aura-wobble tries to kick per tick. Higher = more constant motion.",
                    1, 16, { SoftbodyConfig.auraWobbleDensity }, { SoftbodyConfig.auraWobbleDensity = it })
                y = addSlider(colX, y, colW, rowH, "Aura strength",
                    "Magnitude of each aura kick. Keep low for a subtle hum, raise for a haunted-house vibe.",
                    0.05, 1.5, 2, { SoftbodyConfig.auraWobbleStrength }, { SoftbodyConfig.auraWobbleStrength = it })
                y = addSlider(colX, y, colW, rowH, "Render intensity",
                    "Visual amplitude multiplier applied after physics. 1.0 = raw physics displacement; higher values exaggerate the wobble without affecting the simulation.",
                    0.0, 4.0, 2, { SoftbodyConfig.renderIntensity }, { SoftbodyConfig.renderIntensity = it })
            }
            Category.ENTITIES -> {
                y = addSlider(colX, y, colW, rowH, "Stiffness",
                    "Spring tightness of the entity's Verlet spine. Lower values give a longer-lasting, jellier wobble. Default 0.07.",
                    0.01, 0.4, 3, { SoftbodyConfig.entityStiffness }, { SoftbodyConfig.entityStiffness = it })
                y = addSlider(colX, y, colW, rowH, "Top motion lag",
                    "How much the entity's head trails behind its motion. The Compiz wobbly-windows feel comes from this being much higher than bottom lag.",
                    0.0, 12.0, 2, { SoftbodyConfig.entityTopMotionScale }, { SoftbodyConfig.entityTopMotionScale = it })
                y = addSlider(colX, y, colW, rowH, "Bottom motion lag",
                    "How much the feet trail. Keep low so the body lands planted instead of sliding around.",
                    0.0, 6.0, 2, { SoftbodyConfig.entityBottomMotionScale }, { SoftbodyConfig.entityBottomMotionScale = it })
                y = addSlider(colX, y, colW, rowH, "Vertical motion",
                    "Stretch on jumps and compress on falls. Higher = more squash-and-stretch.",
                    0.0, 8.0, 2, { SoftbodyConfig.entityVerticalMotionScale }, { SoftbodyConfig.entityVerticalMotionScale = it })
                y = addSlider(colX, y, colW, rowH, "Max offset",
                    "Hard clamp on per-mass displacement in blocks. Caps extreme wobbles without changing their feel.",
                    0.1, 3.0, 2, { SoftbodyConfig.entityMaxOffset }, { SoftbodyConfig.entityMaxOffset = it })
                // Decimals 0 for a range of 8..256.
                y = addSlider(colX, y, colW, rowH, "Cull range",
                    "Entities further than this many blocks from the camera are skipped each tick.",
                    8.0, 256.0, 0, { SoftbodyConfig.entityCullRange }, { SoftbodyConfig.entityCullRange = it })
            }
            Category.BLOCKS -> {
                y = addSlider(colX, y, colW, rowH, "Stiffness",
                    "Block spring tightness. Blocks are heavier than entities — defaults higher (0.10).",
                    0.02, 0.4, 3, { SoftbodyConfig.blockStiffness }, { SoftbodyConfig.blockStiffness = it })
                y = addSlider(colX, y, colW, rowH, "Place kick",
                    "Strength of the jiggle when a block is placed.",
                    0.0, 1.5, 2, { SoftbodyConfig.blockPlaceKick }, { SoftbodyConfig.blockPlaceKick = it })
                y = addSlider(colX, y, colW, rowH, "Push scale",
                    "Force imparted to a block when the player walks into it.",
                    0.0, 6.0, 2, { SoftbodyConfig.blockPushScale }, { SoftbodyConfig.blockPushScale = it })
                y = addSlider(colX, y, colW, rowH, "Swing kick",
                    "Force imparted when the player swings their fist or tool at a block.",
                    0.0, 2.0, 2, { SoftbodyConfig.blockSwingKick }, { SoftbodyConfig.blockSwingKick = it })
                y = addSlider(colX, y, colW, rowH, "Land kick",
                    "How hard the block under the player squashes on landing.",
                    0.0, 1.5, 2, { SoftbodyConfig.blockLandKick }, { SoftbodyConfig.blockLandKick = it })
                y = addSlider(colX, y, colW, rowH, "Max offset",
                    "Hard clamp keeping the overlay inside the 1x1x1 cube. Raising this can create the 'two stacked blocks' look.",
                    0.05, 0.5, 3, { SoftbodyConfig.blockMaxOffset }, { SoftbodyConfig.blockMaxOffset = it })
                y = addSlider(colX, y, colW, rowH, "Cull range",
                    "Drop block wobble entries beyond this distance from the camera.",
                    8.0, 256.0, 0, { SoftbodyConfig.blockCullRange }, { SoftbodyConfig.blockCullRange = it })
                y = addInt(colX, y, colW, rowH, "Max simultaneous",
                    "Hard cap on how many blocks can wobble at once. Oldest entries are evicted past this.",
                    16, 1024, { SoftbodyConfig.blockMaxEntries }, { SoftbodyConfig.blockMaxEntries = it })
            }
            Category.WAVES -> {
                y = addSlider(colX, y, colW, rowH, "Wave radius",
                    "Default falloff radius for world-event waves, in blocks.",
                    2.0, 32.0, 1, { SoftbodyConfig.waveRadius }, { SoftbodyConfig.waveRadius = it })
            }
            Category.INTEGRATIONS -> {
                y = addToggle(colX, y, colW, rowH, "Disable block overlay under Iris shaders",
                    "Iris re-lights the chunk pass with its own vertex format. The block-wobble overlay rides the standard entity pass, so under shaders it would render with wrong shadows. Recommended: on.",
                    { SoftbodyConfig.disableBlockOverlayUnderShaders },
                    { SoftbodyConfig.disableBlockOverlayUnderShaders = it })
            }
        }
        // Adding `scroll` back undoes the offset, giving the unscrolled bottom of the content.
        // Example with field_22790 = 240: startY = 44 and visibleBottom = 204. The 10 GENERAL rows
        // end at 44 + 240 = 284, so maxScroll = 284 − 204 = 80.
        val contentBottom = y + scroll
        val visibleBottom = field_22790 - footerH
        maxScroll = max(0, (contentBottom - startY) - (visibleBottom - startY))
        // Keeps `scroll` within range when the new content is shorter than the current offset
        // allows.
        if (scroll > maxScroll) scroll = maxScroll
        // Rows outside the panel, above the header line or past the footer line, are hidden, so
        // they are neither drawn over those strips nor take their clicks.
        bodyWidgets.forEach { it.field_22764 = it.method_46427() >= startY && it.method_46427() + 20 <= visibleBottom }
    }

    /**
     * Only the pointer's horizontal position is tested, from just past the sidebar to the
     * description column, so wheel input over the header or footer still scrolls. One notch (v =
     * 1) moves 12 px, and a positive v lowers `scroll`. The event is consumed inside that band
     * even when the value is already clamped.
     */
    override fun method_25401(mx: Double, my: Double, h: Double, v: Double): Boolean {
        val pointerInBody = mx > padding + sidebarW &&
            mx < field_22789 - descW - padding
        if (pointerInBody) {
            val prev = scroll
            scroll = (scroll - (v * 12).roundToInt()).coerceIn(0, maxScroll)
            // Rebuilds only on an actual change, since positions are baked into the rows when they
            // are created.
            if (scroll != prev) rebuildBody()
            return true
        }
        return super.method_25401(mx, my, h, v)
    }

    override fun method_25421(): Boolean = false

    /**
     * Draws the panorama, then fills the whole screen with BG_WASH on top of it.
     */
    override fun method_25420(ctx: class_332, mx: Int, my: Int, pt: Float) {
        PANORAMA_RENDERER.method_3317(ctx, field_22789, field_22790, 1.0f, pt)
        ctx.method_25294(0, 0, field_22789, field_22790, BG_WASH)
    }

    /**
     * Draws back to front: background, header, the three panels, description, footer strip, hover
     * check, widgets, and the caption. The description is drawn before this frame's hover check,
     * so a change of hover shows up on the next frame.
     */
    override fun method_25394(ctx: class_332, mx: Int, my: Int, pt: Float) {
        method_25420(ctx, mx, my, pt)
        ctx.method_25294(0, 0, field_22789, headerH, BG_PANEL)
        ctx.method_25294(0, headerH, field_22789, headerH + 1, ACCENT)
        ctx.method_27535(field_22793, field_22785, padding, 12, TEXT_PRIMARY)

        val ver = class_2561.method_43470("v0.1.0")
        // Subtracting the text's measured width from the right padding right-aligns the version.
        ctx.method_27535(field_22793, ver, field_22789 - padding - field_22793.method_27525(ver), 12, TEXT_DIM)

        val sidebarX = padding
        val sidebarY = headerH + padding
        // Every panel is grown 4 px on each side (−4 / +8). Its bottom edge lands at field_22790 −
        // footerH + 4, so the footer strip drawn later covers the bottom 4 px, border included.
        val sidebarH = field_22790 - footerH - sidebarY
        drawPanel(ctx, sidebarX - 4, sidebarY - 4, sidebarW + 8, sidebarH + 8)

        ctx.method_27535(field_22793, class_2561.method_43470("Softbody"), sidebarX, sidebarY, TEXT_PRIMARY)
        ctx.method_27535(field_22793, class_2561.method_43470("0.1.0"), sidebarX, sidebarY + 10, TEXT_DIM)

        val bodyX = padding + sidebarW + padding
        val bodyW = field_22789 - bodyX - descW - padding * 2
        drawPanel(ctx, bodyX - 4, sidebarY - 4, bodyW + 8, sidebarH + 8)

        // Right column: dynamic description, populated by hovered widgets.
        val descX = field_22789 - descW - padding
        drawPanel(ctx, descX - 4, sidebarY - 4, descW + 8, sidebarH + 8)
        ctx.method_27535(field_22793, class_2561.method_43470(hoveredTitle), descX, sidebarY, ACCENT)
        // A short 32 px rule just below the title.
        ctx.method_25294(descX, sidebarY + 11, descX + 32, sidebarY + 12, ACCENT)
        // Text is wrapped to descW − 8 and lines are spaced 11 px apart. Nothing limits the line
        // count, so a very long tip can run past the panel.
        val wrapped = field_22793.method_1728(class_2561.method_43470(hoveredText), descW - 8)
        var ty = sidebarY + 18
        for (line in wrapped) {
            ctx.method_51430(field_22793, line, descX, ty, TEXT_BODY, false)
            ty += 11
        }

        ctx.method_25294(0, field_22790 - footerH, field_22789, field_22790, BG_PANEL)
        ctx.method_25294(0, field_22790 - footerH, field_22789, field_22790 - footerH + 1, ACCENT_DIM)

        // Run hover logic on body + sidebar widgets so the description panel
        // follows the widget under the mouse.
        for (w in bodyWidgets) {
            // Only the first body widget under the pointer is considered. The loop stops there
            // even if that widget is not Hoverable. Every row made by the add helpers is
            // Hoverable.
            if (!w.method_25405(mx.toDouble(), my.toDouble())) continue
            if (w is Hoverable) w.fireHover()
            break
        }
        // Runs after the body check, so when both match, the sidebar entry is the one shown.
        // Sidebar buttons are HoverableButtons, so a match here shows that category's label and
        // description.
        for (w in sidebarButtons.map { it.button }) {
            if (!w.method_25405(mx.toDouble(), my.toDouble())) continue
            if (w is Hoverable) w.fireHover()
            break
        }

        // Widgets are drawn after the panels so they appear on top. The footer caption comes last.
        // Super's render would draw the background again over the panels, so only the widgets are
        // drawn here.
        method_25396().forEach { (it as? class_4068)?.method_25394(ctx, mx, my, pt) }
        // The caption is centered at field_22789 / 2, 14 px above the bottom edge.
        ctx.method_27534(field_22793,
            class_2561.method_43470("Changes apply instantly  ·  config/softbody.json"),
            field_22789 / 2, field_22790 - 14, TEXT_DIM)
    }

    /**
     * Fills the rectangle, then draws four 1 px border strips inside its bounds, so the outline
     * never enlarges the given size.
     */
    private fun drawPanel(ctx: class_332, x: Int, y: Int, w: Int, h: Int) {
        ctx.method_25294(x, y, x + w, y + h, BG_PANEL)
        ctx.method_25294(x, y, x + w, y + 1, BORDER)
        ctx.method_25294(x, y + h - 1, x + w, y + h, BORDER)
        ctx.method_25294(x, y, x + 1, y + h, BORDER)
        ctx.method_25294(x + w - 1, y, x + w, y + h, BORDER)
    }

    /**
     * Leaving by this path also saves, matching Done.
     */
    override fun method_25419() {
        SoftbodyConfig.save()
        field_22787?.method_1507(parent)
    }

    /**
     * Lets render fire a row's or button's hover callback without knowing whether it is a button
     * or a slider.
     */
    private interface Hoverable { fun fireHover() }

    /**
     * Adds a hover callback to WobblyButtonWidget and forwards every other argument unchanged.
     */
    private class HoverableButton(
        x: Int, y: Int, w: Int, h: Int,
        label: class_2561,
        private val onHover: () -> Unit,
        onPress: (class_4185) -> Unit,
    ) : WobblyButtonWidget(x, y, w, h, label, onPress), Hoverable {
        override fun fireHover() { onHover() }
    }

    /**
     * Same idea for SoftbodySlider. `onChange` is handed straight to the superclass.
     */
    private class HoverableSlider(
        x: Int, y: Int, w: Int, h: Int,
        label: String,
        min: Double, max: Double,
        initial: Double,
        decimals: Int,
        private val onHover: () -> Unit,
        onChange: (Double) -> Unit,
    ) : SoftbodySlider(x, y, w, h, label, min, max, initial, decimals, onChange), Hoverable {
        override fun fireHover() { onHover() }
    }

    /**
     * The label is built from get() at creation and again after each press. A press flips the
     * value with set(!get()), calls SoftbodyConfig.apply and save, then relabels the button it
     * receives. The widget is 20 px tall inside an h-tall row, which leaves a 4 px gap with rowH =
     * 24.
     */
    private fun addToggle(
        colX: Int, y: Int, w: Int, h: Int,
        label: String, tip: String,
        get: () -> Boolean, set: (Boolean) -> Unit,
    ): Int {
        val btn = HoverableButton(colX, y, w, 20,
            class_2561.method_43470("$label: ${if (get()) "On" else "Off"}"),
            { hoveredTitle = label; hoveredText = tip },
            { b ->
                set(!get())
                SoftbodyConfig.apply(); SoftbodyConfig.save()
                b.method_25355(class_2561.method_43470("$label: ${if (get()) "On" else "Off"}"))
            })
        bodyWidgets.add(btn); method_37063(btn)
        return y + h
    }

    /**
     * The slider starts from a single get() call, and the setter is passed as is. Unlike a toggle,
     * this path calls neither apply nor save.
     */
    private fun addSlider(
        colX: Int, y: Int, w: Int, h: Int,
        label: String, tip: String,
        min: Double, max: Double, decimals: Int = 2,
        get: () -> Double, set: (Double) -> Unit,
    ): Int {
        val s = HoverableSlider(colX, y, w, 20, label, min, max, get(), decimals,
            { hoveredTitle = label; hoveredText = tip }, set)
        bodyWidgets.add(s); method_37063(s)
        return y + h
    }

    /**
     * Integer variant: uses 0 decimals and rounds each slider value before setting it, so 7.6
     * becomes 8.
     */
    private fun addInt(
        colX: Int, y: Int, w: Int, h: Int,
        label: String, tip: String,
        min: Int, max: Int,
        get: () -> Int, set: (Int) -> Unit,
    ): Int {
        val s = HoverableSlider(colX, y, w, 20, label, min.toDouble(), max.toDouble(), get().toDouble(), 0,
            { hoveredTitle = label; hoveredText = tip },
            { v -> set(v.roundToInt()) })
        bodyWidgets.add(s); method_37063(s)
        return y + h
    }

    /**
     * Shared by all instances of this screen.
     */
    companion object {
        // Vanilla title-screen panorama used as the backdrop.
        private val PANORAMA = class_751(
            class_2960.method_60655("minecraft", "textures/gui/title/background/panorama"))
        private val PANORAMA_RENDERER = class_766(PANORAMA)

        /**
         * Here the high byte is small enough that the literal is already an Int, so no .toInt() is
         * needed.
         */
        private const val BG_WASH = 0x40000000
        /**
         * Colours are ARGB. The .toInt() form lets literals with a high alpha byte fit into a
         * signed Int.
         */
        private const val BG_PANEL = 0xA0000000.toInt()
        private const val BORDER = 0xFF3A3A3A.toInt()
        private const val ACCENT = 0xFFE0E0E0.toInt()
        private const val ACCENT_DIM = 0xFF606060.toInt()
        private const val TEXT_PRIMARY = 0xFFF0F0F0.toInt()
        private const val TEXT_BODY = 0xFFC0C0C0.toInt()
        private const val TEXT_DIM = 0xFF808080.toInt()
    }
}
