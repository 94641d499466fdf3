/*
 * Builds a three-tab screen that sorts the players on the current connection into a whitelist and
 * a blacklist, and toggles a global hiding flag. refreshPlayerLists rebuilds the three PlayerEntry
 * lists from the online players and the two managers. refreshPlayerButtons turns the current tab's
 * list into one button per visible row, and extractRenderState draws the frame, heads and removal
 * overlays at the same row positions. Adding from the lobby reaches the managers at once, while
 * removals are staged and only committed by applyPendingRemovals. Selection, scroll offset and the
 * two action buttons are shared state that each tab switch resets.
 */
package com.belbenor.playervisibilitytoggler.client.gui;

import com.belbenor.playervisibilitytoggler.client.BlacklistManager;
import com.belbenor.playervisibilitytoggler.client.Keybinds;
import com.belbenor.playervisibilitytoggler.client.WhitelistManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.PlayerFaceExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

/**
 * Every list-related method uses the same list box: top at 80, height screen height minus 140, and
 * rows 36 apart starting 5 below the top. Button rows, heads and overlays line up only because
 * each method repeats these numbers.
 */
public class PlayerHideScreen extends Screen {
    private enum Tab {
        LOBBY,
        WHITELIST,
        BLACKLIST
    }
    
    /**
     * Chooses which of the three lists the row buttons, heads, overlays and action handlers work
     * on.
     */
    private Tab currentTab = Tab.LOBBY;
    private List<PlayerEntry> lobbyPlayers = new ArrayList<>();
    private List<PlayerEntry> whitelistedPlayers = new ArrayList<>();
    private List<PlayerEntry> blacklistedPlayers = new ArrayList<>();
    /**
     * Holds player names, not entries, so a staged removal survives refreshPlayerLists rebuilding
     * the PlayerEntry objects.
     */
    private Set<String> pendingRemovals = new HashSet<>();
    /**
     * Removals are staged rather than applied at once. This records which list they belong to.
     * Switching tabs, pressing Done or closing the screen applies and clears them, so the set only
     * ever holds names from one tab.
     */
    private Tab pendingRemovalsTab = null; // Track which tab the pending removals are for
    /**
     * The entry behind the row button last clicked. It is null whenever both action buttons are
     * hidden, and the action handlers check it before use.
     */
    private PlayerEntry selectedPlayer = null;
    private Button selectedPlayerButton = null;
    private Button actionButton;
    private Button blacklistActionButton;
    private Button lobbyTabButton;
    private Button whitelistTabButton;
    private Button blacklistTabButton;
    
    /**
     * The row buttons currently registered with the screen, in row order from scrollOffset, so
     * they can be removed before each rebuild.
     */
    private List<Button> playerButtons = new ArrayList<>();
    
    // Layout constants
    private static final int TAB_WIDTH = 100;
    private static final int TAB_HEIGHT = 24;
    private static final int PLAYER_ENTRY_HEIGHT = 36;
    /**
     * Index of the first list entry shown. It is kept within 0 to maxScroll by
     * refreshPlayerButtons and mouseScrolled.
     */
    private int scrollOffset = 0;
    private int maxScroll = 0;
    
    /**
     * Only sets the title. Lists and widgets are built later in init, once the screen size is
     * known.
     */
    public PlayerHideScreen() {
        super(Component.literal("Player Hide Settings"));
    }
    
