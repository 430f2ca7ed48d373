package com.beldetix.softbody

import com.beldetix.softbody.compat.Compat
import com.beldetix.softbody.physics.SquishManager
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Softbody common entrypoint: drops squish state for unloaded entities and
 * logs which optional companion mods are present.
 */
object Softbody : ModInitializer {
    const val ID = "softbody"
    val LOG: Logger = LoggerFactory.getLogger("Softbody")

    override fun onInitialize() {
        // Entity squish state lives in SquishManager, so an unloaded entity's entry is dropped
        // here rather than kept until the manager is next touched.
        ServerEntityEvents.ENTITY_UNLOAD.register { entity, _ ->
            SquishManager.forget(entity)
        }
        // Reading the lazy flags here resolves all mod checks once at startup.
        Compat.logSummary()
        LOG.info("Softbody initialised — everything is now slightly more pillowy.")
    }
}
