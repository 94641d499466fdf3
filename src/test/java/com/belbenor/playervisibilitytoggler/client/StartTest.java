/*
 * Checks behaviour at launch and on joining: the P and O keys, the local player's list entries,
 * and the loading of malformed list files.
 */
package com.belbenor.playervisibilitytoggler.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path gameDir;

    @Test
    void pressingPFlipsHiding() throws Exception {
        String out = Session.run(gameDir, "join Alex", "key P", "key P");
        int on = out.indexOf("§a§lPlayer Visibility Toggler: ON");
        // The ON line must come first and an OFF line after it, one per press.
        assertTrue(on >= 0 && out.indexOf("§c§lPlayer Visibility Toggler: OFF") > on, out);
    }

    @Test
    void pressingOOpensTheScreenUntilUnbound() throws Exception {
        String out = Session.run(gameDir, "key O", "screen", "close", "bind key.playerhide.opengui none", "key O", "screen");
        assertTrue(out.contains("screen: PlayerHideScreen \"Player Hide Settings\""), out);
        // After the key is unbound, the later key O leaves no screen open.
        assertTrue(out.endsWith("screen: none\n"), out);
    }

    @Test
    void joiningWhitelistsTheLocalPlayerAndTakesThemOffTheBlacklist() throws Exception {
        Path config = Files.createDirectories(gameDir.resolve("config"));
        // Writes the blacklist in the file's JSON shape, an object with a blacklistedPlayers
        // array, before the first launch.
        Files.writeString(config.resolve("playerhide_blacklist.json"), "{\"blacklistedPlayers\": [\"Alex\"]}");
        Session.run(gameDir, "join Alex");
        assertTrue(Files.readString(config.resolve("playerhide_whitelist.json")).contains("\"Alex\""));
        assertFalse(Files.readString(config.resolve("playerhide_blacklist.json")).contains("Alex"));
    }

    @Test
    void malformedListFilesLoadEmptyInsteadOfCrashing() throws Exception {
        Path config = Files.createDirectories(gameDir.resolve("config"));
        // Both files are cut off mid-JSON. The run must still reach the list command and save the
        // whitelist with Alex.
        Files.writeString(config.resolve("playerhide_whitelist.json"), "{\"whitelistedPlayers\": [\"Al");
        Files.writeString(config.resolve("playerhide_blacklist.json"), "{");
        String out = Session.run(gameDir, "join Alex", "/pvt blacklist list");
        assertTrue(out.endsWith("§eBlacklist is empty!\n"), out);
        assertTrue(Files.readString(config.resolve("playerhide_whitelist.json")).contains("\"Alex\""));
    }
}
