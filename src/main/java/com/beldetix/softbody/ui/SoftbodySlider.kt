/*
 * A labelled slider that keeps its position in field_22753 as a fraction from 0 to 1 and maps it
 * onto the range min to max, rounded to the given number of decimals. Each call to method_25344
 * passes that value to onChange and then to SoftbodyConfig.apply, while releasing the mouse saves
 * the config. Clicks and releases kick a vertical spring when UI wobble is enabled. method_48579
 * advances the spring every frame and draws the track, fill, border, handle and label inside a
 * matrix scaled about the widget's centre.
 */
package com.beldetix.softbody.ui

import com.beldetix.softbody.config.SoftbodyConfig

import kotlin.math.pow
import kotlin.math.roundToLong

import net.minecraft.class_1109
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3417
import net.minecraft.class_357

/**
 * The starting fraction is clamped, so with min 0, max 10 and initial 12.5 the slider starts full.
 */
open class SoftbodySlider(
    x: Int, y: Int, width: Int, height: Int,
    private val label: String,
    private val min: Double,
    private val max: Double,
    initial: Double,
    private val decimals: Int,
    private val onChange: (Double) -> Unit,
) : class_357(x, y, width, height, class_2561.method_43473(), ((initial - min) / (max - min)).coerceIn(0.0, 1.0)) {

    private var squashY = 0f
    private var squashYVel = 0f

    init {
        // Sets the label once so it shows before the first change.
        method_25346()
    }

    private fun currentValue(): Double {
        // With decimals 2, step is 0.01 and a raw 3.14159 becomes round(314.159) * 0.01 = 3.14;
        // the product can carry float error, so method_25346 formats with fixed decimals.
        val step = 10.0.pow(-decimals.toDouble())
        val raw = min + field_22753 * (max - min)
        return (raw / step).roundToLong() * step
    }

    override fun method_25346() {
        val v = currentValue()
        // With zero decimals the value prints as a whole number, without a trailing ".0".
        val valueText = if (decimals == 0) v.toLong().toString() else "%.${decimals}f".format(v)
        method_25355(class_2561.method_43470("$label: $valueText"))
    }

    override fun method_25344() {
        onChange(currentValue())
        // Applying on every change gives live values while dragging, but saving waits for
        // method_25357.
        SoftbodyConfig.apply()
    }

    override fun method_25348(mouseX: Double, mouseY: Double) {
        super.method_25348(mouseX, mouseY)
        // A click pushes the spring one way (-0.4) and the release pushes it back (+0.3).
        if (SoftbodyConfig.uiWobbleEnabled) squashYVel -= 0.4f
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_4757(class_3417.field_15015.comp_349(), 1.4f, 0.7f)
        )
    }

    override fun method_25357(mouseX: Double, mouseY: Double) {
        super.method_25357(mouseX, mouseY)
        if (SoftbodyConfig.uiWobbleEnabled) squashYVel += 0.3f
        SoftbodyConfig.save()
    }

    override fun method_48579(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // Slider spring
        val dt = delta.coerceIn(0f, 2f)
        // dt is clamped to 0..2, the pull is -0.25 * squashY and velocity keeps 1 - 0.35*dt per
        // step, e.g. 0.65 at dt 1.
        squashYVel += -squashY * 0.25f * dt
        squashYVel *= (1f - 0.35f * dt).coerceAtLeast(0f)
        squashY += squashYVel * dt

        // Squash around center
        val cx = (method_46426() + field_22758 * 0.5f).toDouble()
        val cy = (method_46427() + field_22759 * 0.5f).toDouble()
        // Height scales by 1 + 0.2*squashY and width by 1 - 0.05*squashY; squashY -0.4 gives 0.92
        // tall and 1.02 wide, pivoting on the centre through the translations.
        val sy = 1f + squashY * 0.2f
        val matrices = ctx.method_51448()
        matrices.method_22903()
        matrices.method_22904(cx, cy, 0.0)
        matrices.method_22905(1f + (-squashY) * 0.05f, sy, 1f)
        matrices.method_22904(-cx, -cy, 0.0)

        // Track
        val track = 0x80000000.toInt()
        // Value fill
        val fill = 0xFF505050.toInt()
        // Handle color
        val handleColor = if (method_49606()) 0xFFF0F0F0.toInt() else 0xFFC0C0C0.toInt()
        val border = if (method_49606()) 0xFFE0E0E0.toInt() else 0xFF3A3A3A.toInt()

        ctx.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, track)
        // The fill spans the inner width (width - 2); at fraction 0.5 and width 100 it is 49 px.
        val fillW = (field_22753 * (field_22758 - 2)).toInt()
        ctx.method_25294(method_46426() + 1, method_46427() + 1, method_46426() + 1 + fillW, method_46427() + field_22759 - 1, fill)
        // Border
        ctx.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + 1, border)
        ctx.method_25294(method_46426(), method_46427() + field_22759 - 1, method_46426() + field_22758, method_46427() + field_22759, border)
        ctx.method_25294(method_46426(), method_46427(), method_46426() + 1, method_46427() + field_22759, border)
        ctx.method_25294(method_46426() + field_22758 - 1, method_46427(), method_46426() + field_22758, method_46427() + field_22759, border)
        // Handle
        val hx = method_46426() + (field_22753 * (field_22758 - 4)).toInt()
        ctx.method_25294(hx, method_46427(), hx + 4, method_46427() + field_22759, handleColor)

        // Label
        val tr = class_310.method_1551().field_1772
        ctx.method_27534(tr, method_25369(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, 0xFFF0F0F0.toInt())
        // Pops the matrix pushed before drawing, so the squash does not leak into later widgets.
        matrices.method_22909()
    }
}
