// Stand-in for Minecraft's entity: a name and a UUID.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public class Entity {
    private final Component name;
    private final UUID uuid;

    public Entity(String name, UUID uuid) {
        this.name = Component.literal(name);
        this.uuid = uuid;
    }

    public Component getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }
}
