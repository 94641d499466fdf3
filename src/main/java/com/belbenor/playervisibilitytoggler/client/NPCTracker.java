/*
 * Classifies players as fake by their UUID version. isNPC caches each version 2 UUID it finds in a
 * set that isNPCByUUID also reads and clearCache empties.
 */
package com.belbenor.playervisibilitytoggler.client;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

// UUID-based fake player tracking
public class NPCTracker {
    private static final Set<UUID> npcUUIDs = new HashSet<>();

    public static boolean isNPC(Player player) {
        UUID uuid = player.getUUID();

        if (npcUUIDs.contains(uuid)) {
            return true;
        }

        // Version 2 UUIDs are treated as fake players
        if (uuid.version() == 2) {
            npcUUIDs.add(uuid);
            return true;
        }

        return false;
    }

    public static boolean isNPCByUUID(UUID uuid) {
        // Gives the same answer as isNPC for any UUID but never adds to the cache.
        return npcUUIDs.contains(uuid) || uuid.version() == 2;
    }

    public static void clearCache() {
        npcUUIDs.clear();
    }
}
