/*
 * Keeps a set of player names in memory and mirrors it to a pretty-printed JSON file in the
 * loader's config directory. The static initializer loads that file the first time the class is
 * used, and writes an empty list when the file is absent. Every add or remove then rewrites the
 * whole file. Lookups are exact, case-sensitive matches.
 */
package com.belbenor.playervisibilitytoggler.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public class BlacklistManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(),
            "playerhide_blacklist.json");

    private static Set<String> blacklistedPlayers = new HashSet<>();

    static {
        load();
    }

    public static boolean isBlacklisted(String playerName) {
        return blacklistedPlayers.contains(playerName);
    }

    public static void addPlayer(String playerName) {
        blacklistedPlayers.add(playerName);
        // Saves even when the name was already present, because the result of add is not checked.
        save();
    }

    public static void removePlayer(String playerName) {
        blacklistedPlayers.remove(playerName);
        save();
    }

    public static Set<String> getBlacklistedPlayers() {
        // A copy lets callers iterate over or change the result without touching the stored set or
        // the file.
        return new HashSet<>(blacklistedPlayers);
    }

    private static void load() {
        if (!CONFIG_FILE.exists()) {
            save();
            return;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            // An empty file makes Gson return null, and an object without the blacklistedPlayers
            // key leaves that field null; both cases are skipped below, so the set stays empty.
            BlacklistData data = GSON.fromJson(reader, BlacklistData.class);
            if (data != null && data.blacklistedPlayers != null) {
                blacklistedPlayers.addAll(data.blacklistedPlayers);
            }
        } catch (IOException | JsonParseException e) {
            System.err.println("Failed to load player blacklist: " + e.getMessage());
        }
    }

    private static void save() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            BlacklistData data = new BlacklistData();
            data.blacklistedPlayers = new HashSet<>(blacklistedPlayers);
            GSON.toJson(data, writer);
        } catch (IOException e) {
            System.err.println("Failed to save player blacklist: " + e.getMessage());
        }
    }

    private static class BlacklistData {
        Set<String> blacklistedPlayers;
    }
}
