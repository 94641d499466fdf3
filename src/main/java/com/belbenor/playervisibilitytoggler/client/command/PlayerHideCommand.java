/*
 * Builds the client-side /pvt command tree. It has whitelist and blacklist subcommands that add,
 * remove or list names through the two list managers, toggle to flip or set the hiding flag held
 * in Keybinds, gui to open the menu screen, and help. Name arguments get tab suggestions from the
 * server's online player list. Each handler reports through the command source's feedback and
 * returns 1.
 */
package com.belbenor.playervisibilitytoggler.client.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.belbenor.playervisibilitytoggler.client.BlacklistManager;
import com.belbenor.playervisibilitytoggler.client.Keybinds;
import com.belbenor.playervisibilitytoggler.client.WhitelistManager;
import com.belbenor.playervisibilitytoggler.client.gui.PlayerHideScreen;

import java.util.Set;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

public class PlayerHideCommand {

    /**
     * Suggests names from the connection's online player list whose lower-cased form starts with
     * the lower-cased text typed so far; for example, typing "st" offers both "Steve" and "STAN".
     * With no connection, as before joining, nothing is suggested, but the future still completes,
     * so the client gets an empty list.
     */
    private static final SuggestionProvider<FabricClientCommandSource> PLAYER_SUGGESTIONS = (context, builder) -> {
        String remaining = builder.getRemaining().toLowerCase();

        Minecraft client = Minecraft.getInstance();
        if (client.getConnection() != null) {
            for (PlayerInfo entry : client.getConnection().getOnlinePlayers()) {
                String name = entry.getProfile().name();
                if (name.toLowerCase().startsWith(remaining)) {
                    // The name is suggested in its own casing, so a chosen name is stored exactly
                    // as the server lists it, which matters because the managers compare names
                    // case-sensitively.
                    builder.suggest(name);
                }
            }
        }

        return builder.buildFuture();
    };

    /**
     * Each player argument uses StringArgumentType.string(), which takes one unquoted word or a
     * quoted string, so a name with spaces needs quotes. toggle can run on its own to flip the
     * flag, while its on and off children set the flag outright. Suggestions only help: any text
     * is accepted as a name, including the names of offline players.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(
                ClientCommands.literal("pvt")
                        .then(ClientCommands.literal("whitelist")
                                .then(ClientCommands.literal("add")
                                        .then(ClientCommands.argument("player", StringArgumentType.string())
                                                .suggests(PLAYER_SUGGESTIONS)
                                                .executes(PlayerHideCommand::addToWhitelist)))
                                .then(ClientCommands.literal("remove")
                                        .then(ClientCommands.argument("player", StringArgumentType.string())
                                                .suggests(PLAYER_SUGGESTIONS)
                                                .executes(PlayerHideCommand::removeFromWhitelist)))
                                .then(ClientCommands.literal("list")
                                        .executes(PlayerHideCommand::listWhitelist)))
                        .then(ClientCommands.literal("blacklist")
                                .then(ClientCommands.literal("add")
                                        .then(ClientCommands.argument("player", StringArgumentType.string())
                                                .suggests(PLAYER_SUGGESTIONS)
                                                .executes(PlayerHideCommand::addToBlacklist)))
                                .then(ClientCommands.literal("remove")
                                        .then(ClientCommands.argument("player", StringArgumentType.string())
                                                .suggests(PLAYER_SUGGESTIONS)
                                                .executes(PlayerHideCommand::removeFromBlacklist)))
                                .then(ClientCommands.literal("list")
                                        .executes(PlayerHideCommand::listBlacklist)))
                        .then(ClientCommands.literal("toggle")
                                .executes(PlayerHideCommand::toggleHiding)
                                .then(ClientCommands.literal("on")
                                        .executes(ctx -> setHiding(ctx, true)))
                                .then(ClientCommands.literal("off")
                                        .executes(ctx -> setHiding(ctx, false))))
                        .then(ClientCommands.literal("gui")
                                .executes(PlayerHideCommand::openGui))
                        .then(ClientCommands.literal("help")
                                .executes(PlayerHideCommand::showHelp)));
    }

    /**
     * Checks membership first, so a repeated add only reports and skips the file rewrite that
     * addPlayer would otherwise do.
     */
    private static int addToWhitelist(CommandContext<FabricClientCommandSource> ctx) {
        String playerName = StringArgumentType.getString(ctx, "player");

        if (WhitelistManager.isWhitelisted(playerName)) {
            ctx.getSource().sendFeedback(Component.literal("§e" + playerName + " is already whitelisted!"));
        } else {
            WhitelistManager.addPlayer(playerName);
            ctx.getSource().sendFeedback(Component.literal("§aAdded " + playerName + " to whitelist!"));
        }

        // Returns 1 whether or not anything changed, so Brigadier counts the duplicate case as a
        // success too.
        return 1;
    }

