/*
 * Holds the whitelisted player names in a set that is loaded from a JSON file in the loader's
 * config directory when the class is first used. A missing file is created right away with an
 * empty list, and read or parse failures are logged and leave the set empty. Each change rewrites
 * the file in full, and callers read through a copy.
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

public class WhitelistManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(),
            "playerhide_whitelist.json");

    private static Set<String> whitelistedPlayers = new HashSet<>();

    static {
        load();
    }

    public static boolean isWhitelisted(String playerName) {
        return whitelistedPlayers.contains(playerName);
    }

    public static void addPlayer(String playerName) {
        whitelistedPlayers.add(playerName);
        // Writes the file even for a name that was already present; callers such as the command
        // and the client entry point check isWhitelisted first to avoid that.
        save();
    }

    public static void removePlayer(String playerName) {
        whitelistedPlayers.remove(playerName);
        save();
    }

    public static Set<String> getWhitelistedPlayers() {
        return new HashSet<>(whitelistedPlayers);
    }

    private static void load() {
        if (!CONFIG_FILE.exists()) {
            save();
            return;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            WhitelistData data = GSON.fromJson(reader, WhitelistData.class);
            if (data != null && data.whitelistedPlayers != null) {
                // addAll merges into the set, which is still empty here because load runs only
                // from the static initializer.
                whitelistedPlayers.addAll(data.whitelistedPlayers);
            }
        } catch (IOException | JsonParseException e) {
            System.err.println("Failed to load player whitelist: " + e.getMessage());
        }
    }

    private static void save() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            WhitelistData data = new WhitelistData();
            // The set is copied into a fresh holder, whose single field name becomes the JSON key
            // that load reads back.
            data.whitelistedPlayers = new HashSet<>(whitelistedPlayers);
            GSON.toJson(data, writer);
        } catch (IOException e) {
            System.err.println("Failed to save player whitelist: " + e.getMessage());
        }
    }

    private static class WhitelistData {
        Set<String> whitelistedPlayers;
    }
}
