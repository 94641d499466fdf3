/*
 * Records facts about each player entity when its render state is filled, because the state object
 * is all that LivingEntityRendererMixin gets later when it decides to show or hide a player. It
 * records whether the player is the local one, is listed by NPCTracker or has a fake-player class,
 * plus its name, all keyed by the state in PlayerRenderStateTracker.
 */
package com.belbenor.playervisibilitytoggler.client.mixin;

import com.belbenor.playervisibilitytoggler.client.NPCTracker;
import com.belbenor.playervisibilitytoggler.client.PlayerRenderStateTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityRenderer.class)
public class EntityRendererMixin {
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void captureEntityData(Entity entity, EntityRenderState state, float tickDelta, CallbackInfo ci) {
        if (entity instanceof Player player) {
            // Reference comparison; while the client has no player this is null, so it yields
            // false.
            boolean isLocalPlayer = player == Minecraft.getInstance().player;
            boolean isNPC = NPCTracker.isNPC(player);
            boolean isFakePlayer = false;
            
            // Check if this is a FakePlayer by class name
            String className = player.getClass().getName();
            // contains is case-sensitive, so both spellings are checked, matching a class name or
            // a lowercase package segment.
            if (className.contains("FakePlayer") || className.contains("fakeplayer")) {
                isFakePlayer = true;
            }
            
            // Get the player's name
            String playerName = player.getName().getString();
            
            // Track the player with the render state
            PlayerRenderStateTracker.trackPlayer(state, isLocalPlayer, isNPC, isFakePlayer, playerName);
        }
    }
}
