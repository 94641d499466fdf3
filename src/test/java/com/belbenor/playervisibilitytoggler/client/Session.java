package com.belbenor.playervisibilitytoggler.client;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import standin.launch.Launcher;

/** Runs the launcher on typed lines, as the README start command does, and returns what it printed. */
final class Session {
    static String run(Path gameDir, String... lines) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Launcher.launch(gameDir, new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            System.setOut(stdout);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }
}
