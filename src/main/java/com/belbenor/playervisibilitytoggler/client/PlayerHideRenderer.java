/*
 * At the end of every client tick, flips its own hidePlayers flag once per pending click of the
 * toggle key from Keybinds, which must already be registered.
 */
package com.belbenor.playervisibilitytoggler.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class PlayerHideRenderer {
    public static boolean hidePlayers = false;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (Keybinds.toggleHidePlayers.consumeClick()) {
                hidePlayers = !hidePlayers;
                System.out.println("Hide players toggled: " + hidePlayers);
            }
        });
    }
}