    /**
     * Mirrors addToWhitelist: a name that is not listed only gets a notice, and the file is left
     * untouched.
     */
    private static int removeFromWhitelist(CommandContext<FabricClientCommandSource> ctx) {
        String playerName = StringArgumentType.getString(ctx, "player");

        if (!WhitelistManager.isWhitelisted(playerName)) {
            ctx.getSource().sendFeedback(Component.literal("§e" + playerName + " is not whitelisted!"));
        } else {
            WhitelistManager.removePlayer(playerName);
            ctx.getSource().sendFeedback(Component.literal("§cRemoved " + playerName + " from whitelist!"));
        }

        return 1;
    }

    private static int listWhitelist(CommandContext<FabricClientCommandSource> ctx) {
        // Names come out in HashSet order, which is neither alphabetical nor the order in which
        // they were added.
        Set<String> whitelisted = WhitelistManager.getWhitelistedPlayers();

        if (whitelisted.isEmpty()) {
            ctx.getSource().sendFeedback(Component.literal("§eWhitelist is empty!"));
        } else {
            ctx.getSource().sendFeedback(Component.literal("§6=== Whitelisted Players ==="));
            for (String name : whitelisted) {
                ctx.getSource().sendFeedback(Component.literal("§7- §f" + name));
            }
        }

        return 1;
    }

    /**
     * Uses the same duplicate check as the whitelist add, so an existing entry causes no rewrite
     * of the blacklist file.
     */
    private static int addToBlacklist(CommandContext<FabricClientCommandSource> ctx) {
        String playerName = StringArgumentType.getString(ctx, "player");

        if (BlacklistManager.isBlacklisted(playerName)) {
            ctx.getSource().sendFeedback(Component.literal("§e" + playerName + " is already blacklisted!"));
        } else {
            BlacklistManager.addPlayer(playerName);
            ctx.getSource().sendFeedback(
                    Component.literal("§cAdded " + playerName + " to blacklist! They will NEVER render."));
        }

        return 1;
    }

    /**
     * Only a listed name is removed and saved; a name that is not listed gets a notice instead.
     */
    private static int removeFromBlacklist(CommandContext<FabricClientCommandSource> ctx) {
        String playerName = StringArgumentType.getString(ctx, "player");

        if (!BlacklistManager.isBlacklisted(playerName)) {
            ctx.getSource().sendFeedback(Component.literal("§e" + playerName + " is not blacklisted!"));
        } else {
            BlacklistManager.removePlayer(playerName);
            ctx.getSource().sendFeedback(Component.literal("§aRemoved " + playerName + " from blacklist!"));
        }

        return 1;
    }

    private static int listBlacklist(CommandContext<FabricClientCommandSource> ctx) {
        // Lists in the same unordered way as listWhitelist, and an empty set gives a single notice
        // line.
        Set<String> blacklisted = BlacklistManager.getBlacklistedPlayers();

        if (blacklisted.isEmpty()) {
            ctx.getSource().sendFeedback(Component.literal("§eBlacklist is empty!"));
        } else {
            ctx.getSource().sendFeedback(Component.literal("§4=== Blacklisted Players ==="));
            for (String name : blacklisted) {
                ctx.getSource().sendFeedback(Component.literal("§7- §c" + name));
            }
        }

        return 1;
    }

