// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** Runs while the mob has a live target: walks toward it and attacks when in reach. */
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    /**
     * The last argument is ignored; in the game it keeps the chase on when the target cannot be
     * seen.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void start() {
        ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        mob.stopMoving();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.m_5448_();
        // The game follows a path here; this heads straight at the target.
        mob.setWanted(target.m_20185_(), target.m_20189_(), speedModifier);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        m_6739_(target, mob.m_20280_(target));
    }

    protected void m_6739_(LivingEntity target, double distanceSqr) {
        if (distanceSqr <= m_6639_(target) && m_25564_()) {
            m_25563_();
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(target);
        }
    }

    protected void m_25563_() {
        ticksUntilNextAttack = 20;
    }

    protected boolean m_25564_() {
        return ticksUntilNextAttack <= 0;
    }

    protected double m_6639_(LivingEntity target) {
        return mob.getBbWidth() * 2.0F * mob.getBbWidth() * 2.0F + target.getBbWidth();
    }
}
