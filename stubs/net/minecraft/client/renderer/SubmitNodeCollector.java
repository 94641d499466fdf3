// Stand-in for Minecraft's draw submission: keeps the states submitted in one frame.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class SubmitNodeCollector {
    public final List<EntityRenderState> submitted = new ArrayList<>();
}
