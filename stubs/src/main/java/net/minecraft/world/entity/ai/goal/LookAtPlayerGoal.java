// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Now and then turns the head toward the nearest entity of a class for a while. */
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float range;
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.range = range;
        setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (mob.getRandom().m_188501_() >= 0.02F) {
            return false;
        }
        // Unlike the game, which looks at the mob's own target when it has one, this always takes
        // the nearest entity of the class.
        lookAt = mob.f_19853_.m_6443_(lookAtType, mob.getBoundingBox().inflate(range), e -> e != mob).stream()
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return lookAt != null;
    }

    @Override
    public boolean canContinueToUse() {
        return lookAt.m_6084_() && lookTime > 0 && mob.m_20280_(lookAt) <= range * range;
    }

    @Override
    public void start() {
        lookTime = 40 + mob.getRandom().m_188503_(40);
    }

    @Override
    public void tick() {
        lookTime--;
        mob.m_5616_((float) (Math.atan2(lookAt.m_20189_() - mob.m_20189_(), lookAt.m_20185_() - mob.m_20185_())
                * 180.0 / Math.PI) - 90.0F);
    }
}
