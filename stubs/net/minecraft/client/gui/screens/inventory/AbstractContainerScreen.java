// Stand-in for Minecraft's container screen: only its title.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AbstractContainerScreen<T> extends Screen {
    public AbstractContainerScreen(Component title) {
        super(title);
    }
}
