package com.beldetix.softbody.physics

import com.beldetix.waiter.math.Vec3

import java.util.concurrent.ConcurrentHashMap

import kotlin.math.floor
import kotlin.math.min
import kotlin.math.sqrt

import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_2338
import net.minecraft.class_239
import net.minecraft.class_2680
import net.minecraft.class_310
import net.minecraft.class_3965
import net.minecraft.class_638

/**
 * Tracks recently disturbed blocks, each with its own [SquishState] spring
 * simulation, and steps them every client tick. The visible offset is bounded
 * by clamping the simulated masses to [maxBlockOffset] of their anchors.
 */
object BlockWobbleManager {

    /** One per disturbed block, keyed by position. */
    class Entry(
        val state: class_2680,
        val pos: class_2338,
        val sim: SquishState = SquishState().apply { reset(0.0, 0.0, 0.0, 1.0) },
        var age: Int = 0
    )

    private val map = ConcurrentHashMap<class_2338, Entry>()

    var stiffness: Double = 0.1
    var placeKick: Double = 0.45
    var pushScale: Double = 2.4
    var swingKick: Double = 0.55
    var landKick: Double = 0.5
    var settleFrames: Int = 80
    var settleOffsetSq: Double = 4e-5

    /** Cap on simulation offset — clamped before it reaches the cube. */
    var maxBlockOffset: Double = 0.35

    /** Drop entries beyond this camera range (squared blocks). */
    var cullRangeSq: Double = 80.0 * 80.0

    /** Hard cap so a runaway spray of events can't blow up the map. */
    var maxEntries: Int = 256

    fun snapshot(): Collection<Entry> = map.values

    fun register(state: class_2680, pos: class_2338): Entry {
        // Keys are stored as the immutable copy of the position, so a mutable position passed in
        // can change later without corrupting the map key.
        val key = pos.method_10062()
        // An existing entry is returned untouched; callers reset its age and add their kick on top
        // of whatever motion it already has.
        map[key]?.let { return it }
        // Bound the map: if already at the cap, evict the entry with the highest age.
        if (map.size >= maxEntries) {
            // A linear scan over at most maxEntries entries; it runs only when the map is full and
            // a new position arrives.
            var oldest: class_2338? = null
            var bestAge = Int.MIN_VALUE
            for ((k, v) in map) if (v.age > bestAge) { bestAge = v.age; oldest = k }
            if (oldest != null) map.remove(oldest)
        }
        val created = Entry(state, key)
        map[key] = created
        return created
    }

    /** Placement pop: kick top down, bottom recoils up. */
    fun onPlaced(state: class_2680, pos: class_2338) {
        val e = register(state, pos)
        val k = placeKick
        e.sim.kickTop(Vec3(0.0, -k, 0.0))
        e.sim.kickBottom(Vec3(0.0, k * 0.5, 0.0))
        e.age = 0
    }

    /** External push on a block — small splash. */
    fun push(world: class_638, pos: class_2338, dir: Vec3) {
        val state = world.method_8320(pos)
        if (state.method_26215()) return
        val e = register(state, pos)
        val s = pushScale * 0.4
        e.sim.kickTop(Vec3(0.0, -s, 0.0))
        e.sim.kickBottom(Vec3(0.0, s * 0.5, 0.0))
        e.age = 0
    }

    /** Single-shot hit on the block under the crosshair. */
    fun onSwing() {
        val mc = class_310.method_1551()
        val world = mc.field_1687 ?: return
        val hit = mc.field_1765 ?: return
        if (hit.method_17783() != class_239.class_240.field_1332) return
        val bhr = hit as class_3965
        val pos = bhr.method_17777()
        val state = world.method_8320(pos)
        if (state.method_26215()) return
        val e = register(state, pos)
        val s = swingKick
        e.sim.kickTop(Vec3(0.0, -s, 0.0))
        e.sim.kickBottom(Vec3(0.0, s * 0.5, 0.0))
        e.age = 0
    }

