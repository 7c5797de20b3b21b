// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.block.Blocks;

/** Now and then walks to a random dry spot within 10 blocks. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private double wantedX, wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (mob.getRandom().m_188503_(120) != 0) {
            return false;
        }
        wantedX = mob.m_20185_() + mob.getRandom().m_188503_(21) - 10;
        wantedZ = mob.m_20189_() + mob.getRandom().m_188503_(21) - 10;
        // The game searches for a walkable land position; this only rejects a spot whose block at
        // the mob's height is water.
        return !mob.f_19853_.m_8055_(new BlockPos(wantedX, mob.m_20186_(), wantedZ)).m_60713_(Blocks.WATER);
    }

    @Override
    public boolean canContinueToUse() {
        return mob.hasWanted();
    }

    @Override
    public void start() {
        mob.setWanted(wantedX, wantedZ, speedModifier);
    }

    @Override
    public void stop() {
        mob.stopMoving();
    }
}
