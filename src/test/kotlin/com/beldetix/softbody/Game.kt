package com.beldetix.softbody

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.physics.BlockWobbleManager
import com.beldetix.softbody.physics.SquishManager
import host.Boot
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2626
import net.minecraft.class_2680
import net.minecraft.class_310
import net.minecraft.class_638

/** The game as the host runs it, for the tests: the mod started from fabric.mod.json. */
object Game {
    val mc: class_310 get() = class_310.method_1551()
    val stone: class_2680 get() = class_2246.field_10340.method_9564()

    /**
     * A fresh world: a stone floor at y 63, the player standing at (0.5, 64, 0.5) as the camera; the
     * managers emptied and the settings at their defaults.
     */
    fun world(): class_638 {
        // Settings and managers are reset after the start, so nothing from an earlier test carries
        // over.
        Boot.start()
        SoftbodyConfig.resetToDefaults()
        SquishManager.clear()
        BlockWobbleManager.clear()
        val world = class_638()
        // A 17 × 17 floor from −8 to 8, so x 100 is well off it.
        for (x in -8..8) for (z in -8..8) world.method_8652(class_2338(x, 63, z), stone, 3)
        val player = class_1657(world).apply { method_5814(0.5, 64.0, 0.5); method_24830(true) }
        world.method_53875(player)
        mc.field_1687 = world
        mc.field_1724 = player
        // The player is also the camera, so range checks measure from (0.5, 64, 0.5).
        mc.field_1719 = player
        // No crosshair target and no screen; each test sets its own.
        mc.field_1765 = null
        mc.field_1755 = null
        return world
    }

    /** A block update packet from the server, as the network handler gets it. */
    fun place(pos: class_2338, block: class_2248 = class_2246.field_10340) =
        mc.method_1562().method_11136(class_2626(pos, block.method_9564()))

    fun mob(world: class_638, x: Double, y: Double, z: Double): class_1309 =
        class_1309(world, 0.6f, 1.95f).apply { method_5814(x, y, z); method_24830(true); world.method_53875(this) }

    /** What the logs printed while [action] ran. */
    fun logs(action: () -> Unit): String {
        val old = System.err
        val out = ByteArrayOutputStream()
        System.setErr(PrintStream(out, true))
        // System.err is restored in finally, even if action throws.
        try { action() } finally { System.setErr(old) }
        return out.toString()
    }
}
