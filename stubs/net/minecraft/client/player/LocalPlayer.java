// Stand-in for Minecraft's local player: its system messages print as chat lines on standard output.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(String name, UUID uuid, ClientPacketListener connection) {
        super(name, uuid);
        this.connection = connection;
    }

    public void sendSystemMessage(Component message) {
        System.out.println(message.getString());
    }
}
