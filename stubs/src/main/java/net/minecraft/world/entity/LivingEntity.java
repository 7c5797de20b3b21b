// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Health, attributes, effects, hurt and death, knockback, and the walking rule. */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH =
            SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.FLOAT);
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    protected float speed;
    public float zza;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        DefaultAttributes.get(type).values().forEach((attribute, value) ->
                attributes.put(attribute, new AttributeInstance(attribute, value)));
        m_21153_(m_21233_());
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_HEALTH, 1.0F);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21223_() {
        return f_19804_.m_135370_(DATA_HEALTH);
    }

    public void m_21153_(float health) {
        f_19804_.m_135381_(DATA_HEALTH, Math.max(0.0F, Math.min(health, m_21233_())));
    }

    public final float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).getValue();
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && m_21223_() > 0.0F;
    }

    public void m_5634_(float amount) {
        if (m_21223_() > 0.0F) {
            m_21153_(m_21223_() + amount);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (f_19853_.f_46443_ || !m_6084_()) {
            return false;
        }
        if (source.attacker instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        // The raw amount is taken off with no armour, resistance or hurt cooldown, so several hits
        // in one tick all land, unlike the game.
        m_21153_(m_21223_() - amount);
        f_19853_.report(this + " hurt by " + source + ": " + Level.num(amount) + ", health " + Level.num(m_21223_()));
        if (m_21223_() <= 0.0F) {
            f_19853_.report(this + " dies");
        }
        return true;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public final boolean m_7292_(MobEffectInstance effect) {
        // A new instance replaces any instance of the same effect outright; the game merges the
        // two instead, keeping the higher amplifier or the longer time.
        effects.put(effect.effect, effect);
        f_19853_.report(this + " gets effect " + effect);
        return true;
    }

    /** The game's knockback: half the old motion, less the direction times strength, lifted on the ground. */
    public void m_147240_(double strength, double x, double z) {
        // The knockback-resistance attribute is not used here, while the game first scales the
        // strength down by it.
        if (strength <= 0.0) {
            return;
        }
        Vec3 old = m_20184_();
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(old.f_82479_ / 2.0 - push.f_82479_, onGround ? Math.min(0.4, old.y / 2.0 + strength) : old.y,
                old.f_82481_ / 2.0 - push.f_82481_);
    }

    public void m_6674_(InteractionHand hand) {
        f_19853_.report(this + " swings");
    }

    public boolean m_7327_(Entity target) {
        return false;
    }

    public float m_6113_() {
        return speed;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Effects only count down here and none of them acts, so regeneration heals nothing and
        // wither does no harm, unlike in the game.
        effects.values().removeIf(effect -> --effect.duration <= 0);
        if (m_21515_()) {
            serverAiStep();
        }
        Vec3 m = m_20184_();
        m_20334_(Math.abs(m.f_82479_) < 0.003 ? 0 : m.f_82479_, m.y, Math.abs(m.f_82481_) < 0.003 ? 0 : m.f_82481_);
        m_7023_(new Vec3(0, 0, zza));
    }

    protected void serverAiStep() {
    }

    /** Walks along the input, turned by the body yaw; gravity pulls, and motion decays. */
    public void m_7023_(Vec3 input) {
        boolean water = m_20069_();
        float friction = water ? 0.8F : onGround ? 0.546F : 0.91F;
        m_19920_(water || !onGround ? 0.02F : m_6113_() * (0.216F / (friction * friction * friction)), input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 m = m_20184_();
        m_20334_(m.f_82479_ * friction, (m.y - (water ? 0.02 : 0.08)) * 0.98, m.f_82481_ * friction);
    }
}
