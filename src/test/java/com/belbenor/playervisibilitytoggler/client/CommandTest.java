/*
 * Sends /pvt commands through Session and checks the §-coloured feedback they print and the JSON
 * list files saved under config. Each Session.run is a fresh launch over the same temporary game
 * directory, so a second run in one test sees only what the first saved to disk. Lines such as
 * join, bind, tab and screen go to the launcher alongside the commands, and their effect shows
 * only in the printed output.
 */
package com.belbenor.playervisibilitytoggler.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {
    @TempDir
    Path gameDir;

    @Test
    void whitelistAddRemoveListAndKeepsItAcrossStarts() throws Exception {
        // One run covers a new name, a duplicate and the removal of a name never added, and
        // expects their three messages in a row.
        String out = Session.run(gameDir, "/pvt whitelist add Steve", "/pvt whitelist add Steve", "/pvt whitelist remove Bob");
        assertTrue(out.contains("§aAdded Steve to whitelist!\n§eSteve is already whitelisted!\n§eBob is not whitelisted!"), out);
        // This is a new launch, so Steve can be listed only if the first run's file was read back.
        out = Session.run(gameDir, "/pvt whitelist list", "/pvt whitelist remove Steve", "/pvt whitelist list");
        assertTrue(out.contains("§6=== Whitelisted Players ===\n§7- §fSteve\n§cRemoved Steve from whitelist!\n"
                + "§eWhitelist is empty!"), out);
        // The removal must also rewrite the file, not just the list held in memory.
        assertFalse(Files.readString(gameDir.resolve("config/playerhide_whitelist.json")).contains("Steve"));
    }

    @Test
    void blacklistAddRemoveListAndKeepsItAcrossStarts() throws Exception {
        String out = Session.run(gameDir, "/pvt blacklist add Bob", "/pvt blacklist add Bob", "/pvt blacklist remove Steve");
        assertTrue(out.contains("§cAdded Bob to blacklist! They will NEVER render.\n§eBob is already blacklisted!\n"
                + "§eSteve is not blacklisted!"), out);
        out = Session.run(gameDir, "/pvt blacklist list", "/pvt blacklist remove Bob", "/pvt blacklist list");
        assertTrue(out.contains("§4=== Blacklisted Players ===\n§7- §cBob\n§aRemoved Bob from blacklist!\n"
                + "§eBlacklist is empty!"), out);
        assertFalse(Files.readString(gameDir.resolve("config/playerhide_blacklist.json")).contains("Bob"));
    }

    @Test
    void toggleReportsInFeedbackAndToThePlayerInAWorld() throws Exception {
        String out = Session.run(gameDir, "/pvt toggle", "join Alex", "/pvt toggle off", "/pvt toggle on", "/pvt toggle");
        // The first toggle comes before join, so it prints only the feedback line. Once in a
        // world, each change also prints the bold status line checked below.
        assertTrue(out.startsWith("§aPlayer visibility toggler is now §lON§r§a!\n§cPlayer visibility toggler is now"), out);
        assertTrue(out.contains("§lOFF§r§c!\n§c§lPlayer Visibility Toggler: OFF\n"
                + "§aPlayer visibility toggler is now §lON§r§a!\n§a§lPlayer Visibility Toggler: ON\n"
                + "§cPlayer visibility toggler is now §lOFF§r§c!\n§c§lPlayer Visibility Toggler: OFF\n"), out);
    }

    @Test
    void guiOpensTheScreen() throws Exception {
        assertTrue(Session.run(gameDir, "/pvt gui", "screen").contains("screen: PlayerHideScreen"));
    }

    @Test
    void helpShowsTheMenuKeyOrThatItIsDisabled() throws Exception {
        // O is the default menu key. Binding it to none makes the second help end with the
        // disabled note.
        String out = Session.run(gameDir, "/pvt help", "bind key.playerhide.opengui none", "/pvt help");
        assertTrue(out.contains("§b/pvt toggle [on|off]§7 - Toggle player hiding"), out);
        assertTrue(out.contains("§7Menu Keybind: §eO\n"), out);
        assertTrue(out.endsWith("§7Menu Keybind: §cDisabled§7 (use /pvt gui)\n"), out);
    }

    @Test
    void playerArgumentSuggestsOnlineNamesIgnoringCase() throws Exception {
        String out = Session.run(gameDir, "tab /pvt whitelist add st", "join Alex", "player Steve", "player stan",
                "player Bob", "tab /pvt blacklist remove sT");
        // The first tab runs with nobody online and gets an empty list. The regex drops everything
        // before the first suggestions line, so only the two results are compared.
        assertEquals("suggestions: \nsuggestions: Steve, stan\n", out.replaceAll("(?s)^.*?(?=suggestions)", ""));
    }

    @Test
    void quotedNameIsStoredWhole() throws Exception {
        // The quotes let readString keep the space, so the whole name lands in the file.
        Session.run(gameDir, "/pvt whitelist add \"Big Steve\"");
        assertTrue(Files.readString(gameDir.resolve("config/playerhide_whitelist.json")).contains("\"Big Steve\""));
    }

    @Test
    void unknownOrIncompleteCommandIsReported() throws Exception {
        String out = Session.run(gameDir, "/pvt hide", "/pvt whitelist add");
        // The echoed text has no slash. In "pvt hide" the dispatcher matches pvt at 0 to 3, skips
        // the space and finds no child for hide at 4. "pvt whitelist add" reaches the add node,
        // which has no command, so it is reported as incomplete.
        assertTrue(out.endsWith("§cUnknown command at position 4: pvt hide\n§cIncomplete command: pvt whitelist add\n"), out);
    }
}
