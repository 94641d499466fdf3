// Stand-in for Minecraft's entity renderer: fills an entity's render state for a frame.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    public void extractRenderState(T entity, S state, float partialTick) {
        state.nameTag = entity.getName();
    }
}
