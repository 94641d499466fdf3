// Stand-in for Minecraft's player face drawing: records whose skin is drawn where.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.PlayerSkin;

public class PlayerFaceExtractor {
    public static void extractRenderState(GuiGraphicsExtractor graphics, PlayerSkin skin, int x, int y, int size) {
        graphics.drawn.add("face " + skin.texture() + " at " + x + "," + y + " size " + size);
    }
}
