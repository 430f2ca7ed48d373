/*
 * Converts the bottom and top mass offsets into one matrix multiplied onto the pose stack's top
 * entry. The base of a model shifts by intensity times the bottom offset, and a point at the
 * entity's height by intensity times the top offset, with a linear shear between.
 */
package com.beldetix.softbody.physics

import com.beldetix.waiter.math.Vec3
import net.minecraft.class_1297
import net.minecraft.class_4587
import org.joml.Matrix4f
import kotlin.math.abs

object SquishRender {

    var intensity = 1.6

    fun apply(matrices: class_4587, entity: class_1297, bottomOff: Vec3, topOff: Vec3) {
        apply(matrices, entity.method_17682().toDouble(), bottomOff, topOff)
    }

    fun apply(matrices: class_4587, height: Double, bottomOff: Vec3, topOff: Vec3) {
        val h = height.coerceAtLeast(0.2)

        val bx = (bottomOff.x * intensity).toFloat()
        val by = (bottomOff.y * intensity).toFloat()
        val bz = (bottomOff.z * intensity).toFloat()

        val sx = ((topOff.x - bottomOff.x) * intensity / h).toFloat()
        val sy = ((topOff.y - bottomOff.y) * intensity / h).toFloat()
        val sz = ((topOff.z - bottomOff.z) * intensity / h).toFloat()

        val negligible = abs(bx) + abs(by) + abs(bz) +
            abs(sx) + abs(sy) + abs(sz) < 1e-4f
        // Skips the matrix multiply when the combined effect is below 1e-4, leaving the pose
        // untouched.
        if (negligible) return

        // JOML reads these column by column, so x' = x + sx·y, y' = (1+sy)·y, z' = z + sz·y;
        // offsets differing by 0.3 in x at h = 1.8 give sx ≈ 0.267.
        val m = Matrix4f().set(
            1f,  0f,    0f,    0f,   // column 0
            sx,  1f+sy, sz,    0f,   // column 1
            0f,  0f,    1f,    0f,   // column 2
            bx,  by,    bz,    1f,   // column 3
        )

        val last = matrices.method_23760()
        last.method_23761().mul(m)
    }
}
