// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.projectile;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Speeds up along its direction; on touching a living entity other than its owner, or the ground, it
 * explodes and hurts the living entities within 2 x power, then leaves.
 */
public class LargeFireball extends Entity {
    private final LivingEntity owner;
    private final Vec3 power;
    private final int explosionPower;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        this(level, null, 0, 0, 0, 1);
    }

    public LargeFireball(Level level, LivingEntity owner, double dx, double dy, double dz, int explosionPower) {
        super(EntityType.FIREBALL, level);
        this.owner = owner;
        this.power = new Vec3(dx, dy, dz).m_82541_().m_82490_(0.1);
        this.explosionPower = explosionPower;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_20256_(m_20184_().m_82520_(power.f_82479_, power.y, power.f_82481_).m_82490_(0.95));
        m_6478_(MoverType.SELF, m_20184_());
        // In the game, an entity hit directly also takes 6 damage; here only the explosion hurts.
        boolean hit = onGround || tickCount > 100 || !f_19853_.m_6443_(LivingEntity.class, getBoundingBox(),
                e -> e != owner && e.m_6084_()).isEmpty();
        if (hit) {
            explode();
        }
    }

    private void explode() {
        double radius = 2.0 * explosionPower;
        DamageSource source = new DamageSource("explosion", owner);
        for (LivingEntity e : f_19853_.m_6443_(LivingEntity.class, getBoundingBox().inflate(radius),
                e -> e.m_20270_(this) <= radius)) {
            // Unlike the game's explosion, exposure does not scale v, no blocks break or burn, and
            // nothing is knocked back.
            double v = 1.0 - e.m_20270_(this) / radius;
            e.m_6469_(source, (float) (int) ((v * v + v) / 2.0 * 7.0 * radius + 1.0));
        }
        f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 4.0F, 1.0F);
        if (f_19853_ instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_(), m_20189_(), 1, 0, 0, 0, 0);
        }
        discard();
    }
}
