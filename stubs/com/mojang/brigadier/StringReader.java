// Replacement for Brigadier (not served): a cursor over a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    /** Reads up to the next space or the end. */
    public String readUnquotedString() {
        int start = cursor;
        // This loop stops only at a space. Brigadier stops at the first character that is not a
        // digit, letter, _, -, . or +.
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** Reads one word, or a "quoted string" in which \" and \\ stand for " and \. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') {
            String word = readUnquotedString();
            // Brigadier returns the empty string here rather than throwing.
            if (word.isEmpty()) {
                throw new CommandSyntaxException("Expected a string at position " + cursor + ": " + string);
            }
            return word;
        }
        skip();
        StringBuilder result = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == '"') {
                return result.toString();
            }
            if (c == '\\' && canRead()) {
                c = string.charAt(cursor++);
                if (c != '"' && c != '\\') {
                    throw new CommandSyntaxException("Invalid escape \\" + c + " at position " + (cursor - 2) + ": " + string);
                }
            }
            result.append(c);
        }
        throw new CommandSyntaxException("Unclosed quoted string: " + string);
    }
}
