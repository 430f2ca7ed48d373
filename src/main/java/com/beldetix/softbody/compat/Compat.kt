package com.beldetix.softbody.compat

import net.fabricmc.loader.api.FabricLoader
import org.slf4j.LoggerFactory

/**
 * Runtime detection of optional mods.
 *
 * Companion APIs are only reached via reflection, and every such call
 * catches [Throwable].
 */
object Compat {

    private val log = LoggerFactory.getLogger("Softbody/Compat")

    val sodium: Boolean      by lazy { isLoaded("sodium") }
    val iris: Boolean        by lazy { isLoaded("iris") }
    val indium: Boolean      by lazy { isLoaded("indium") }
    val optifabric: Boolean  by lazy { isLoaded("optifabric") || isLoaded("optifine") }
    val continuity: Boolean  by lazy { isLoaded("continuity") }
    val modmenu: Boolean     by lazy { isLoaded("modmenu") }

    /**
     * Iris API instance, only looked up when Iris is loaded. `Any?` so no
     * Iris class is referenced directly. Reflectively invoked for
     * shader-state queries.
     */
    private val irisApi: Any? by lazy {
        // Returning before Class.forName keeps Iris classes from being loaded at all when Iris is
        // absent.
        if (!iris) return@lazy null
        runCatching {
            val cls = Class.forName("net.irisshaders.iris.api.v0.IrisApi")
            cls.getMethod("getInstance").invoke(null)
        }.getOrElse {
            // Fallback package path
            runCatching {
                val cls = Class.forName("net.coderbot.iris.api.v0.IrisApi")
                cls.getMethod("getInstance").invoke(null)
            }.getOrNull()
        }
    }

    /**
     * True iff an Iris shader pack is currently in use. Always
     * false when Iris is absent.
     */
    fun shadersActive(): Boolean {
        val api = irisApi ?: return false
        return runCatching {
            // The method is looked up on each call, so a failure here only makes this call return
            // false.
            val method = api.javaClass.getMethod("isShaderPackInUse")
            // A non-Boolean or null result counts as no shaders.
            method.invoke(api) as? Boolean ?: false
        }.getOrDefault(false)
    }

    /**
     * A loader failure counts as the mod being absent instead of breaking initialisation.
     */
    private fun isLoaded(id: String): Boolean =
        runCatching { FabricLoader.getInstance().isModLoaded(id) }.getOrDefault(false)

    fun logSummary() {
        val present = buildList {
            if (sodium)     add("Sodium")
            if (iris)       add("Iris")
            if (indium)     add("Indium")
            if (optifabric) add("OptiFabric/OptiFine")
            if (continuity) add("Continuity")
            if (modmenu)    add("ModMenu")
        }
        if (present.isEmpty()) log.info("No optional render mods detected — vanilla path.")
        else log.info("Detected render-side companions: {}", present.joinToString(", "))
        // This warns in addition to the summary line whenever OptiFabric or OptiFine is detected.
        if (optifabric) {
            log.warn("OptiFabric is not officially supported on 1.21+. Wobble behaviour is best-effort.")
        }
    }
}
