package com.beldetix.waiter.math

/** Mutable 3D vector; `Vec3()` is the zero vector. */
class Vec3(var x: Double = 0.0, var y: Double = 0.0, var z: Double = 0.0) {

    /**
     * Mutates in place and returns this, so every holder of this Vec3 sees the change.
     */
    fun set(x: Double, y: Double, z: Double): Vec3 {
        this.x = x; this.y = y; this.z = z
        return this
    }

    /**
     * Squared to skip a sqrt; compare it with a squared limit, e.g. speed 2 against 4.
     */
    fun lengthSquared(): Double = x * x + y * y + z * z
}
