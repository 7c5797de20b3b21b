// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A player that stands where it is put; it only takes hits. */
public class Player extends LivingEntity {
    /**
     * Concrete; the game's is abstract.
     */
    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }
}
