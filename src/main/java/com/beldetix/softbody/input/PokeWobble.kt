/*
 * Each client tick, while poke wobble is enabled, handles every pending press of the registered
 * key against the current hit target. An entity hit gets two SquishManager kicks in one random
 * horizontal direction. A block with either of two tags starts a breadth-first spread through
 * connected blocks with those tags, and any other non-empty block is kicked alone through
 * BlockWobbleManager.
 */
package com.beldetix.softbody.input

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.physics.BlockWobbleManager
import com.beldetix.softbody.physics.SquishManager
import com.beldetix.waiter.input.Keybinds
import com.beldetix.waiter.math.Vec3
import kotlin.collections.ArrayDeque
import kotlin.math.cos
import kotlin.math.sin
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.minecraft.class_2338
import net.minecraft.class_239
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_3481
import net.minecraft.class_3965
import net.minecraft.class_3966
import net.minecraft.class_638
import org.lwjgl.glfw.GLFW

/**
 * Pokes the targeted entity or block (H by default) to make it wobble.
 *
 * Entities get a squish kick; logs and leaves wobble the whole connected
 * tree; any other block wobbles on its own.
 */
object PokeWobble {

    private lateinit var key: class_304

    fun register() {
        key = Keybinds.register(
            "key.softbody.poke",
            GLFW.GLFW_KEY_H,
            "key.categories.softbody",
        )
        ClientTickEvents.END_CLIENT_TICK.register { mc ->
            if (!SoftbodyConfig.pokeWobbleEnabled) return@register
            // The loop calls handle once for each true result of method_1436 within the same tick.
            while (key.method_1436()) handle(mc)
        }
    }

    private fun handle(mc: class_310) {
        val world = mc.field_1687 ?: return
        val hit = mc.field_1765 ?: return
        when (hit.method_17783()) {
            class_239.class_240.field_1331 -> {
                val ent = (hit as class_3966).method_17782()
                val a = Math.random() * Math.PI * 2
                val dx = cos(a)
                val dz = sin(a)
                // Both kicks share angle a; with a = 0 the top kick is (0.6, 0.2, 0) and the body
                // kick is (0.2, 0, 0).
                SquishManager.kickTop(ent, Vec3(dx * 0.6, 0.2, dz * 0.6))
                SquishManager.kick(ent, Vec3(dx * 0.2, 0.0, dz * 0.2))
            }
            class_239.class_240.field_1332 -> {
                val bhr = hit as class_3965
                val state = world.method_8320(bhr.method_17777())
                if (state.method_26215()) return
                // These are the same two tags wobbleTree accepts; other non-empty blocks fall
                // through to pokeBlock.
                if (state.method_26164(class_3481.field_15475) || state.method_26164(class_3481.field_15503)) {
                    wobbleTree(world, bhr.method_17777())
                    return
                }
                pokeBlock(world, bhr.method_17777())
            }
            else -> {}
        }
    }

    private fun pokeBlock(world: class_638, pos: class_2338) {
        val state = world.method_8320(pos)
        val e = BlockWobbleManager.register(state, pos)
        val a = Math.random() * Math.PI * 2
        // k 0.9 gives a top kick of horizontal length 0.54 and downward 0.9, and a bottom kick up
        // 0.45.
        val k = 0.9
        val lx = cos(a) * k * 0.6
        val lz = sin(a) * k * 0.6
        e.sim.kickTop(Vec3(lx, -k, lz))
        e.sim.kickBottom(Vec3(0.0, k * 0.5, 0.0))
        e.age = 0
    }

    /** The six face-neighbour offsets followed from a log. */
    private val ALL_DIRS = arrayOf(
        intArrayOf( 1, 0, 0), intArrayOf(-1, 0, 0),
        intArrayOf( 0, 1, 0), intArrayOf( 0,-1, 0),
        intArrayOf( 0, 0, 1), intArrayOf( 0, 0,-1),
    )
    /** Leaves spread in the same six directions as logs. */
    private val LEAF_DIRS = arrayOf(
        intArrayOf( 1, 0, 0), intArrayOf(-1, 0, 0),
        intArrayOf( 0, 1, 0), intArrayOf( 0,-1, 0),
        intArrayOf( 0, 0, 1), intArrayOf( 0, 0,-1),
    )

    /** BFS outward from the start block through connected logs and leaves. */
    private fun wobbleTree(world: class_638, start: class_2338) {
        val visited = HashSet<class_2338>()
        val queue = ArrayDeque<class_2338>()
        val origin = start.method_10062()
        queue.add(origin)
        val cap = 256 // upper bound on visited blocks
        // One angle is chosen for the whole spread, so every accepted block sways in the same
        // horizontal direction.
        val a = Math.random() * Math.PI * 2
        val lx = cos(a) * 0.7
        val lz = sin(a) * 0.7
        // visited also holds air and untagged blocks, so reaching the 256 cap can stop the spread
        // before 256 blocks have wobbled.
        while (queue.isNotEmpty() && visited.size < cap) {
            val p = queue.removeFirst()
            // A block can be queued more than once before it is visited; this check turns the
            // later copies into no-ops.
            if (!visited.add(p)) continue
            val s = world.method_8320(p)
            if (s.method_26215()) continue
            val isLog = s.method_26164(class_3481.field_15475)
            val isLeaf = s.method_26164(class_3481.field_15503)
            if (!isLog && !isLeaf) continue

            val e = BlockWobbleManager.register(s, p)
            // Leaves sway more and squash less than logs.
            val sway = if (isLeaf) 1.0 else 0.8
            val squash = if (isLeaf) 0.5 else 0.9
            // With a = 0 a leaf gets top (0.7, -0.5, 0) and bottom (0, 0.25, 0), while a log gets
            // top (0.56, -0.9, 0) and bottom (0, 0.45, 0).
            e.sim.kickTop(Vec3(lx * sway, -squash, lz * sway))
            e.sim.kickBottom(Vec3(0.0, squash * 0.5, 0.0))
            e.age = 0

            val neighbours = if (isLog) ALL_DIRS else LEAF_DIRS
            for (d in neighbours) {
                val n = p.method_10069(d[0], d[1], d[2])
                // Neighbours of every accepted block are queued, and the tag check on dequeue is
                // what ends the spread at blocks with neither tag.
                if (n !in visited) queue.add(n)
            }
        }
    }
}
