// Stand-in for Minecraft's camera state; the stand-in renderer has no camera.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
