// Stand-in for Minecraft's GUI draw calls: each call is kept as one plain line of what is drawn.
// As in the host, text whose ARGB colour has zero alpha is not drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        if (color >>> 24 == 0) {
            return;
        }
        drawn.add("text \"" + text.getString() + "\" centred at " + x + "," + y);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) {
            return;
        }
        drawn.add("text \"" + text + "\" at " + x + "," + y);
    }
}
