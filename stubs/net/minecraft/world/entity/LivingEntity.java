// Stand-in for Minecraft's living entity.
package net.minecraft.world.entity;

import java.util.UUID;

public class LivingEntity extends Entity {
    public LivingEntity(String name, UUID uuid) {
        super(name, uuid);
    }
}
