// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/** In water, the mob now and then pushes itself up. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Lava is ignored, unlike the game.
        return mob.m_20069_();
    }

    @Override
    public void tick() {
        if (mob.getRandom().m_188501_() < 0.8F) {
            mob.m_20256_(mob.m_20184_().m_82520_(0, 0.04, 0));
        }
    }
}
