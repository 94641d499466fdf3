// Stand-in for Minecraft's screen: its buttons, laid out at the window's size, clicked and drawn in order.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected final Font font = new Font();
    protected Minecraft minecraft;
    public int width;
    public int height;
    private final List<Button> children = new ArrayList<>();
    private Button focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected void addRenderableWidget(Button button) {
        children.add(button);
    }

    protected void removeWidget(Button button) {
        children.remove(button);
    }

    public List<Button> children() {
        return children;
    }

    /** The first visible button under the mouse takes focus and is pressed. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        // Minecraft's version also takes which mouse button was used; here any hit presses the
        // button.
        for (Button button : children) {
            if (button.visible && button.isMouseOver(mouseX, mouseY)) {
                if (focused != null) {
                    focused.setFocused(false);
                }
                focused = button;
                button.setFocused(true);
                button.onPress();
                return true;
            }
        }
        return false;
    }

    /**
     * Always false here; Minecraft's screen passes the scroll to the widget under the mouse.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (Button button : children) {
            button.extractRenderState(graphics);
        }
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
