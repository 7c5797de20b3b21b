// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Targets the nearest live entity of a class within follow range. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private LivingEntity found;

    /**
     * mustSee is ignored: no sight check, unlike the game.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob);
        this.targetType = targetType;
    }

    @Override
    public boolean canUse() {
        double range = getFollowDistance();
        found = mob.f_19853_.m_6443_(targetType, mob.getBoundingBox().inflate(range),
                        e -> e != mob && e.m_6084_() && mob.m_20280_(e) <= range * range).stream()
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    @Override
    public void start() {
        mob.setTarget(found);
    }
}
