/*
 * Opens the settings screen with key O and drives it with clicks and scrolls. Each printed frame's
 * widgets, positions, fills and face icons are checked, along with the JSON list files. Output is
 * split on "screen: ", so frames[1] is the first frame printed, frames[2] the next, and so on.
 */
package com.belbenor.playervisibilitytoggler.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenTest {
    @TempDir
    Path gameDir;

    /**
     * Reads a saved list; for example, config("whitelist") reads config/playerhide_whitelist.json.
     */
    private String config(String list) throws Exception {
        return Files.readString(gameDir.resolve("config/playerhide_" + list + ".json"));
    }

    @Test
    void lobbyListsPlayersOnNeitherListAndAddsThemAtOnce() throws Exception {
        String out = Session.run(gameDir, "join Alex", "player Steve", "player Carl", "player Bob",
                "player Npc 00000000-0000-2000-8000-000000000001", "/pvt blacklist add Carl", "key O", "screen",
                "click Steve", "screen", "click Add to Whitelist", "click Bob", "click Add to Blacklist", "screen");
        // The Lobby tab leaves out Alex, blacklisted Carl and Npc. Rows are 36 apart, and Bob
        // comes before Steve even though Steve joined first.
        assertTrue(out.contains("button \"    Bob\" at 220,85 size 200x30\n  button \"    Steve\" at 220,121 size 200x30\n"
                + "  text"), out);
        assertTrue(out.contains("button \"Add to Whitelist\" at 440,190 size 80x20\n  button \"Add to Blacklist\""), out);
        // Clicking Steve marks his row focused, and the Add buttons then act on that name.
        assertTrue(out.contains("button \"    Steve\" at 220,121 size 200x30 focused"), out);
        assertTrue(out.endsWith("button \"Done\" at 375,440 size 100x20\n  text \"Player Hide Settings\" centred at 320,20\n"),
                out);
        assertTrue(config("whitelist").contains("Steve") && config("blacklist").contains("Bob"));
    }

    @Test
    void listTabsStageRemovalsUntilTheTabChanges() throws Exception {
        String out = Session.run(gameDir, "join Alex", "player Steve", "/pvt whitelist add Steve",
                "/pvt whitelist add Offline", "key O", "click Whitelist", "screen", "click Steve", "click Remove",
                "screen", "click Cancel Remove", "screen", "click Remove", "click Lobby", "screen");
        String[] frames = out.split("screen: ");
        // Steve's row starts at 157, the third 36-pixel row below 85, so his face is drawn at
        // 225,160. Offline is not in the world and gets no face.
        assertTrue(frames[1].contains("button \"    Offline\"") && frames[1].contains("face skins/Steve at 225,160 size 24")
                && !frames[1].contains("face skins/Offline"), frames[1]);
        // A staged removal renames the button to Cancel Remove and covers the row with a dark fill
        // marked X, from 220,157 to 420,187, which is one 200x30 row.
        assertTrue(frames[2].contains("\"Cancel Remove\"") && frames[2].contains("fill 220,157 to 420,187 #AA000000\n"
                + "  text \"X\" at 230,165"), frames[2]);
        assertTrue(frames[3].contains("\"Remove\"") && !frames[3].contains("#AA000000"), frames[3]);
        // Changing tab commits the staged removal: Steve is back in the Lobby and gone from the
        // file.
        assertTrue(frames[4].contains("button \"    Steve\"") && !config("whitelist").contains("Steve"), frames[4]);
    }

    @Test
    void hidingButtonSwitchesTheSameFlagAsTheCommand() throws Exception {
        String out = Session.run(gameDir, "key O", "click Hiding: OFF", "screen", "/pvt toggle");
        assertTrue(out.contains("button \"Hiding: ON\""), out);
        assertTrue(out.endsWith("now §lOFF§r§c!\n"), out);
    }

    @Test
    void scrollingStopsAtTheEndsOfTheList() throws Exception {
        List<String> lines = new ArrayList<>();
        for (char c = 'A'; c <= 'L'; c++) {
            lines.add("/pvt whitelist add P" + c);
        }
        lines.addAll(List.of("key O", "click Whitelist", "scroll -1", "screen", "scroll -9", "click PJ", "click Remove",
                "screen", "scroll 9", "screen"));
        String[] frames = Session.run(gameDir, lines.toArray(String[]::new)).split("screen: ");
        // scroll -1 moves the list down one row, which puts PB on top.
        assertTrue(frames[1].contains("\"    PB\" at 220,85"), frames[1]);
        // Twelve names in nine visible rows (85 to 373 in steps of 36) allow an offset of at most
        // 3. So scroll -9 stops with PD on top and PL in the last row.
        assertTrue(frames[2].contains("\"    PD\" at 220,85") && frames[2].contains("\"    PL\" at 220,373"), frames[2]);
        // PJ, staged for removal, is now the tenth row: below the list, where no overlay belongs.
        assertTrue(frames[3].contains("\"    PA\" at 220,85") && !frames[3].contains("#AA000000"), frames[3]);
    }

    @Test
    void doneOrEscapeAppliesStagedRemovalsAndCloses() throws Exception {
        String out = Session.run(gameDir, "/pvt blacklist add Bob", "/pvt blacklist add Carl", "key O", "click Blacklist",
                "click Bob", "click Remove", "click Done", "screen", "key O", "click Blacklist", "click Carl", "click Remove",
                "close", "screen");
        // Both Done and close leave no screen open, and both apply the staged removal.
        assertTrue(out.endsWith("screen: none\nscreen: none\n"), out);
        assertFalse(config("blacklist").contains("Bob") || config("blacklist").contains("Carl"));
    }
}
