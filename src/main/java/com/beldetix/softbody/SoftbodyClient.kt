/*
 * Client entrypoint: loads the config, registers the block wobble renderer and the poke and aura
 * input handlers, then hooks two events. At the end of each world tick it advances SquishManager
 * and BlockWobbleManager, each gated by its own config flag. Whenever a class_429 screen finishes
 * init, it adds a Softbody Options button.
 */
package com.beldetix.softbody

import com.beldetix.softbody.config.SoftbodyConfig
import com.beldetix.softbody.input.AuraWobble
import com.beldetix.softbody.input.PokeWobble
import com.beldetix.softbody.physics.BlockWobbleManager
import com.beldetix.softbody.physics.BlockWobbleRenderer
import com.beldetix.softbody.physics.SquishManager
import com.beldetix.softbody.ui.SoftbodyOptionsScreen
import com.beldetix.softbody.ui.WobblyButtonWidget
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents
import net.fabricmc.fabric.api.client.screen.v1.Screens
import net.minecraft.class_2561
import net.minecraft.class_429

object SoftbodyClient : ClientModInitializer {
    override fun onInitializeClient() {
        // Config is loaded before any handler is registered, so the flags read inside the handlers
        // below are the loaded ones.
        SoftbodyConfig.load()
        BlockWobbleRenderer.register()
        PokeWobble.register()
        AuraWobble.register()

        // Flags are read every tick, so toggling either one takes effect on the next tick without
        // re-registering.
        ClientTickEvents.END_WORLD_TICK.register { world ->
            if (SoftbodyConfig.entityWobbleEnabled) {
                SquishManager.tick(world)
            }
            if (SoftbodyConfig.blockWobbleEnabled) {
                BlockWobbleManager.tick(world)
            }
        }

        ScreenEvents.AFTER_INIT.register { client, screen, _, scaledHeight ->
            if (screen is class_429) {
                val text = class_2561.method_43470("Softbody Options")
                val btn = WobblyButtonWidget(
                    6,
                    scaledHeight - 26,
                    150,
                    20,
                    text,
                    {
                        client.method_1507(
                            SoftbodyOptionsScreen(screen)
                        )
                    }
                )
                Screens.getButtons(screen).add(btn)
            }
        }
    }
}
