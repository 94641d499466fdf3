/*
 * Registers the mod's two key mappings and turns presses of the toggle key into flips of a shared
 * hidePlayers flag, with a chat confirmation. register must run before tick, since tick reads
 * toggleHidePlayers, which stays null until then. The flag is public, and the chat command writes
 * it too.
 */
package com.belbenor.playervisibilitytoggler.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class Keybinds {
    public static KeyMapping toggleHidePlayers;
    public static KeyMapping openGui;
    public static boolean hidePlayers = false;

    private static final KeyMapping.Category CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath("playerhide", "visibilitytoggle"));

    public static void register() {
        toggleHidePlayers = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.playerhide.toggle",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_P,
                CATEGORY));

        openGui = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.playerhide.opengui",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_O,
                CATEGORY));
    }

    public static void tick() {
        // Drains every click queued since the last call, so two presses within one tick flip the
        // flag twice and leave it unchanged.
        while (toggleHidePlayers.consumeClick()) {
            hidePlayers = !hidePlayers;
            System.out.println("Hide Players: " + hidePlayers);

            // Also send a chat message for visual feedback
            Minecraft client = Minecraft.getInstance();
            // No player exists before joining a world, so the flag still flips but only the
            // console line is printed.
            if (client.player != null) {
                if (hidePlayers) {
                    client.player.sendSystemMessage(Component.literal("§a§lPlayer Visibility Toggler: ON"));
                } else {
                    client.player.sendSystemMessage(Component.literal("§c§lPlayer Visibility Toggler: OFF"));
                }
            }
        }
    }
}
