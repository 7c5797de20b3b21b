// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/** Now and then looks in a random direction for a second or two. */
public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return mob.getRandom().m_188501_() < 0.02F;
    }

    @Override
    public boolean canContinueToUse() {
        return lookTime >= 0;
    }

    @Override
    public void start() {
        lookTime = 20 + mob.getRandom().m_188503_(20);
        // Turns at once; the game turns gradually.
        mob.m_5616_(mob.getRandom().m_188501_() * 360.0F);
    }

    @Override
    public void tick() {
        lookTime--;
    }
}
