package com.beldetix.softbody.config

import com.google.gson.GsonBuilder
import com.beldetix.softbody.physics.BlockWobbleManager
import com.beldetix.softbody.physics.SquishManager
import com.beldetix.softbody.physics.SquishRender
import com.beldetix.softbody.physics.SquishWaves
import java.nio.file.Files
import java.nio.file.Path
import net.fabricmc.loader.api.FabricLoader
import org.slf4j.LoggerFactory

/**
 * User-facing configuration. Persisted as JSON at `<config>/softbody.json`; values are pushed into
 * the subsystem managers via [apply].
 *
 * Fields are mutable `var` with plain mutation (no [apply] on change) —
 * call [apply] after editing, and [save] to persist.
 */
object SoftbodyConfig {

    private val log = LoggerFactory.getLogger("Softbody/Config")
    private val gson = GsonBuilder().setPrettyPrinting().create()

    // ---------- behaviour toggles ----------
    var entityWobbleEnabled = true
    var blockWobbleEnabled = true
    var wavesEnabled = true
    var uiWobbleEnabled = true
    /** Wobble a poked entity feels. Toggleable independently from [entityWobbleEnabled]. */
    var pokeWobbleEnabled = true
    /** Aura wobble. Default OFF. */
    var auraWobbleEnabled = false
    var auraWobbleRadius = 6.0
    var auraWobbleDensity = 2
    var auraWobbleStrength = 0.25

    // ---------- entity tuning (SquishManager) ----------
    var entityStiffness = 0.07
    var entityTopMotionScale = 5.5
    var entityBottomMotionScale = 1.1
    var entityVerticalMotionScale = 3.0
    var entityMaxOffset = 1.2
    /** Stored as distance; squared into SquishManager. */
    var entityCullRange = 96.0
    /** Wobble amplitude multiplier. */
    var renderIntensity = 1.6

    // ---------- block tuning (BlockWobbleManager) ----------
    var blockStiffness = 0.10
    var blockPlaceKick = 0.45
    var blockPushScale = 2.4
    var blockSwingKick = 0.55
    var blockLandKick = 0.50
    var blockMaxOffset = 0.35
    /** Stored as distance; squared into BlockWobbleManager. */
    var blockCullRange = 80.0
    var blockMaxEntries = 256

    // ---------- ripple/wave tuning (SquishWaves) ----------
    /** How far a ripple's wave travels. */
    var waveRadius = 9.0
    /** Suppress the block wobble overlay while a shader pack is in use. */
    var disableBlockOverlayUnderShaders = true

    private fun path(): Path {
        return FabricLoader.getInstance().configDir.resolve("softbody.json")
    }

    /** Load from disk (creating a default file if missing) and apply. */
    fun load() {
        val p = path()
        // On first run the defaults are pushed to the managers and then written out, so later
        // loads always find a file.
        if (!Files.exists(p)) {
            apply()
            save()
            return
        }
        try {
            // Gson builds this data class through the no-argument constructor that its default
            // parameters give it, so a key missing from the file keeps that setting's default and a
            // present key wins. An empty file makes fromJson return null, and the first field access
            // below throws.
            val snap = gson.fromJson(Files.readString(p), Snapshot::class.java)
            // The whole snapshot is parsed before any field is touched, so a parse failure leaves
            // every field at its in-memory value rather than half-loaded.
            entityWobbleEnabled = snap.entityWobbleEnabled
            blockWobbleEnabled = snap.blockWobbleEnabled
            wavesEnabled = snap.wavesEnabled
            uiWobbleEnabled = snap.uiWobbleEnabled
            pokeWobbleEnabled = snap.pokeWobbleEnabled
            auraWobbleEnabled = snap.auraWobbleEnabled
            auraWobbleRadius = snap.auraWobbleRadius
            auraWobbleDensity = snap.auraWobbleDensity
            auraWobbleStrength = snap.auraWobbleStrength
            entityStiffness = snap.entityStiffness
            entityTopMotionScale = snap.entityTopMotionScale
            entityBottomMotionScale = snap.entityBottomMotionScale
            entityVerticalMotionScale = snap.entityVerticalMotionScale
            entityMaxOffset = snap.entityMaxOffset
            entityCullRange = snap.entityCullRange
            renderIntensity = snap.renderIntensity
            blockStiffness = snap.blockStiffness
            blockPlaceKick = snap.blockPlaceKick
            blockPushScale = snap.blockPushScale
            blockSwingKick = snap.blockSwingKick
            blockLandKick = snap.blockLandKick
            blockMaxOffset = snap.blockMaxOffset
            blockCullRange = snap.blockCullRange
            blockMaxEntries = snap.blockMaxEntries
            waveRadius = snap.waveRadius
            disableBlockOverlayUnderShaders = snap.disableBlockOverlayUnderShaders
            apply()
            log.info("Loaded config from {}", p)
        } catch (t: Throwable) {
            log.warn("Failed to load config; using defaults: {}", t.toString())
            apply()
        }
    }

