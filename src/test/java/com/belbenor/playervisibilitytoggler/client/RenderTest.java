/*
 * Checks the launcher's render step, which prints drawn or hidden for each entity in view. The
 * cases vary the hide flag, both lists, the camera, NPCs and open containers.
 */
package com.belbenor.playervisibilitytoggler.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenderTest {
    /**
     * A player line with an explicit UUID. The last test expects this player to be drawn even
     * while blacklisted.
     */
    private static final String NPC = "player Npc 00000000-0000-2000-8000-000000000001";

    @TempDir
    Path gameDir;

    @Test
    void renderDrawsEveryoneInViewButTheLocalPlayer() throws Exception {
        String out = Session.run(gameDir, "join Alex", "player Steve", "mob Zombie", "render");
        // Alex, the local player, appears nowhere, while the other player and the mob are drawn.
        assertTrue(out.endsWith("drawn Steve\ndrawn Zombie\n") && !out.contains("Alex"), out);
    }

    @Test
    void blacklistAlwaysHidesAndHidingLeavesOnlyTheWhitelistDrawn() throws Exception {
        String out = Session.run(gameDir, "join Alex", "player Steve", "player Bob", "player Carl", "mob Zombie",
                "/pvt whitelist add Steve", "/pvt blacklist add Bob", "render", "key P", "render");
        // Before key P, hiding is off, yet the blacklist already hides Bob. After the key, only
        // whitelisted Steve and the mob stay drawn.
        assertTrue(out.contains("\ndrawn Steve\nhidden Bob\ndrawn Carl\ndrawn Zombie\n"), out);
        assertTrue(out.endsWith("ON\ndrawn Steve\nhidden Bob\nhidden Carl\ndrawn Zombie\n"), out);
    }

    @Test
    void hidingKeepsTheLocalPlayerDrawnInThirdPersonEvenOffTheWhitelist() throws Exception {
        String out = Session.run(gameDir, "join Alex", "player Steve", "f5", "/pvt whitelist remove Alex", "key P", "render");
        assertTrue(out.endsWith("ON\ndrawn Alex\nhidden Steve\n"), out);
    }

    @Test
    void npcsAndWardrobeScreensOverrideTheLists() throws Exception {
        String out = Session.run(gameDir, "join Alex", NPC, "player Bob", "/pvt blacklist add Npc",
                "/pvt blacklist add Bob", "/pvt toggle on", "render", "container Chest", "render",
                "container Wardrobe (1/2)", "render", "close", "render");
        // There are four renders: plain, under a chest, under a wardrobe where both players are
        // drawn, and after closing, when Bob is hidden again.
        assertTrue(out.endsWith("\ndrawn Npc\nhidden Bob\ndrawn Npc\nhidden Bob\ndrawn Npc\ndrawn Bob\ndrawn Npc\nhidden Bob\n"), out);
    }
}
