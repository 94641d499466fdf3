package com.belbenor.playervisibilitytoggler.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.belbenor.playervisibilitytoggler.client.BlacklistManager;
import com.belbenor.playervisibilitytoggler.client.Keybinds;
import com.belbenor.playervisibilitytoggler.client.PlayerRenderStateTracker;
import com.belbenor.playervisibilitytoggler.client.WhitelistManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public class LivingEntityRendererMixin {
    /**
     * Cancelling at the head of submit skips drawing this entity for the current frame only. It is
     * decided again every frame.
     */
    @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
    private void onRenderLiving(
            LivingEntityRenderState renderState,
            PoseStack matrices,
            SubmitNodeCollector collector,
            CameraRenderState cameraState,
            CallbackInfo ci) {
        
        // Only process player entities
        if (!(renderState instanceof AvatarRenderState)) {
            return;
        }
        
        Minecraft client = Minecraft.getInstance();
        // These screen checks come before the blacklist, so while such a screen is open every
        // player renders, blacklisted ones included.
        if (client.screen != null) {
            String screenClass = client.screen.getClass().getName();
            if (screenClass.contains("skyblockpv")) return;
            
            try {
                if (client.screen instanceof AbstractContainerScreen<?>) {
                    String screenTitle = client.screen.getTitle().getString();
                    if (screenTitle.startsWith("Wardrobe")) return;
                }
            } catch (Exception e) {
                // Title lookup failed; fall through to the normal visibility checks
            }
        }
        
        // IMPORTANT: Always render NPCs
        if (PlayerRenderStateTracker.isNPC(renderState)) {
            // Checked before the blacklist, so a tracked NPC renders even if its name is
            // blacklisted.
            return;
        }
        
        // Check if the player is blacklisted - if so, always hide them, overriding any visibility settings
        String playerName = PlayerRenderStateTracker.getPlayerName(renderState);
        // A null name skips the blacklist check, but in hide mode it falls through to being
        // hidden.
        if (playerName != null && BlacklistManager.isBlacklisted(playerName)) {
            ci.cancel();
            return;
        }
        
        // If hidePlayers is true then we use the whitelist in order to decide which players remain visible.
        // If hidePlayers is false, we don't need to do any filtering, as all players are shown.
        if (!Keybinds.hidePlayers) {
            return;
        }
        
        // If we have hidePlayers enabled, we'll hide all other players except whitelisted ones
        // If the player is not the local player and not in our whitelist, we'll hide them
        if (PlayerRenderStateTracker.isLocalPlayer(renderState)
                || playerName != null && WhitelistManager.isWhitelisted(playerName)) {
            return; // Do not cancel rendering for the local player or a player in our whitelist
        }
        
        // Cancel rendering for non-whitelisted players if hide mode is enabled
        ci.cancel();
    }
}
