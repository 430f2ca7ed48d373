package com.beldetix.softbody

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.physics.SquishManager
import java.nio.file.Files
import net.fabricmc.loader.api.FabricLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SettingsTest {
    private val file = FabricLoader.getInstance().configDir.resolve("softbody.json")

    @Test
    fun `keys missing from the file keep their defaults and present keys win`() {
        Game.world()
        Files.writeString(file, """{ "entityStiffness": 0.2, "auraWobbleEnabled": true }""")

        SoftbodyConfig.load()

        assertEquals(0.2, SquishManager.stiffness)
        assertEquals(true, SoftbodyConfig.auraWobbleEnabled)
        assertEquals(6.0, SoftbodyConfig.auraWobbleRadius)
        assertEquals(true, SoftbodyConfig.pokeWobbleEnabled)
        assertEquals(256, SoftbodyConfig.blockMaxEntries)
    }
}
