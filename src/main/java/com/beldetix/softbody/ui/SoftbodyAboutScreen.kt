/*
 * Builds an about page with a bordered panel of three portraits, a donation note and link buttons.
 * method_25426 adds a Back button in the footer band, a donate button and two link buttons, and
 * works out the portrait row, storing those positions in the layout fields. method_25394 draws the
 * background, header, panel, portraits with centred captions, wrapped donation text and footer,
 * then the child widgets on top. Rendering depends on method_25426 having filled the layout
 * fields; until then they are all 0 and everything stacks near the top. The Back button and
 * method_25419 both return to parent.
 */
package com.beldetix.softbody.ui

import java.net.URI

import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_4068
import net.minecraft.class_437
import net.minecraft.class_751
import net.minecraft.class_766

/**
 * parent may be null; it is passed unchanged to method_1507 from both exit paths.
 */
class SoftbodyAboutScreen(
    private val parent: class_437?,
) : class_437(class_2561.method_43470("About Softbody")) {

    /**
     * These three sizes drive both methods, so changing headerH moves the panel, portraits and
     * buttons together.
     */
    private val padding = 12
    private val headerH = 32
    private val footerH = 36

    override fun method_25426() {
        super.method_25426()
        val centerX = field_22789 / 2

        // The 20-px Back button sits 8 px into the 36-px footer band; with a height of 240 it
        // spans y 212 to 232.
        val footerY = field_22790 - footerH + 8
        method_37063(
            WobblyButtonWidget(centerX - 50, footerY, 100, 20, class_2561.method_43470("Back")) {
                field_22787?.method_1507(parent)
            }
        )

        // pfpY = 32 + 12 + 36 = 80, which leaves room between the panel top (44) and the portraits
        // for the version line drawn at panelY + 10.
        val pfpY = headerH + padding + 36
        val pfpSize = 64
        val pfpGap = 24
        // The row is 64*3 + 24*2 = 240 px wide, so on a 480-px screen it starts at 120 and ends at
        // 360.
        val totalPfpW = pfpSize * 3 + pfpGap * 2
        val pfpStartX = centerX - totalPfpW / 2

        // donateY = 80 + 64 + 76 = 220; the gap holds the captions at +8 and +20 below the
        // portraits and the heading and blurb drawn 32 and 18 px above donateY.
        val donateY = pfpY + pfpSize + 76

        method_37063(
            WobblyButtonWidget(centerX - 90, donateY, 180, 22, class_2561.method_43470("☕  Donate on Ko-fi")) {
                openUrl("https://donate.example/team")
            }
        )

        // socialY = 252; the two 90-px buttons at centerX-95 and centerX+5 leave a 10-px gap
        // centred on the screen.
        val socialY = donateY + 32
        method_37063(
            WobblyButtonWidget(centerX - 95, socialY, 90, 20, class_2561.method_43470("Discord")) {
                openUrl("https://chat.example/invite")
            }
        )
        method_37063(
            WobblyButtonWidget(centerX + 5, socialY, 90, 20, class_2561.method_43470("X (Twitter)")) {
                openUrl("https://social.example/team")
            }
        )

        // Stash layout values for render.
        layoutPfpY = pfpY; layoutPfpStartX = pfpStartX; layoutPfpSize = pfpSize
        layoutPfpGap = pfpGap; layoutDonateY = donateY; layoutSocialY = socialY
    }

    /**
     * Written only by method_25426 and read only by method_25394.
     */
    private var layoutPfpY = 0
    private var layoutPfpStartX = 0
    private var layoutPfpSize = 0
    private var layoutPfpGap = 0
    private var layoutDonateY = 0
    private var layoutSocialY = 0

    private fun openUrl(url: String) {
        // runCatching discards any exception, whether from a malformed URI or from the open call,
        // so a failed open changes nothing and shows no message.
        runCatching { class_156.method_668().method_673(URI(url)) }
    }

    override fun method_25421(): Boolean = false

    // Panorama background.
    override fun method_25420(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        PANORAMA_RENDERER.method_3317(ctx, field_22789, field_22790, 1.0f, delta)
        // The BG_WASH fill covers the whole screen after the panorama, darkening it under
        // everything else.
        ctx.method_25294(0, 0, field_22789, field_22790, BG_WASH)
    }

    override fun method_25394(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // The background is drawn directly here instead of through super, which would paint it
        // over the panels.
        method_25420(ctx, mouseX, mouseY, delta)

        // Header
        ctx.method_25294(0, 0, field_22789, headerH, BG_PANEL)
        // A one-pixel accent line sits at y = headerH, just below the header bar.
        ctx.method_25294(0, headerH, field_22789, headerH + 1, ACCENT)
        ctx.method_27535(field_22793, field_22785, padding, 12, TEXT_PRIMARY)

        val centerX = field_22789 / 2
        val panelW = 460
        val panelX = centerX - panelW / 2
        val panelY = headerH + padding
        // The panel ends 36 px below socialY; with the numbers above it runs from 44 to 288, 16 px
        // past the social buttons.
        val panelH = (layoutSocialY + 36) - panelY
        drawPanel(ctx, panelX, panelY, panelW, panelH)

        // Authors section
        val verText = class_2561.method_43470("Softbody 1.0  ·  build 2026.04.245")
        ctx.method_27534(field_22793, verText, centerX, panelY + 10, ACCENT)

        // PFPs with captions + roles
        val labels = arrayOf("rowan", "ellis", "morgan")
        val roles = arrayOf("Lead developer", "Assisting developer", "Video maker")
        val ids = arrayOf(PFP_BELDETIX, PFP_GREENVR, PFP_SUPER)
        // These tints appear only when drawing a portrait texture throws.
        val tints = intArrayOf(0xFF6F4FA0.toInt(), 0xFF3FA060.toInt(), 0xFFB05050.toInt())

        for (i in 0..2) {
            // Each portrait is 88 px (size plus gap) right of the previous one, e.g. 120, 208 and
            // 296.
            val x = layoutPfpStartX + i * (layoutPfpSize + layoutPfpGap)
            val y = layoutPfpY
            drawPfp(ctx, x, y, layoutPfpSize, ids[i], tints[i], labels[i].first().uppercaseChar().toString())
            // Captions are centred by subtracting half their measured width from the portrait's
            // centre, with the name 8 px and the role 20 px below it.
            ctx.method_27535(field_22793, class_2561.method_43470(labels[i]),
                x + layoutPfpSize / 2 - field_22793.method_27525(class_2561.method_43470(labels[i])) / 2,
                y + layoutPfpSize + 8, TEXT_PRIMARY)
            ctx.method_51439(field_22793, class_2561.method_43470(roles[i]),
                x + layoutPfpSize / 2 - field_22793.method_27525(class_2561.method_43470(roles[i])) / 2,
                y + layoutPfpSize + 20, TEXT_DIM, false)
        }

        // Donate text
        ctx.method_27534(field_22793, class_2561.method_43470("Please donate"),
            centerX, layoutDonateY - 32, ACCENT)
        val donateBlurb = "Donating helps us do what we do and continue at a good pace."
        val wrapped = field_22793.method_1728(class_2561.method_43470(donateBlurb), 320)
        var ty = layoutDonateY - 18
        // Each line from method_1728 is centred by its own width, starting 18 px above donateY and
        // stepping 11 px down.
        for (line in wrapped) {
            val w = field_22793.method_30880(line)
            ctx.method_51430(field_22793, line, centerX - w / 2, ty, TEXT_BODY, false)
            ty += 11
        }

        // Footer
        ctx.method_25294(0, field_22790 - footerH, field_22789, field_22790, BG_PANEL)
        ctx.method_25294(0, field_22790 - footerH, field_22789, field_22790 - footerH + 1, ACCENT_DIM)
        val copyright = class_2561.method_43470("© Placeholder Studio  ·  Placeholder Crew  ·  2026 – present")
        // The footer text sits 14 px above the footer band, not inside it.
        ctx.method_27534(field_22793, copyright, centerX, field_22790 - footerH - 14, TEXT_DIM)

        // The child widgets are drawn last, so the buttons appear on top of the panels. Super's
        // render would draw the background again over the panels, so only the widgets are drawn.
        method_25396().forEach { (it as? class_4068)?.method_25394(ctx, mouseX, mouseY, delta) }
    }

    /**
     * If the texture call throws anything, the portrait becomes a solid tint square with the
     * centred initial; in both cases a 1-px border is drawn over its edges.
     */
    private fun drawPfp(ctx: class_332, x: Int, y: Int, size: Int, id: class_2960, fallbackTint: Int, initial: String) {
        var drewTexture = false
        try {
            ctx.method_25290(id, x, y, 0f, 0f, size, size, size, size)
            drewTexture = true
        } catch (e: Throwable) {}
        if (!drewTexture) {
            ctx.method_25294(x, y, x + size, y + size, fallbackTint)
            // The initial is drawn only when field_22787 is non-null and is shifted up 4 px to sit
            // near the vertical centre.
            field_22787?.let { c ->
                val textR = c.field_1772
                val tw = textR.method_27525(class_2561.method_43470(initial))
                ctx.method_27535(textR, class_2561.method_43470(initial), x + size / 2 - tw / 2, y + size / 2 - 4, TEXT_PRIMARY)
            }
        }
        // 1px border for contrast
        ctx.method_25294(x, y, x + size, y + 1, BORDER)
        ctx.method_25294(x, y + size - 1, x + size, y + size, BORDER)
        ctx.method_25294(x, y, x + 1, y + size, BORDER)
        ctx.method_25294(x + size - 1, y, x + size, y + size, BORDER)
    }

    override fun method_25419() {
        // Same result as the Back button.
        field_22787?.method_1507(parent)
    }

    /**
     * The four border strips lie inside the w by h rectangle, so the panel's outer size stays w by
     * h.
     */
    private fun drawPanel(ctx: class_332, x: Int, y: Int, w: Int, h: Int) {
        ctx.method_25294(x, y, x + w, y + h, BG_PANEL)
        ctx.method_25294(x, y, x + w, y + 1, BORDER)
        ctx.method_25294(x, y + h - 1, x + w, y + h, BORDER)
        ctx.method_25294(x, y, x + 1, y + h, BORDER)
        ctx.method_25294(x + w - 1, y, x + w, y + h, BORDER)
    }

    companion object {
        /**
         * Kept in the companion, so every instance shares one panorama renderer.
         */
        private val PANORAMA = class_751(class_2960.method_60655("minecraft", "textures/gui/title/background/panorama"))
        private val PANORAMA_RENDERER = class_766(PANORAMA)
        private val PFP_BELDETIX = class_2960.method_60655("softbody", "textures/ui/pfp/rowan.png")
        private val PFP_GREENVR = class_2960.method_60655("softbody", "textures/ui/pfp/ellis.png")
        private val PFP_SUPER = class_2960.method_60655("softbody", "textures/ui/pfp/morgan.png")

        /**
         * Colours are packed ints with alpha in the top byte; literals above Int.MAX_VALUE are
         * Longs in Kotlin, hence toInt().
         */
        private const val BG_WASH: Int = 0x40000000
        private const val BG_PANEL: Int = 0xA0000000.toInt()
        private const val BORDER: Int = 0xFF3A3A3A.toInt()
        private const val ACCENT: Int = 0xFFE0E0E0.toInt()
        private const val ACCENT_DIM: Int = 0xFF606060.toInt()
        private const val TEXT_PRIMARY: Int = 0xFFF0F0F0.toInt()
        private const val TEXT_BODY: Int = 0xFFC0C0C0.toInt()
        private const val TEXT_DIM: Int = 0xFF808080.toInt()
    }
}
