/*
 * Tests of SoftbodyConfig's save, load and reset against softbody.json in Fabric's config
 * directory. settings gathers every primitive Boolean, Double or Int field declared on the config
 * object by reflection, so a new setting of those types is covered automatically, and the count
 * check must then change with it.
 */
package com.beldetix.softbody

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.physics.BlockWobbleManager
import com.beldetix.softbody.physics.SquishManager
import com.beldetix.softbody.physics.SquishRender
import com.beldetix.softbody.physics.SquishWaves
import com.google.gson.JsonParser
import java.nio.file.Files
import net.fabricmc.loader.api.FabricLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SettingsTest {
    private val file = FabricLoader.getInstance().configDir.resolve("softbody.json")

    /** Every setting, as the fields behind SoftbodyConfig's properties. */
    private val settings = SoftbodyConfig::class.java.declaredFields
        .filter { it.type == Boolean::class.javaPrimitiveType || it.type == Double::class.javaPrimitiveType || it.type == Int::class.javaPrimitiveType }
        .onEach { it.isAccessible = true }

    @Test
    fun `save then load gives back every setting under its own key and pushes it to the managers`() {
        Game.world()
        // Each field gets a value unlike its default and unique by index: booleans flipped, ints
        // 100 + i, doubles 10.0 + i; set(null, v) works because the fields are static on the
        // object.
        val wanted = settings.mapIndexed { i, f ->
            val v: Any = when (f.type) {
                Boolean::class.javaPrimitiveType -> !(f.get(null) as Boolean)
                Int::class.javaPrimitiveType -> 100 + i
                else -> 10.0 + i
            }
            f.set(null, v)
            f.name to v
        }.toMap()

        SoftbodyConfig.save()
        SoftbodyConfig.resetToDefaults()
        SoftbodyConfig.load()

        // 26 is the number of such settings; adding or removing one changes it.
        assertEquals(26, wanted.size)
        assertEquals(wanted, settings.associate { it.name to it.get(null) })
        val json = JsonParser.parseString(Files.readString(file)).asJsonObject
        // The JSON keys must be exactly the field names, no more and no fewer.
        assertEquals(wanted.keys, json.keySet())
        // Loading also pushes derived values to the managers; the cull range is stored squared, so
        // 12.0 would become 144.0.
        assertEquals(SoftbodyConfig.entityCullRange * SoftbodyConfig.entityCullRange, SquishManager.cullRangeSq)
        assertEquals(SoftbodyConfig.blockMaxEntries, BlockWobbleManager.maxEntries)
        assertEquals(SoftbodyConfig.renderIntensity, SquishRender.intensity)
        assertEquals(SoftbodyConfig.waveRadius, SquishWaves.radius)
    }

    @Test
    fun `an unreadable or empty file keeps the values and logs a warning`() {
        Game.world()
        // Both malformed JSON and an empty file must log the warning and leave the radius at 11.0.
        for (text in listOf("{ not json", "")) {
            SoftbodyConfig.auraWobbleRadius = 11.0
            Files.writeString(file, text)
            val log = Game.logs { SoftbodyConfig.load() }
            assertTrue(log.contains("WARN Softbody/Config - Failed to load config"), log)
            assertEquals(11.0, SoftbodyConfig.auraWobbleRadius)
        }
    }

    @Test
    fun `keys missing from the file keep their defaults and present keys win`() {
        Game.world()
        Files.writeString(file, """{ "entityStiffness": 0.2, "auraWobbleEnabled": true }""")

        SoftbodyConfig.load()

        // The present key is read back through SquishManager.stiffness, and the missing ones keep
        // their defaults of 6.0, true and 256.
        assertEquals(0.2, SquishManager.stiffness)
        assertEquals(true, SoftbodyConfig.auraWobbleEnabled)
        assertEquals(6.0, SoftbodyConfig.auraWobbleRadius)
        assertEquals(true, SoftbodyConfig.pokeWobbleEnabled)
        assertEquals(256, SoftbodyConfig.blockMaxEntries)
    }
}
