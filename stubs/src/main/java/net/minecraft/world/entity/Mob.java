// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

/** A mob: goals pick its target and where it walks; it hits with its attack attributes. */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private LivingEntity target;
    private double wantedX, wantedZ, wantedSpeed;
    private boolean hasWanted;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    protected void m_8099_() {
    }

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.7)
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.f_22282_, 0.0);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        if (target != null && target != this.target) {
            // Unlike the game, a new target is printed on the console.
            f_19853_.report(this + " targets " + target);
        }
        this.target = target;
    }

    public void setWanted(double x, double z, double speed) {
        wantedX = x;
        wantedZ = z;
        wantedSpeed = speed;
        hasWanted = true;
    }

    public boolean hasWanted() {
        return hasWanted;
    }

    public void stopMoving() {
        hasWanted = false;
    }

    public double m_142593_(LivingEntity target) {
        return getBbWidth() * 2.0F * getBbWidth() * 2.0F + target.getBbWidth();
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The game also adds enchantment bonuses and slows the attacker after knockback; here only
        // the attributes count.
        float damage = (float) m_21051_(Attributes.f_22281_).getValue();
        float knockback = (float) m_21051_(Attributes.f_22282_).getValue();
        boolean hurt = target.m_6469_(f_19853_.m_269111_().m_269333_(this), damage);
        if (hurt && knockback > 0 && target instanceof LivingEntity living) {
            double rad = yRot * Math.PI / 180.0;
            living.m_147240_(knockback * 0.5, Math.sin(rad), -Math.cos(rad));
        }
        return hurt;
    }

    /** Target selector, then goal selector, then the move toward the wanted spot. */
    @Override
    protected void serverAiStep() {
        f_21346_.tick();
        f_21345_.tick();
        double dx = wantedX - m_20185_(), dz = wantedZ - m_20189_();
        // Unlike the game's path navigation, the mob walks straight at the wanted spot and stops
        // within 0.5 blocks.
        if (hasWanted && dx * dx + dz * dz < 0.25) {
            hasWanted = false;
        }
        zza = 0;
        if (hasWanted) {
            m_5618_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
            speed = (float) (wantedSpeed * m_21051_(Attributes.f_22279_).getValue());
            zza = speed;
        }
    }
}