    /** Persist current values to disk. */
    fun save() {
        val p = path()
        try {
            // The config directory may not exist yet. Failures here or in the write are only
            // logged, so a save can be lost without the caller knowing.
            Files.createDirectories(p.parent)
            // Arguments are positional and must follow the Snapshot declaration order. Many
            // neighbours share a type, such as Double after Double, so swapping two of them still
            // compiles and silently writes each value under the other's key.
            val snap = Snapshot(
                entityWobbleEnabled, blockWobbleEnabled, wavesEnabled, uiWobbleEnabled, pokeWobbleEnabled, auraWobbleEnabled, auraWobbleRadius, auraWobbleDensity, auraWobbleStrength,
                entityStiffness, entityTopMotionScale, entityBottomMotionScale, entityVerticalMotionScale,
                entityMaxOffset, entityCullRange, renderIntensity, blockStiffness, blockPlaceKick, blockPushScale,
                blockSwingKick, blockLandKick, blockMaxOffset, blockCullRange, blockMaxEntries, waveRadius,
                disableBlockOverlayUnderShaders
            )
            Files.writeString(p, gson.toJson(snap))
        } catch (t: Throwable) {
            log.warn("Failed to save config: {}", t.toString())
        }
    }

    /** Push current values into the subsystem managers. (The enable toggles are not pushed.) */
    fun apply() {
        SquishManager.stiffness = entityStiffness
        SquishManager.topMotionScale = entityTopMotionScale
        SquishManager.bottomMotionScale = entityBottomMotionScale
        SquishManager.verticalMotionScale = entityVerticalMotionScale
        SquishManager.maxOffset = entityMaxOffset
        // The managers compare squared distances. With the default 96.0 this passes 9216.0.
        SquishManager.cullRangeSq = entityCullRange * entityCullRange

        SquishRender.intensity = renderIntensity

        BlockWobbleManager.stiffness = blockStiffness
        BlockWobbleManager.placeKick = blockPlaceKick
        BlockWobbleManager.pushScale = blockPushScale
        BlockWobbleManager.swingKick = blockSwingKick
        BlockWobbleManager.landKick = blockLandKick
        BlockWobbleManager.maxBlockOffset = blockMaxOffset
        // With the default 80.0 this passes 6400.0.
        BlockWobbleManager.cullRangeSq = blockCullRange * blockCullRange
        BlockWobbleManager.maxEntries = blockMaxEntries

        SquishWaves.radius = waveRadius
    }

    /** Restore the built-in defaults (does not write the file). */
    fun resetToDefaults() {
        // These literals duplicate the field initialisers above and must be kept in step with them
        // by hand.
        entityWobbleEnabled = true
        blockWobbleEnabled = true
        wavesEnabled = true
        uiWobbleEnabled = true
        pokeWobbleEnabled = true
        auraWobbleEnabled = false
        auraWobbleRadius = 6.0
        auraWobbleDensity = 2
        auraWobbleStrength = 0.25

        entityStiffness = 0.07
        entityTopMotionScale = 5.5
        entityBottomMotionScale = 1.1
        entityVerticalMotionScale = 3.0
        entityMaxOffset = 1.2
        entityCullRange = 96.0
        renderIntensity = 1.6

        blockStiffness = 0.10
        blockPlaceKick = 0.45
        blockPushScale = 2.4
        blockSwingKick = 0.55
        blockLandKick = 0.50
        blockMaxOffset = 0.35
        blockCullRange = 80.0
        blockMaxEntries = 256

        waveRadius = 9.0
        disableBlockOverlayUnderShaders = true

        // This applies the restored values to the managers but does not save them. The file keeps
        // the old values until save is called, and the next load restores them.
        apply()
    }

    /**
     * Gson uses these property names as the JSON keys. Renaming one makes existing files lose that
     * setting, which then loads as its default. The defaults match the field initialisers above.
     */
    private data class Snapshot(
        val entityWobbleEnabled: Boolean = true,
        val blockWobbleEnabled: Boolean = true,
        val wavesEnabled: Boolean = true,
        val uiWobbleEnabled: Boolean = true,
        val pokeWobbleEnabled: Boolean = true,
        val auraWobbleEnabled: Boolean = false,
        val auraWobbleRadius: Double = 6.0,
        val auraWobbleDensity: Int = 2,
        val auraWobbleStrength: Double = 0.25,
        val entityStiffness: Double = 0.07,
        val entityTopMotionScale: Double = 5.5,
        val entityBottomMotionScale: Double = 1.1,
        val entityVerticalMotionScale: Double = 3.0,
        val entityMaxOffset: Double = 1.2,
        val entityCullRange: Double = 96.0,
        val renderIntensity: Double = 1.6,
        val blockStiffness: Double = 0.10,
        val blockPlaceKick: Double = 0.45,
        val blockPushScale: Double = 2.4,
        val blockSwingKick: Double = 0.55,
        val blockLandKick: Double = 0.50,
        val blockMaxOffset: Double = 0.35,
        val blockCullRange: Double = 80.0,
        val blockMaxEntries: Int = 256,
        val waveRadius: Double = 9.0,
        val disableBlockOverlayUnderShaders: Boolean = true
    )
}