    fun clear() {
        map.clear()
        lastOnGround = true
    }

    /** Per tick: apply spring, step, clamp, prune, then drive from player. */
    fun tick(world: class_638) {
        val dt = 0.05
        val mc = class_310.method_1551()
        val cam: class_1297? = mc.field_1719
        val cx = cam?.method_23317() ?: 0.0
        val cy = cam?.method_23318() ?: 0.0
        val cz = cam?.method_23321() ?: 0.0

        // The iterator of a ConcurrentHashMap is weakly consistent, so registering or removing
        // entries while this loop runs does not throw.
        val it = map.entries.iterator()
        while (it.hasNext()) {
            val e = it.next().value
            val pos = e.pos
            // Distance cull — don't simulate blocks far from the camera.
            if (cam != null) {
                val dx = pos.method_10263() + 0.5 - cx
                val dy = pos.method_10264() + 0.5 - cy
                val dz = pos.method_10260() + 0.5 - cz
                if (dx * dx + dy * dy + dz * dz > cullRangeSq) {
                    it.remove(); continue
                }
            }
            val current = world.method_8320(pos)
            // Reference comparison: any change to the block state at this position, including a
            // property change, drops the wobble instead of drawing the old state.
            if (current.method_26215() || current !== e.state) { it.remove(); continue }

            e.sim.applySpring(stiffness)
            // Fixed 0.05 s step, one client tick at twenty ticks per second, whatever the real
            // frame time.
            e.sim.world.step(dt, null)
            e.age++

            // Clamp visible offset.
            clampMass(e.sim.bottomMass.position, e.sim.bottomAnchor.position)
            // Clamping runs before the one-sided limits below, so each mass ends within
            // maxBlockOffset of its anchor and on the allowed side vertically.
            clampMass(e.sim.topMass.position, e.sim.topAnchor.position)
            // Asymmetric constraint: top can't rise above its anchor, bottom can't drop below its anchor.
            if (e.sim.topMass.position.y > e.sim.topAnchor.position.y) {
                // Setting previous as well as position removes the vertical velocity, assuming
                // velocity is inferred from the position change; without it the mass would keep
                // pushing past the anchor.
                e.sim.topMass.position.y = e.sim.topAnchor.position.y
                e.sim.topMass.previous.y = e.sim.topAnchor.position.y
            }
            if (e.sim.bottomMass.position.y < e.sim.bottomAnchor.position.y) {
                e.sim.bottomMass.position.y = e.sim.bottomAnchor.position.y
                e.sim.bottomMass.previous.y = e.sim.bottomAnchor.position.y
            }

            // These are read after clamping, so the finite check and the settle test see what will
            // be drawn.
            val b = e.sim.bottomOffset()
            val t = e.sim.topOffset()
            // Diverged? Drop this entry — animation goes away rather than crash.
            if (!b.x.isFinite() || !b.y.isFinite() || !b.z.isFinite()
                || !t.x.isFinite() || !t.y.isFinite() || !t.z.isFinite()) {
                it.remove()
                continue
            }
            // Entries are kept at least settleFrames ticks, 80 ticks or 4 s by default, even when
            // the offset is already tiny, so a fresh kick is not removed before it moves anything.
            if (e.age > settleFrames
                && b.lengthSquared() < settleOffsetSq && t.lengthSquared() < settleOffsetSq) {
                it.remove()
            }
        }

        driveFromPlayer(world)
    }

    /** Clamp [p] to within [maxBlockOffset] of [anchor]. Keeps the cube from
     *  rendering an absurdly stretched shape. */
    private fun clampMass(p: Vec3, anchor: Vec3) {
        val dx = p.x - anchor.x; val dy = p.y - anchor.y; val dz = p.z - anchor.z
        val len2 = dx * dx + dy * dy + dz * dz
        if (len2 > maxBlockOffset * maxBlockOffset) {
            val s = maxBlockOffset / sqrt(len2)
            p.x = anchor.x + dx * s
            p.y = anchor.y + dy * s
            p.z = anchor.z + dz * s
        }
    }

