package com.belbenor.playervisibilitytoggler.client;

// Simple client configuration class
public class ClientConfig {
    /**
     * Starts false on every launch because the value is never saved.
     */
    public static boolean hidePlayers = false;
}
