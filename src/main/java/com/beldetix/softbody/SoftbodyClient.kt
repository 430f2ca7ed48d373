package com.beldetix.softbody

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents
import net.fabricmc.fabric.api.client.screen.v1.Screens
import net.minecraft.class_2561
import net.minecraft.class_429

object SoftbodyClient : ClientModInitializer {
    override fun onInitializeClient() {
        // Config loads first because the tick handlers and widgets registered below read its
        // flags.
        com.beldetix.softbody.config.SoftbodyConfig.load()
        com.beldetix.softbody.physics.BlockWobbleRenderer.register()
        com.beldetix.softbody.input.PokeWobble.register()
        com.beldetix.softbody.input.AuraWobble.register()

        // Both flags are read every world tick, so toggling them in the options screen takes
        // effect on the next tick without re-registering.
        ClientTickEvents.END_WORLD_TICK.register { world ->
            if (com.beldetix.softbody.config.SoftbodyConfig.entityWobbleEnabled) {
                com.beldetix.softbody.physics.SquishManager.tick(world)
            }
            if (com.beldetix.softbody.config.SoftbodyConfig.blockWobbleEnabled) {
                com.beldetix.softbody.physics.BlockWobbleManager.tick(world)
            }
        }

        // The button is added only to the options screen, placed 26 pixels above the bottom edge
        // so its 20-pixel height leaves a 6-pixel margin.
        ScreenEvents.AFTER_INIT.register { client, screen, _, scaledHeight ->
            if (screen is class_429) {
                val text = class_2561.method_43470("Softbody Options")
                val btn = com.beldetix.softbody.ui.WobblyButtonWidget(
                    6,
                    scaledHeight - 26,
                    150,
                    20,
                    text,
                    {
                        // The current options screen is passed in so the softbody screen has a
                        // screen to return to.
                        client.method_1507(
                            com.beldetix.softbody.ui.SoftbodyOptionsScreen(screen)
                        )
                    }
                )
                Screens.getButtons(screen).add(btn)
            }
        }
    }
}
