// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A MONSTER-category mob (the stand-in's zombie). It has no goals of its own. */
public class Monster extends PathfinderMob {
    /**
     * Concrete; the game's is abstract.
     */
    public Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
