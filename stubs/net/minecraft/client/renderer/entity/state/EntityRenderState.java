// Stand-in for Minecraft's entity render state: what a frame knows of an entity once extracted.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;

public class EntityRenderState {
    public Component nameTag;
}