    /**
     * Starts true so a world loaded while standing on ground does not count as a landing; clear()
     * resets it for the same reason.
     */
    private var lastOnGround = true

    /** Per player tick: detect ground landings + blocks the player moves into. */
    private fun driveFromPlayer(world: class_638) {
        val player: class_1657 = class_310.method_1551().field_1724 ?: return
        val v = player.method_18798()
        val vx = v.field_1352; val vy = v.field_1351; val vz = v.field_1350

        // ── Landing detection: rising edge of onGround → splash the block we
        //    landed on with intensity proportional to downward speed. ──
        val nowGround = player.method_24828()
        if (nowGround && !lastOnGround) {
            // Only downward speed counts. At vy = -0.6, impact is 0.6, and s = min(0.78, 1) × 0.5
            // = 0.39.
            val impact = (-vy).coerceAtLeast(0.0)
            if (impact > 0.05) {
                // 0.05 below the feet picks the block the player is standing on rather than the
                // air cell the feet occupy.
                val under = class_2338.method_49637(player.method_23317(), player.method_5829().field_1322 - 0.05, player.method_23321())
                val s = (impact * 1.3).coerceAtMost(1.0) * landKick
                val state = world.method_8320(under)
                if (!state.method_26215()) {
                    val e = register(state, under)
                    e.sim.kickTop(Vec3(0.0, -s * 0.6, 0.0))      // pancake down
                    e.sim.kickBottom(Vec3(0.0, s * 0.6, 0.0))     // pancake up
                    e.age = 0
                }
            }
        }
        lastOnGround = nowGround

        // ── Contact: solid blocks touching the player's box get kicked in the
        //    horizontal direction the player is moving into them. ──
        val bb = player.method_5829().method_1014(0.05)
        val minX = floor(bb.field_1323).toInt(); val minY = floor(bb.field_1322).toInt(); val minZ = floor(bb.field_1321).toInt()
        val maxX = floor(bb.field_1320).toInt(); val maxY = floor(bb.field_1325).toInt(); val maxZ = floor(bb.field_1324).toInt()
        val pCenterX = (player.method_5829().field_1323 + player.method_5829().field_1320) * 0.5
        val pCenterZ = (player.method_5829().field_1321 + player.method_5829().field_1324) * 0.5
        val speed2 = vx * vx + vz * vz
        // Skipped only when moving slowly and airborne; a grounded player still scans, but a block
        // gets no kick unless horizontal motion points into it.
        if (speed2 < 1e-5 && !nowGround) return
        for (bx in minX..maxX) for (by in minY..maxY) for (bz in minZ..maxZ) {
            val pos = class_2338(bx, by, bz)
            val state = world.method_8320(pos)
            // Blocks with an empty collision shape, such as plants, are not kicked by contact.
            if (state.method_26215() || state.method_26220(world, pos).method_1110()) continue
            val bcx = bx + 0.5; val bcz = bz + 0.5
            var dx = bcx - pCenterX; var dz = bcz - pCenterZ
            val len2 = dx * dx + dz * dz
            // A block whose centre column matches the player's has no horizontal direction, so it
            // is skipped to avoid dividing by zero.
            if (len2 < 1e-6) continue
            val len = sqrt(len2); dx /= len; dz /= len
            val into = vx * dx + vz * dz
            if (into <= 0.001) continue
            // Capped at 0.7; the cap is reached once the speed toward the block is 0.7 / 1.6 ≈
            // 0.44.
            val strength = min(into * 1.6, 0.7)
            val e = register(state, pos)
            e.sim.kickTop(Vec3(dx * strength, -strength * 0.5, dz * strength))
            e.sim.kickBottom(Vec3(0.0, strength * 0.3, 0.0))
            e.age = 0
        }
    }
}
