/*
 * A button that draws its own fill, border and centred text, distorted by two damped springs, a
 * horizontal shear and a vertical squash. method_25306 kicks both springs when UI wobble is
 * enabled, plays a sound and then lets super handle the click. method_48579 steps the springs by
 * the frame delta, adds a small pulse while hovered, applies scale and shear about the centre and
 * draws. Spring state belongs to each instance and decays back to rest.
 */
package com.beldetix.softbody.ui

import com.beldetix.softbody.config.SoftbodyConfig

import kotlin.math.PI
import kotlin.math.sin

import net.minecraft.class_1109
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3417
import net.minecraft.class_4185

import org.joml.Matrix4f

open class WobblyButtonWidget(
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    label: class_2561,
    onClick: class_4185.class_4241,
) : class_4185(x, y, width, height, label, onClick, class_4185.field_40754) {

    private var shearX = 0f
    private var shearXVel = 0f
    private var squashY = 0f
    private var squashYVel = 0f
    private var hoverPulse = 0f

    /**
     * Both springs use these values, which match the slider's constants.
     */
    private val stiffness = 0.25f
    private val damping = 0.35f

    override fun method_25306() {
        // Each click kicks the shear either left or right at random, so the wobble differs from
        // click to click; with UI wobble off the button stays still.
        if (SoftbodyConfig.uiWobbleEnabled) {
            shearXVel += 1.6f * if (Math.random() < 0.5) -1f else 1f
            squashYVel -= 0.55f
        }
        // The sound plays even with wobble off.
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_4757(class_3417.field_15015.comp_349(), 1.2f, 0.5f)
        )
        // super runs last, so the kick and sound come before the click action, such as a screen
        // change.
        super.method_25306()
    }

    override fun method_48579(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // Spring dynamics
        val dt = delta.coerceIn(0f, 2f)
        // With shearX 0, velocity 1.6 and dt 1, velocity becomes 1.6 * 0.65 = 1.04 and shearX
        // 1.04.
        shearXVel += (-shearX * stiffness) * dt
        shearXVel *= (1f - damping * dt).coerceAtLeast(0f)
        shearX += shearXVel * dt

        squashYVel += (-squashY * stiffness) * dt
        squashYVel *= (1f - damping * dt).coerceAtLeast(0f)
        squashY += squashYVel * dt

        if (method_49606()) {
            // The phase wraps at 2π and advances 0.18 per unit of delta, about 35 steps per cycle
            // at delta 1; it keeps its value while not hovered.
            hoverPulse = (hoverPulse + dt * 0.18f) % (2f * PI.toFloat())
        }

        // Pivot
        val cx = method_46426() + field_22758 * 0.5f
        val cy = method_46427() + field_22759 * 0.5f
        val sx = shearX * 0.1f
        // The hover pulse adds at most 1.5% to the height.
        val sy = 1f + squashY * 0.18f + if (method_49606()) sin(hoverPulse) * 0.015f else 0f
        // Squash keeps a rough area balance: the button widens as it shortens.
        val sxScale: Float = 1f + (-squashY) * 0.1f

        val matrices = ctx.method_51448()
        matrices.method_22903()
        matrices.method_22904(cx.toDouble(), cy.toDouble(), 0.0)
        val m = Matrix4f().scale(sxScale, sy, 1f)
        // In JOML, m10 is column 1, row 0, so x gains sx times y and the top and bottom edges
        // slide in opposite directions about the centre.
        val shear = Matrix4f().m10(sx)
        m.mul(shear)
        // The combined scale and shear is multiplied into the current pose between the two
        // translations, so it pivots on the button's centre.
        matrices.method_23760().method_23761().mul(m)
        matrices.method_22904(-cx.toDouble(), -cy.toDouble(), 0.0)

        // Background
        val bg = when {
            // Disabled buttons get a fainter fill, and their text turns grey.
            !field_22763 -> 0x60000000
            method_49606() -> 0xA0202020.toInt()
            else -> 0x80000000.toInt()
        }
        val border = if (method_49606()) 0xFFE0E0E0.toInt() else 0xFF3A3A3A.toInt()

        // Fill + 1px border
        ctx.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, bg)
        ctx.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + 1, border)
        ctx.method_25294(method_46426(), method_46427() + field_22759 - 1, method_46426() + field_22758, method_46427() + field_22759, border)
        ctx.method_25294(method_46426(), method_46427(), method_46426() + 1, method_46427() + field_22759, border)
        ctx.method_25294(method_46426() + field_22758 - 1, method_46427(), method_46426() + field_22758, method_46427() + field_22759, border)

        // Text
        val tr = class_310.method_1551().field_1772
        val color = if (field_22763) 0xFFF0F0F0.toInt() else 0xFF808080.toInt()
        ctx.method_27534(tr, method_25369(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, color)

        // Pops the pose pushed before drawing, restoring the untransformed matrix.
        matrices.method_22909()
    }
}
