// Stand-in for Minecraft's player entity.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    public Player(String name, UUID uuid) {
        super(name, uuid);
    }
}