    /**
     * Writes Keybinds.hidePlayers, the same flag the toggle key flips, so the key and the command
     * always act on one state.
     */
    private static int toggleHiding(CommandContext<FabricClientCommandSource> ctx) {
        Keybinds.hidePlayers = !Keybinds.hidePlayers;
        showHidingStatus(ctx);
        return 1;
    }

    /**
     * Sets the value directly, so /pvt toggle on when hiding is already on just repeats the ON
     * message.
     */
    private static int setHiding(CommandContext<FabricClientCommandSource> ctx, boolean enabled) {
        Keybinds.hidePlayers = enabled;
        showHidingStatus(ctx);
        return 1;
    }

    /**
     * Sends the state twice: once as command feedback and once as the same system chat line the
     * toggle key sends. The second message is sent only while a player exists.
     */
    private static void showHidingStatus(CommandContext<FabricClientCommandSource> ctx) {
        if (Keybinds.hidePlayers) {
            ctx.getSource().sendFeedback(Component.literal("§aPlayer visibility toggler is now §lON§r§a!"));
        } else {
            ctx.getSource().sendFeedback(Component.literal("§cPlayer visibility toggler is now §lOFF§r§c!"));
        }

        Minecraft client = Minecraft.getInstance();
        if (client.player != null) {
            if (Keybinds.hidePlayers) {
                client.player.sendSystemMessage(Component.literal("§a§lPlayer Visibility Toggler: ON"));
            } else {
                client.player.sendSystemMessage(Component.literal("§c§lPlayer Visibility Toggler: OFF"));
            }
        }
    }

    /**
     * Opens the screen through the client's execute method rather than directly from the handler,
     * and reports success at once.
     */
    private static int openGui(CommandContext<FabricClientCommandSource> ctx) {
        Minecraft.getInstance().execute(() -> {
            Minecraft.getInstance().setScreen(new PlayerHideScreen());
        });
        return 1;
    }

    /**
     * Prints one line per subcommand and then the menu key as it is currently bound, not its O
     * default, so a rebinding made in the controls menu shows up here.
     */
    private static int showHelp(CommandContext<FabricClientCommandSource> ctx) {
        ctx.getSource().sendFeedback(Component.literal("§6=== Player Hide Commands ==="));
        ctx.getSource().sendFeedback(Component.literal("§e/pvt whitelist add <player>§7 - Add player to whitelist"));
        ctx.getSource().sendFeedback(
                Component.literal("§e/pvt whitelist remove <player>§7 - Remove player from whitelist"));
        ctx.getSource()
                .sendFeedback(Component.literal("§e/pvt whitelist list§7 - Show all whitelisted players"));
        ctx.getSource()
                .sendFeedback(Component
                        .literal("§c/pvt blacklist add <player>§7 - Add player to blacklist (NEVER renders)"));
        ctx.getSource()
                .sendFeedback(Component.literal("§c/pvt blacklist remove <player>§7 - Remove player from blacklist"));
        ctx.getSource()
                .sendFeedback(Component.literal("§c/pvt blacklist list§7 - Show all blacklisted players"));
        ctx.getSource().sendFeedback(Component.literal("§b/pvt toggle [on|off]§7 - Toggle player hiding"));
        ctx.getSource().sendFeedback(Component.literal("§b/pvt gui§7 - Open the player hide GUI"));
        ctx.getSource().sendFeedback(Component.literal("§e/pvt help§7 - Show this help message"));

        // Get the current keybind from the actual KeyMapping
        String guiKeyName = Keybinds.openGui.getTranslatedKeyMessage().getString();
        // An unbound key shows as a translated "not bound" label, so the mapping itself is asked.
        // An empty name is reported as disabled too.
        if (Keybinds.openGui.isUnbound() || guiKeyName.isEmpty()) {
            ctx.getSource().sendFeedback(Component.literal("§7Menu Keybind: §cDisabled§7 (use /pvt gui)"));
        } else {
            // Shows the key's localized display name, the same text the controls menu uses for
            // that key.
            ctx.getSource().sendFeedback(Component.literal("§7Menu Keybind: §e" + guiKeyName));
        }

        return 1;
    }
}
