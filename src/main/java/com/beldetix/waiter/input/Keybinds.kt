package com.beldetix.waiter.input

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.class_304
import net.minecraft.class_3675

/**
 * Only keyboard bindings are built here; code is a GLFW key code such as GLFW.GLFW_KEY_H.
 */
object Keybinds {

    /** Builds a keyboard (KEYSYM) binding and registers it with Fabric. */
    fun register(translationKey: String, code: Int, category: String): class_304 =
        KeyBindingHelper.registerKeyBinding(
            class_304(translationKey, class_3675.class_307.field_1668, code, category)
        )
}
