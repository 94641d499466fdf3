/*
 * Client entry point that wires up the keys, the /pvt command and two tick-end callbacks. The
 * first callback handles the toggle key and opens the menu for each press of its key. Once per
 * session it also puts the local player's name on the whitelist, after taking that name off the
 * blacklist.
 */
package com.belbenor.playervisibilitytoggler.client;

import com.belbenor.playervisibilitytoggler.client.command.PlayerHideCommand;
import com.belbenor.playervisibilitytoggler.client.gui.PlayerHideScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

public class PlayerVisibilityTogglerClient implements ClientModInitializer {
    private static boolean hasAutoWhitelisted = false;

    @Override
    public void onInitializeClient() {
        // Runs first because both tick callbacks read the key mappings it creates.
        Keybinds.register();

        // Register command
        ClientCommandRegistrationCallback.EVENT
                .register((dispatcher, registryAccess) -> PlayerHideCommand.register(dispatcher));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            Keybinds.tick();

            while (Keybinds.openGui.consumeClick()) {
                Minecraft.getInstance().setScreen(new PlayerHideScreen());
            }

            // Auto-whitelist current player on first tick after joining
            if (client.player != null && !hasAutoWhitelisted) {
                String playerName = client.player.getName().getString();

                // Check if they're blacklisted and remove that
                if (BlacklistManager.isBlacklisted(playerName)) {
                    BlacklistManager.removePlayer(playerName);
                }

                // Add to whitelist
                if (!WhitelistManager.isWhitelisted(playerName)) {
                    WhitelistManager.addPlayer(playerName);
                }

                // Set after the first tick that has a player, so the lists are touched once per
                // join. The branch below clears it whenever no player exists, so the next join
                // repeats the step.
                hasAutoWhitelisted = true;
            } else if (client.player == null) {
                hasAutoWhitelisted = false; // Reset when disconnected
            }
        });

        PlayerHideRenderer.register();
    }
}
