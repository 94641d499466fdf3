/*
 * Attaches player details to entity render states by identity, so code holding only a state can
 * later ask whether it was the local player, an NPC or fake, and what name it had. trackPlayer
 * records or overwrites the entry for a state. The getters fall back to false or null for a state
 * that was never tracked, and clear drops every entry.
 */
package com.belbenor.playervisibilitytoggler.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class PlayerRenderStateTracker {
    private static class PlayerInfo {
        boolean isLocalPlayer;
        boolean isNPC;
        boolean isFakePlayer;
        String playerName;

        PlayerInfo(boolean isLocalPlayer, boolean isNPC, boolean isFakePlayer, String playerName) {
            this.isLocalPlayer = isLocalPlayer;
            this.isNPC = isNPC;
            this.isFakePlayer = isFakePlayer;
            this.playerName = playerName;
        }
    }

    private static final Map<Integer, PlayerInfo> playerData = new HashMap<>();

    public static void trackPlayer(EntityRenderState state, boolean isLocalPlayer, boolean isNPC, boolean isFakePlayer,
            String playerName) {
        // Keying by identity hash code instead of by the state object means the state's equals
        // plays no part, and the map holds no reference to the state itself.
        int hash = System.identityHashCode(state);
        playerData.put(hash, new PlayerInfo(isLocalPlayer, isNPC, isFakePlayer, playerName));
    }

    public static boolean isLocalPlayer(EntityRenderState state) {
        PlayerInfo info = playerData.get(System.identityHashCode(state));
        return info != null && info.isLocalPlayer;
    }

    public static boolean isNPC(EntityRenderState state) {
        PlayerInfo info = playerData.get(System.identityHashCode(state));
        return info != null && info.isNPC;
    }

    public static boolean isFakePlayer(EntityRenderState state) {
        PlayerInfo info = playerData.get(System.identityHashCode(state));
        return info != null && info.isFakePlayer;
    }

    public static String getPlayerName(EntityRenderState state) {
        PlayerInfo info = playerData.get(System.identityHashCode(state));
        return info != null ? info.playerName : null;
    }

    public static void clear() {
        playerData.clear();
    }
}