    @Override
    protected void init() {
        super.init();
        
        // Lists are filled before any buttons, because the final refreshPlayerButtons call reads
        // them.
        refreshPlayerLists();
        
        // Tab buttons - positioned at the top, centered horizontally
        int centerX = this.width / 2;
        // The tab lambdas use actionButton and blacklistActionButton, which are assigned further
        // down. This works because the lambdas only run on a click, after init has finished. Each
        // tab commits staged removals first, so pendingRemovals never mixes names from two lists.
        lobbyTabButton = Button.builder(Component.literal("Lobby"), button -> {
            applyPendingRemovals();
            currentTab = Tab.LOBBY;
            selectedPlayer = null;
            selectedPlayerButton = null;
            actionButton.visible = false;
            blacklistActionButton.visible = false;
            scrollOffset = 0;
            refreshPlayerButtons();
        }).bounds(centerX - TAB_WIDTH - 5 - TAB_WIDTH, 40, TAB_WIDTH, TAB_HEIGHT).build();
        this.addRenderableWidget(lobbyTabButton);
        
        whitelistTabButton = Button.builder(Component.literal("Whitelist"), button -> {
            applyPendingRemovals();
            currentTab = Tab.WHITELIST;
            selectedPlayer = null;
            selectedPlayerButton = null;
            actionButton.visible = false;
            blacklistActionButton.visible = false;
            scrollOffset = 0;
            refreshPlayerButtons();
        }).bounds(centerX - TAB_WIDTH / 2, 40, TAB_WIDTH, TAB_HEIGHT).build();
        this.addRenderableWidget(whitelistTabButton);
        
        blacklistTabButton = Button.builder(Component.literal("Blacklist"), button -> {
            applyPendingRemovals();
            currentTab = Tab.BLACKLIST;
            selectedPlayer = null;
            selectedPlayerButton = null;
            actionButton.visible = false;
            blacklistActionButton.visible = false;
            scrollOffset = 0;
            refreshPlayerButtons();
        }).bounds(centerX + 5 + TAB_WIDTH, 40, TAB_WIDTH, TAB_HEIGHT).build();
        this.addRenderableWidget(blacklistTabButton);
        
        // Action button (hidden initially) - positioned to the right of player button
        actionButton = Button.builder(Component.literal(""), button -> {
            if (selectedPlayer != null) {
                handleAction();
            }
        }).bounds(this.width / 2 + 120, this.height / 2 - 50, 80, 20).build();
        actionButton.visible = false;
        this.addRenderableWidget(actionButton);
        
        // Blacklist action button (hidden initially) - positioned below action button
        blacklistActionButton = Button.builder(Component.literal("Add to Blacklist"), button -> {
            // Checking the tab as well as the selection keeps this handler inert if the button
            // were somehow visible on another tab.
            if (selectedPlayer != null && currentTab == Tab.LOBBY) {
                BlacklistManager.addPlayer(selectedPlayer.name);
                refreshPlayerLists();
                selectedPlayer = null;
                selectedPlayerButton = null;
                actionButton.visible = false;
                blacklistActionButton.visible = false;
                refreshPlayerButtons();
            }
        }).bounds(this.width / 2 + 120, this.height / 2 - 25, 80, 20).build();
        blacklistActionButton.visible = false;
        this.addRenderableWidget(blacklistActionButton);
        
        // Hide/Show toggle button
        this.addRenderableWidget(Button.builder(
            Component.literal(Keybinds.hidePlayers ? "Hiding: ON" : "Hiding: OFF"), 
            button -> {
                // Flips the shared flag immediately rather than staging it, and relabels this same
                // button from the new value.
                Keybinds.hidePlayers = !Keybinds.hidePlayers;
                button.setMessage(Component.literal(Keybinds.hidePlayers ? "Hiding: ON" : "Hiding: OFF"));
            }
        ).bounds(this.width / 2 - 155, this.height - 40, 100, 20).build());
        
        // Done button
        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> {
            // onClose applies staged removals again. That second pass finds the set empty and only
            // rebuilds the lists.
            applyPendingRemovals();
            this.onClose();
        }).bounds(this.width / 2 + 55, this.height - 40, 100, 20).build());
        
        refreshPlayerButtons();
    }
    
    /**
     * Rebuilds all row buttons for the current tab and scrollOffset. It runs after every tab
     * switch, list change and scroll, because each button's lambda captures one fixed PlayerEntry.
     */
    private void refreshPlayerButtons() {
        // Remove old buttons
        for (Button btn : playerButtons) {
            this.removeWidget(btn);
        }
        playerButtons.clear();
        
        // Determine which list to show
        List<PlayerEntry> players;
        if (currentTab == Tab.LOBBY) {
            players = lobbyPlayers;
        } else if (currentTab == Tab.WHITELIST) {
            players = whitelistedPlayers;
        } else {
            players = blacklistedPlayers;
        }
        
        // Calculate max scroll
        int listY = 80;
        int listHeight = this.height - 140;
        // Rows that fit, leaving the 5-pixel top margin. For example, a screen height of 340 gives
        // listHeight 200 and (200-10)/36 = 5 rows, so 12 players give maxScroll 7.
        int maxVisibleEntries = (listHeight - 10) / PLAYER_ENTRY_HEIGHT;
        maxScroll = Math.max(0, players.size() - maxVisibleEntries);
        // Clamps the current offset, since a list can shrink, for example after a removal or a
        // blacklist add, leaving the old offset past the end.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        
        // Add player entry buttons (centered)
        int y = listY + 5;
        for (int i = scrollOffset; i < players.size(); i++) {
            PlayerEntry player = players.get(i);
            // Stops once a row would cross the list bottom. With listHeight 200, rows start at y
            // 85, 121, 157, 193 and 229, and the next at 265 ends at 301 > 280, which matches the
            // 5 from maxVisibleEntries.
            if (y + PLAYER_ENTRY_HEIGHT > listY + listHeight) break;
            
            // The label keeps the entry's exact name, while extractRenderState draws the head over
            // the left side of this button.
            Button playerBtn = Button.builder(Component.literal("    " + player.name), button -> {
                // Clicking only selects and relabels. Nothing reaches the managers until an action
                // button is pressed.
                selectedPlayer = player;
                selectedPlayerButton = button;
                actionButton.visible = true;
                
                // Show/hide and update both action buttons based on tab
                if (currentTab == Tab.LOBBY) {
                    actionButton.setMessage(Component.literal("Add to Whitelist"));
                    blacklistActionButton.visible = true;
                } else if (currentTab == Tab.WHITELIST) {
                    blacklistActionButton.visible = false;
                    // Update message based on pending removal
                    if (pendingRemovals.contains(player.name)) {
                        actionButton.setMessage(Component.literal("Cancel Remove"));
                    } else {
                        actionButton.setMessage(Component.literal("Remove"));
                    }
                } else {
                    blacklistActionButton.visible = false;
                    // Update message based on pending removal
                    if (pendingRemovals.contains(player.name)) {
                        actionButton.setMessage(Component.literal("Cancel Remove"));
                    } else {
                        actionButton.setMessage(Component.literal("Remove"));
                    }
                }
            }).bounds(this.width / 2 - 100, y, 200, 30).build();
            
            this.addRenderableWidget(playerBtn);
            playerButtons.add(playerBtn);
            y += PLAYER_ENTRY_HEIGHT;
        }
    }
    
    /**
     * The lists are cleared and rebuilt from scratch each time, so they always match the managers
     * and the connection after any change.
     */
    private void refreshPlayerLists() {
        lobbyPlayers.clear();
        whitelistedPlayers.clear();
        blacklistedPlayers.clear();
        
        Minecraft client = Minecraft.getInstance();
        
        // Lobby: players not in whitelist or blacklist
        if (client.getConnection() != null) {
            for (PlayerInfo entry : client.getConnection().getOnlinePlayers()) {
                String name = entry.getProfile().name();
                UUID uuid = entry.getProfile().id();
                
                // Skip Version 2 UUIDs
                if (uuid.version() == 2) continue;
                
                // A name in either list is left out of the lobby, so each name appears in at most
                // one tab.
                if (!WhitelistManager.isWhitelisted(name) && !BlacklistManager.isBlacklisted(name)) {
                    lobbyPlayers.add(new PlayerEntry(name, uuid));
                }
            }
        }
        
        // Whitelisted players
        for (String name : WhitelistManager.getWhitelistedPlayers()) {
            // Stays null for a whitelisted player who is not online, so no head is drawn for that
            // row.
            UUID foundUuid = null;
            // Try to find UUID from online players
            if (client.getConnection() != null) {
                for (PlayerInfo entry : client.getConnection().getOnlinePlayers()) {
                    // Exact, case-sensitive match on the profile name, and the first matching
                    // player wins.
                    if (entry.getProfile().name().equals(name)) {
                        foundUuid = entry.getProfile().id();
                        break;
                    }
                }
            }
            whitelistedPlayers.add(new PlayerEntry(name, foundUuid));
        }
        
        // Blacklisted players
        for (String name : BlacklistManager.getBlacklistedPlayers()) {
            UUID foundUuid = null;
            // Try to find UUID from online players
            if (client.getConnection() != null) {
                for (PlayerInfo entry : client.getConnection().getOnlinePlayers()) {
                    if (entry.getProfile().name().equals(name)) {
                        foundUuid = entry.getProfile().id();
                        break;
                    }
                }
            }
            blacklistedPlayers.add(new PlayerEntry(name, foundUuid));
        }
        
        // Sort alphabetically
        Collections.sort(lobbyPlayers);
        Collections.sort(whitelistedPlayers);
        Collections.sort(blacklistedPlayers);
    }
    
    /**
     * Called only from actionButton with selectedPlayer non-null. Lobby adds are immediate and
     * clear the selection, while the other tabs toggle the staged removal and keep the selection
     * so the label can flip back.
     */
    private void handleAction() {
        if (currentTab == Tab.LOBBY) {
            // Add to whitelist (immediate)
            WhitelistManager.addPlayer(selectedPlayer.name);
            refreshPlayerLists();
            selectedPlayer = null;
            selectedPlayerButton = null;
            actionButton.visible = false;
            blacklistActionButton.visible = false;
            refreshPlayerButtons();
        } else if (currentTab == Tab.WHITELIST) {
            // Toggle pending removal
            if (pendingRemovals.contains(selectedPlayer.name)) {
                pendingRemovals.remove(selectedPlayer.name);
                actionButton.setMessage(Component.literal("Remove"));
                // Clear pending removals tab if no more pending removals
                if (pendingRemovals.isEmpty()) {
                    // Resetting the tab when the set empties lets applyPendingRemovals skip the
                    // manager calls entirely.
                    pendingRemovalsTab = null;
                }
            } else {
                pendingRemovals.add(selectedPlayer.name);
                pendingRemovalsTab = Tab.WHITELIST;
                actionButton.setMessage(Component.literal("Cancel Remove"));
            }
        } else {
            // Toggle pending removal
            if (pendingRemovals.contains(selectedPlayer.name)) {
                pendingRemovals.remove(selectedPlayer.name);
                actionButton.setMessage(Component.literal("Remove"));
                // Clear pending removals tab if no more pending removals
                if (pendingRemovals.isEmpty()) {
                    pendingRemovalsTab = null;
                }
            } else {
                pendingRemovals.add(selectedPlayer.name);
                pendingRemovalsTab = Tab.BLACKLIST;
                actionButton.setMessage(Component.literal("Cancel Remove"));
            }
        }
    }
    
    /**
     * Sends each staged name to the manager of the tab it was staged on, then always clears and
     * rebuilds the lists, even when nothing was staged.
     */
    private void applyPendingRemovals() {
        if (pendingRemovalsTab != null) {
            for (String name : pendingRemovals) {
                if (pendingRemovalsTab == Tab.WHITELIST) {
                    WhitelistManager.removePlayer(name);
                } else if (pendingRemovalsTab == Tab.BLACKLIST) {
                    BlacklistManager.removePlayer(name);
                }
            }
        }
        pendingRemovals.clear();
        pendingRemovalsTab = null;
        refreshPlayerLists();
    }
    
    @Override
    public void onClose() {
        // Closing with Escape commits staged removals as well, just as Done does.
        applyPendingRemovals();
        super.onClose();
    }
    
    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Draw list background
        int listY = 80;
        int listHeight = this.height - 140;
        int listX = this.width / 2 - 110;
        int listWidth = 220;
        
        // Draw border
        context.fill(listX - 2, listY - 2, listX + listWidth + 2, listY + listHeight + 2, 0xFF8B8B8B);
        context.fill(listX - 1, listY - 1, listX + listWidth + 1, listY + listHeight + 1, 0xFF373737);
        // Draw background
        context.fill(listX, listY, listX + listWidth, listY + listHeight, 0xC0101010);
        
        // Clear focus on all buttons
        for (Button btn : playerButtons) {
            btn.setFocused(false);
        }
        actionButton.setFocused(false);
        
        // Keep selected player highlighted
        if (selectedPlayer != null) {
            List<PlayerEntry> players;
            if (currentTab == Tab.LOBBY) {
                players = lobbyPlayers;
            } else if (currentTab == Tab.WHITELIST) {
                players = whitelistedPlayers;
            } else {
                players = blacklistedPlayers;
            }
            
            int buttonIndex = 0;
            // buttonIndex counts from scrollOffset just as refreshPlayerButtons added the buttons,
            // so it maps a list index to its button. A selected entry scrolled out of view
            // highlights nothing.
            for (int i = scrollOffset; i < players.size() && buttonIndex < playerButtons.size(); i++) {
                if (players.get(i).name.equals(selectedPlayer.name)) {
                    playerButtons.get(buttonIndex).setFocused(true);
                    break;
                }
                buttonIndex++;
            }
        }
        
        // Render widgets
        super.extractRenderState(context, mouseX, mouseY, delta);
        
        // Draw title
        context.centeredText(font, title, this.width / 2, 20, 0xFFFFFFFF);
        
        // Determine which list is shown
        List<PlayerEntry> currentPlayers;
        if (currentTab == Tab.LOBBY) {
            currentPlayers = lobbyPlayers;
        } else if (currentTab == Tab.WHITELIST) {
            currentPlayers = whitelistedPlayers;
        } else {
            currentPlayers = blacklistedPlayers;
        }
        
        // Render player heads (all tabs)
        int y = listY + 5;
        for (int i = scrollOffset; i < currentPlayers.size(); i++) {
            PlayerEntry player = currentPlayers.get(i);
            if (y + PLAYER_ENTRY_HEIGHT > listY + listHeight) break;
            
            
            // Draw player head
            if (player.uuid != null) {
                Minecraft client = Minecraft.getInstance();
                if (client.getConnection() != null) {
                    PlayerInfo playerListEntry = client.getConnection().getPlayerInfo(player.uuid);
                    if (playerListEntry != null) {
                        int headX = this.width / 2 - 95;
                        // Offsets 5 pixels from the button's left edge and 3 from its top, so the
                        // 24-pixel head fits inside the 30-pixel-high button.
                        int headY = y + 3;
                        PlayerFaceExtractor.extractRenderState(context, playerListEntry.getSkin(), headX, headY, 24);
                    }
                }
            }
            
            y += PLAYER_ENTRY_HEIGHT;
        }
        
        if (currentTab == Tab.WHITELIST || currentTab == Tab.BLACKLIST) {
            // Render overlays (pending removals) - after buttons so they appear on top
            List<PlayerEntry> currentList = currentTab == Tab.WHITELIST ? whitelistedPlayers : blacklistedPlayers;
            
            y = listY + 5;
            for (int i = scrollOffset; i < currentList.size(); i++) {
                PlayerEntry player = currentList.get(i);
                if (y + PLAYER_ENTRY_HEIGHT > listY + listHeight) break;
                
                boolean isPending = pendingRemovals.contains(player.name);
                
                // Draw dark overlay for pending removals
                if (isPending) {
                    // Covers exactly the 200 by 30 bounds of the row button with translucent
                    // black, so staged rows look dimmed.
                    context.fill(this.width / 2 - 100, y, this.width / 2 + 100, y + 30, 0xAA000000);
                    // Draw X for pending removals
                    context.text(font, "X", this.width / 2 - 90, y + 8, 0xFFFF0000, true);
                }
                
                y += PLAYER_ENTRY_HEIGHT;
            }
        }
    }
    
    /**
     * Returns false so the game keeps running while this screen is open.
     */
    public boolean shouldPause() {
        return false;
    }
    
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int listY = 80;
        int listHeight = this.height - 140;
        
        // Scrolls only while the pointer is over the list box. Other positions fall through to the
        // default handling.
        if (mouseX >= this.width / 2 - 110 && mouseX <= this.width / 2 + 110 &&
            mouseY >= listY && mouseY <= listY + listHeight) {
            // A positive vertical amount (wheel up) lowers the offset and shows earlier entries.
            // For example, offset 3 with amount 1.0 becomes 2.
            scrollOffset -= (int) verticalAmount;
            scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
            // The buttons must be rebuilt because each one is bound to a fixed entry at a fixed y.
            refreshPlayerButtons();
            return true;
        }
        
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
    
    /**
     * Pairs a player name with a UUID that may be null. The name alone is the identity used for
     * sorting, equality, selection matching and staged removals.
     */
    private static class PlayerEntry implements Comparable<PlayerEntry> {
        final String name;
        final UUID uuid;
        
        PlayerEntry(String name, UUID uuid) {
            this.name = name;
            this.uuid = uuid;
        }
        
        @Override
        public int compareTo(PlayerEntry other) {
            // Uses String's case-sensitive ordering, so for example "Zed" sorts before "alex".
            return this.name.compareTo(other.name);
        }
        
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof PlayerEntry) {
                // Two entries with the same name are equal whatever their UUIDs.
                return this.name.equals(((PlayerEntry) obj).name);
            }
            return false;
        }
    }
}
