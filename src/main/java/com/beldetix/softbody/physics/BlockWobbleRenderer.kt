package com.beldetix.softbody.physics

import com.beldetix.softbody.compat.Compat
import com.beldetix.softbody.config.SoftbodyConfig

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents
import net.minecraft.class_1921
import net.minecraft.class_243
import net.minecraft.class_310
import net.minecraft.class_4588
import net.minecraft.class_4696
import net.minecraft.class_5819

import org.joml.Matrix4f

/**
 * Renderer for wobbling blocks, drawn after entities.
 *
 * Per block, from `[bottomOffset, topOffset]`:
 *   - **squash** = `sy = clamp(1 - (bottomOffsetY - topOffsetY) × 1.3, 0.55..1.0)`
 *   - **bulge**  = max(√(1/sy) + max(|tx|,|tz|) × 2.2, 1.02)
 *   - **lean**   = `Matrix4f(m10 = tx, m12 = tz)`, a horizontal shear by height
 *
 * Each block is drawn inside its own push/pop of the matrix stack.
 */
object BlockWobbleRenderer {

    /**
     * One random source is shared by all draws; the renderer uses it only for model variants.
     */
    private val random: class_5819 = class_5819.method_43047()

    fun register() {
        WorldRenderEvents.AFTER_ENTITIES.register { ctx ->
            if (SoftbodyConfig.disableBlockOverlayUnderShaders && Compat.shadersActive()) return@register
            if (!SoftbodyConfig.blockWobbleEnabled) return@register
            val mc = class_310.method_1551()
            val world = mc.field_1687 ?: return@register
            val consumers = ctx.consumers() ?: return@register
            val matrices = ctx.matrixStack() ?: return@register
            val cam: class_243 = ctx.camera().method_19326()
            val brm = mc.method_1541()

            for (e in BlockWobbleManager.snapshot()) {
                val pos = e.pos
                val bottomOff = e.sim.bottomOffset()
                val topOff = e.sim.topOffset()

                val tx = topOff.x.toFloat()
                val tz = topOff.z.toFloat()
                // Positive when the top has dropped or the bottom has risen. For example, top y
                // -0.2 and bottom y 0.1 give 0.3, so sy = 0.61 and the base bulge is about 1.28.
                val compression = (-topOff.y + bottomOff.y).toFloat()
                // Squash — keep gentle so the block doesn't read as a flat blob.
                val sy = (1.0f - compression * 1.3f).coerceIn(0.55f, 1.0f)
                // Volume-preserving bulge from squash, plus directional lean bulge.
                val baseBulge = if (sy > 1e-4f) sqrt(1.0 / sy).toFloat() else 1f
                val leanMag = max(abs(tx), abs(tz))
                // The floor of 1.02 keeps the wobbling copy slightly wider than the static block
                // underneath it, so the static faces stay hidden.
                val bulge = (baseBulge + leanMag * 2.2f).coerceAtLeast(1.02f)

                matrices.method_22903()
                // The pivot is the bottom-centre of the block, so the y offset has no +0.5; squash
                // then pulls the top down while the base stays on the floor.
                matrices.method_22904(pos.method_10263() - cam.field_1352 + 0.5, pos.method_10264() - cam.field_1351, pos.method_10260() - cam.field_1350 + 0.5)
                // Center the scale on the block's bottom-center, not on the corner origin.
                matrices.method_22905(bulge, sy, bulge)
                if (abs(tx) + abs(tz) > 1e-4f) {
                    // Shear: X and Z shift in proportion to Y, so the top leans by the top offset.
                    val m = Matrix4f()
                    m.m10(tx)
                    m.m12(tz)
                    // The shear is applied after the scale in the matrix stack, so the lean acts
                    // on unscaled model coordinates. At y = 1 the top moves by (tx, tz).
                    matrices.method_23760().method_23761().mul(m)
                }
                // Shift the block model so its bottom-center sits on the pivot.
                matrices.method_22904(-0.5, 0.0, -0.5)

                val layer: class_1921 = class_4696.method_23679(e.state)
                val buffer: class_4588 = consumers.getBuffer(layer)
                // The model is tessellated again every frame for every active entry, so render
                // cost grows with the number of entries, up to maxEntries.
                brm.method_3355(e.state, pos, world, matrices, buffer, false, random)
                matrices.method_22909()
            }
        }
    }
}
