/*
 * Registers one mob type with Forge and defines how it behaves, how it is animated and how it is
 * drawn. The melee goal does not hit right away. It starts a 10-tick timer kept in synced entity
 * data, and the server tick counts that timer down. When the timer reaches 5, the damage step
 * runs: half the time it picks one of 13 special attacks at random, otherwise it shows a single
 * particle, and then it does the normal melee hit. On the client, the animation predicate reads
 * the same synced flag to choose an attack, walk or idle clip. Setup binds the attributes, the
 * client renderer and a ground spawn rule to the registered type.
 */
package org.solmevik.customnpcmod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;
import software.bernie.geckolib3.util.GeckoLibUtil;

/**
 * The id given here repeats MOD_ID. The two strings must stay equal, because the registry, the
 * type id and every resource location below are built from MOD_ID.
 */
@Mod("customnpc")
public class CustomNPCMod {
    public static final String MOD_ID = "customnpc";
    /**
     * Holds entity type entries until it is attached to the mod event bus in the constructor.
     * Until then no entry can be resolved.
     */
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);

    /**
     * The supplier runs only when the registry fires. After that, the type has a 0.6 by 1.8 hitbox
     * and the id string "customnpc:angry_hammer_man". CUSTOM_NPC.get() is valid only from that
     * point on, which is why every use below sits inside an event handler and none is in a static
     * initializer.
     */
    public static final RegistryObject<EntityType<CustomNPCEntity>> CUSTOM_NPC =
            ENTITY_TYPES.register("angry_hammer_man", () -> EntityType.Builder.<CustomNPCEntity>m_20704_(
                    CustomNPCEntity::new,
                    MobCategory.CREATURE
            ).m_20699_(0.6F, 1.8F).m_20712_(new ResourceLocation(MOD_ID, "angry_hammer_man").toString()));

    /**
     * Wires the mod during loading: registry first, then the mod-bus listeners, then the game bus.
     */
    public CustomNPCMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Must run in the constructor, before the registry events fire. If it did not, the entity
        // type would never be registered and every CUSTOM_NPC.get() call would fail.
        ENTITY_TYPES.register(modBus);

        // Attribute creation, renderer registration and common setup all arrive on the mod bus.
        // The renderer event fires only on the client, so the client-only renderer class is never
        // loaded on a dedicated server.
        modBus.addListener(this::registerAttributes);
        modBus.addListener(this::registerRenderers);
        modBus.addListener(this::commonSetup);

        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Binds the attribute map built by createAttributes to the registered type. The map is keyed
     * by the type object, so this can only run after registration, which this mod-bus event
     * guarantees.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(CUSTOM_NPC.get(), CustomNPCEntity.createAttributes().m_22265_());
    }

    /**
     * The constructor reference matches the renderer factory shape: one context in, one renderer
     * out.
     */
    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(CUSTOM_NPC.get(), CustomNPCRenderer::new);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Common setup can run alongside other mods. enqueueWork defers the spawn-placement
        // registration to a point where writing the shared placement table is single-threaded.
        event.enqueueWork(() -> {
            // The rule is for ground placement, checked against the heightmap that ignores leaves.
            // The lambda is the extra condition that every natural spawn attempt must also pass.
            SpawnPlacements.m_21754_(
                    CUSTOM_NPC.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    (entityType, level, spawnType, pos, random) -> {
                        // Reads the block directly under the candidate position, meaning the block
                        // the mob would stand on.
                        BlockState belowState = level.m_8055_(pos.m_7495_());
                        // Both parts must hold: the block below must be the one named block, and
                        // the light reading at the position must be above 8. A reading of 8
                        // rejects the spawn, while 9 or more allows it.
                        return belowState.m_60713_(Blocks.f_50440_) &&
                                level.m_45524_(pos, 0) > 8;
                    }
            );
        });
    }

    /**
     * A pathfinding mob that GeckoLib animates. Its attack is split into a wind-up started by
     * DelayedMeleeAttackGoal and a delayed damage step run from tick. The two halves share only
     * the synced timer and flag, so any change to timing has to keep them consistent.
     */
    public static class CustomNPCEntity extends PathfinderMob implements IAnimatable {
        /**
         * One animation factory per entity, handed back through getFactory. GeckoLib keeps each
         * instance's controller state in it, so it must not be shared between entities.
         */
        private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
        /**
         * Synced flag that the client animation predicate reads. The server sets it to true when
         * an attack starts and clears it on the tick the timer reaches 0.
         */
        private static final EntityDataAccessor<Boolean> IS_ATTACKING =
                SynchedEntityData.m_135353_(CustomNPCEntity.class, EntityDataSerializers.f_135035_);
        /**
         * Synced count of ticks left in the current attack. Any value above 0 means an attack is
         * running, and isAttacking relies on exactly that.
         */
        private static final EntityDataAccessor<Integer> ATTACK_TIMER =
                SynchedEntityData.m_135353_(CustomNPCEntity.class, EntityDataSerializers.f_135028_);

        /**
         * An attack lasts 10 ticks, and damage lands once the countdown reaches 5. Starting from
         * 10, the server ticks step through 9, 8, 7, 6 and 5, so damage comes on the fifth tick
         * and the remaining five ticks finish the swing.
         */
        private static final int ATTACK_ANIMATION_DURATION = 10;
        private static final int DAMAGE_TICK = 5;

        /**
         * Takes a wildcard type so the registry's constructor reference fits. All setup of synced
         * data and goals happens in the overridden hooks, not here.
         */
        public CustomNPCEntity(EntityType<? extends PathfinderMob> type, Level level) {
            super(type, level);
        }

        /**
         * Starts from the base mob attribute set and overrides six values. The registration
         * handler builds the result once and attaches it to the type.
         */
        public static AttributeSupplier.Builder createAttributes() {
            return Mob.m_21552_()
                    .m_22268_(Attributes.f_22276_, 200)
                    .m_22268_(Attributes.f_22279_, 0.27)
                    .m_22268_(Attributes.f_22277_, 20)
                    .m_22268_(Attributes.f_22281_, 3)
                    .m_22268_(Attributes.f_22283_, 2.7)
                    .m_22268_(Attributes.f_22282_, 0.5);
        }

        @Override
        protected void m_8097_() {
            // The parent's synced fields must be defined first. Both keys also need defaults here,
            // because any get or set on a key that was never defined fails at runtime.
            super.m_8097_();
            this.f_19804_.m_135372_(IS_ATTACKING, false);
            this.f_19804_.m_135372_(ATTACK_TIMER, 0);
        }

        @Override
        protected void m_8099_() {
            // A lower number wins when goals compete for the same controls. Priority 0 keeps the
            // mob afloat ahead of everything else, and the delayed melee goal at 1 outranks
            // wandering and looking around.
            this.f_21345_.m_25352_(0, new FloatGoal(this));
            this.f_21345_.m_25352_(1, new DelayedMeleeAttackGoal(this, 1.2D, true));
            this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
            this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
            this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
            // The target goals run in a separate selector. Retaliating against whatever hurt the
            // mob, at 1, takes precedence over seeking the nearest player, at 2.
            this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
            this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        }

        @Override
        public void m_8119_() {
            // The parent tick runs first, so the AI has already acted this tick and may have
            // started an attack before the countdown below reads the timer.
            super.m_8119_();

            // The countdown, the damage and the particles are server-only. The client sees the
            // timer and flag only through entity data sync.
            if (!this.f_19853_.f_46443_) {
                int timer = this.f_19804_.m_135370_(ATTACK_TIMER);
                if (timer > 0) {
                    // The decrement happens before the damage check, so the check sees the new
                    // value. A timer that starts at 6 reaches 5 on this tick and triggers the
                    // damage.
                    timer--;
                    // Damage lands partway through the attack animation
                    if (timer == DAMAGE_TICK) {
                        performAttackDamage();
                    }
                    // Writing both values back keeps them together. The flag turns false on the
                    // same tick the timer hits 0, which lets the client predicate fall back to
                    // walk or idle.
                    this.f_19804_.m_135381_(ATTACK_TIMER, timer);
                    this.f_19804_.m_135381_(IS_ATTACKING, timer > 0);
                }

                // Ambient particles show only between attacks. At a 0.3 chance per tick, that
                // averages about 6 particles per second at 20 ticks per second.
                if (!this.isAttacking() && this.f_19853_ instanceof ServerLevel serverLevel) {
                    if (this.f_19796_.m_188501_() < 0.3F) {
                        serverLevel.m_8767_(
                                ParticleTypes.f_123759_,
                                this.m_20185_(),
                                this.m_20186_() + 0.5,
                                this.m_20189_(),
                                1,
                                0.3, 0.2, 0.3,
                                0.01
                        );
                    }
                }
            }
        }

        /**
         * Runs once per attack, partway through the swing. The target is checked again here
         * because it may have died or moved out of reach during the five ticks of wind-up; in that
         * case nothing at all happens.
         */
        private void performAttackDamage() {
            LivingEntity target = this.m_5448_();
            // Compares the squared distance with the squared range, so no square root is taken.
            if (target != null && target.m_6084_() &&
                    this.m_20280_(target) <= this.m_142593_(target)) {

                if (!this.f_19853_.f_46443_ && this.f_19853_ instanceof ServerLevel serverLevel) {
                    // One roll decides between a special attack (0.5) and a single plain particle.
                    if (serverLevel.f_46441_.m_188501_() < 0.5F) {
                        // The bound of 13 gives values 0 to 12, and each one maps to exactly one
                        // case below. Each special attack therefore runs on about 1 in 26 hits.
                        int randomEffect = serverLevel.f_46441_.m_188503_(13);

                        switch (randomEffect) {
                            case 0 -> iceAttack(target, serverLevel);
                            case 1 -> fireAttack(target, serverLevel);
                            case 2 -> lightningAttack(target, serverLevel);
                            case 3 -> windAttack(target, serverLevel);
                            case 4 -> swordsAttack(target, serverLevel);
                            case 5 -> lightningBoltAttack(target, serverLevel);
                            case 6 -> voidRipAttack(target, serverLevel);
                            case 7 -> holyShockAttack(target, serverLevel);
                            case 8 -> earthShockAttack(target, serverLevel);
                            case 9 -> meteorStrikeAttack(target, serverLevel);
                            case 10 -> voidRiftAttack(target, serverLevel);
                            case 11 -> divineJudgmentAttack(target, serverLevel);
                            case 12 -> lightningChainAttack(target, serverLevel);
                        }
                    } else {
                        // The plain-hit marker: one particle with no spread, at half the target's
                        // height.
                        serverLevel.m_8767_(
                                ParticleTypes.f_123766_,
                                target.m_20185_(),
                                target.m_20227_(0.5),
                                target.m_20189_(),
                                1, 0.0, 0.0, 0.0, 0.0
                        );
                    }
                }
                // The regular melee hit runs after either branch. A special attack adds to the
                // normal hit and never replaces it.
                this.m_7327_(target);
            }
        }

        /**
         * Starts an attack. Only the server writes the timer and flag, and sync carries them to
         * clients. The arm swing runs on whichever side calls this method.
         */
        public void triggerAttackAnimation() {
            if (!this.f_19853_.f_46443_) {
                this.f_19804_.m_135381_(ATTACK_TIMER, ATTACK_ANIMATION_DURATION);
                this.f_19804_.m_135381_(IS_ATTACKING, true);
            }
            this.m_6674_(InteractionHand.MAIN_HAND);
        }

        /**
         * Reads the timer, not the flag. Both are synced, so this gives the same answer on client
         * and server, and the melee goal uses it to avoid starting an overlapping attack.
         */
        public boolean isAttacking() {
            return this.f_19804_.m_135370_(ATTACK_TIMER) > 0;
        }

        @Override
        public void registerControllers(AnimationData data) {
            // One controller, with a 5-tick blend between clips, asks animationPredicate every
            // frame which clip to play.
            data.addAnimationController(new AnimationController(this, "main_controller", 5, this::animationPredicate));
        }

        /**
         * The client chooses a clip from the synced attack flag and movement. Attack takes
         * priority over walk, and walk over idle. The method always returns CONTINUE, so the
         * controller never stops.
         */
        private <E extends IAnimatable> PlayState animationPredicate(AnimationEvent<E> event) {
            AnimationController<?> controller = event.getController();

            if (this.f_19804_.m_135370_(IS_ATTACKING)) {
                // The three attack clips the random pick chooses from. The animation file must
                // contain clips with exactly these names.
                String[] attackAnimations = {"attack", "kick", "heavyattack"};
                // A new clip is picked only when the current clip is missing or is not one of the
                // three attack clips. Without this test, every frame would reroll the clip and
                // restart the attack mid-swing.
                if (controller.getCurrentAnimation() == null ||
                        !Arrays.asList(attackAnimations).contains(controller.getCurrentAnimation().animationName)) {
                    String randomAnimation = attackAnimations[new Random().nextInt(attackAnimations.length)];
                    // The false argument plays the clip once and does not loop it, which matches a
                    // single attack.
                    controller.setAnimation(new AnimationBuilder().addAnimation(randomAnimation, false));
                }
                return PlayState.CONTINUE;
            }
            // Setting the same looping clip again on each frame while moving keeps it running.
            if (event.isMoving()) {
                controller.setAnimation(new AnimationBuilder().addAnimation("walk", true));
                return PlayState.CONTINUE;
            }
            // The fallback whenever the mob is neither attacking nor moving.
            controller.setAnimation(new AnimationBuilder().addAnimation("idle", true));
            return PlayState.CONTINUE;
        }

        @Override
        public boolean m_7327_(Entity target) {
            return super.m_7327_(target);
        }

        @Override
        public AnimationFactory getFactory() {
            return this.factory;
        }

        /**
         * A melee goal whose attack step only starts the wind-up. Chasing and reach come from the
         * parent, while the damage comes later from the entity's tick.
         */
        private static class DelayedMeleeAttackGoal extends MeleeAttackGoal {
            private final CustomNPCEntity entity;

            /**
             * Keeps the mob with its concrete type so the goal can call isAttacking and
             * triggerAttackAnimation without casting.
             */
            public DelayedMeleeAttackGoal(CustomNPCEntity mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
                super(mob, speedModifier, followingTargetEvenIfNotSeen);
                this.entity = mob;
            }

            @Override
            protected void m_6739_(LivingEntity target, double distanceSqr) {
                // The reach comes from the parent goal, so it is the same value used for chasing.
                double attackRangeSqr = this.m_6639_(target);
                // All three conditions must hold: the target is in reach, no attack is already
                // running, and the parent's cooldown has run out. The second condition stops a new
                // attack from restarting the timer mid-swing.
                if (distanceSqr <= attackRangeSqr && !entity.isAttacking() && this.m_25564_()) {
                    entity.triggerAttackAnimation();
                    // Restarting the cooldown spaces out consecutive attacks beyond the 10-tick
                    // animation.
                    this.m_25563_();
                }
            }
        }

        /**
         * The same null and alive test that begins performAttackDamage, without the range part.
         */
        public boolean hasValidAttackTarget() {
            LivingEntity target = this.m_5448_();
            return target != null && target.m_6084_();
        }

        /**
         * Deals 3 damage, applies two effects for 100 ticks (5 seconds) at amplifier 2, then plays
         * three particle bursts and two sounds at mid-body. One more burst is added if the target
         * is in water.
         */
        private void iceAttack(LivingEntity target, ServerLevel serverLevel) {
            final float FREEZE_DAMAGE = 3.0F;
            final int FREEZE_DURATION = 100;
            final int SLOW_AMPLIFIER = 2;
            final int FREEZE_PARTICLE_COUNT = 20;

            double targetX = target.m_20185_();
            // Aims the effects at half the target's bounding-box height, not its feet. This
            // centering is repeated by most of the attacks below.
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            DamageSource freezeDamageSource = DamageSource.m_19370_(this);
            // The damage source names this mob as the attacker, so the hit counts as coming from
            // it.
            target.m_6469_(freezeDamageSource, FREEZE_DAMAGE);

            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    FREEZE_DURATION,
                    SLOW_AMPLIFIER,
                    false, true, true
            ));

            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19599_,
                    FREEZE_DURATION,
                    SLOW_AMPLIFIER,
                    false, true, true
            ));

            serverLevel.m_8767_(
                    ParticleTypes.f_175821_,
                    targetX, targetY, targetZ,
                    FREEZE_PARTICLE_COUNT,
                    0.5, 0.5, 0.5,
                    0.1
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123754_,
                    targetX, targetY, targetZ,
                    10,
                    0.3, 0.3, 0.3,
                    0.2
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123797_,
                    targetX, targetY, targetZ,
                    15,
                    0.2, 0.2, 0.2,
                    0.3
            );

            // A null player sends the sound to everyone nearby. The pitch varies randomly within
            // [1.2, 1.5).
            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11983_,
                    SoundSource.PLAYERS,
                    0.7F,
                    1.2F + serverLevel.f_46441_.m_188501_() * 0.3F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_12542_,
                    SoundSource.AMBIENT,
                    0.5F,
                    0.8F + serverLevel.f_46441_.m_188501_() * 0.2F
            );

            // The water check happens after the damage and effects, so it changes only the
            // visuals.
            if (target.m_20069_()) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123774_,
                        targetX, targetY, targetZ,
                        10,
                        0.2, 0.2, 0.2,
                        0.3
                );
            }
        }

        /**
         * Deals 4 damage flagged as fire and sets the target burning for 10 seconds, then plays
         * particles and sounds. A target in water also gets an extra burst and a third sound.
         */
        private void fireAttack(LivingEntity target, ServerLevel serverLevel) {
            final float FIRE_DAMAGE = 4.0F;
            final int FIRE_DURATION = 200;
            final int FIRE_PARTICLE_COUNT = 30;

            double targetX = target.m_20185_();
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            // The same attacker source as the other attacks, switched to fire type so that
            // fire-specific handling applies to it.
            DamageSource fireDamageSource = DamageSource.m_19370_(this).m_19383_();
            target.m_6469_(fireDamageSource, FIRE_DAMAGE);

            target.m_20254_(10);

            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    targetX, targetY, targetZ,
                    FIRE_PARTICLE_COUNT,
                    0.6, 0.6, 0.6,
                    0.05
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123762_,
                    targetX, targetY, targetZ,
                    15,
                    0.4, 0.4, 0.4,
                    0.1
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123815_,
                    targetX, targetY, targetZ,
                    15,
                    0.3, 0.3, 0.3,
                    0.2
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11936_,
                    SoundSource.BLOCKS,
                    0.8F,
                    0.9F + serverLevel.f_46441_.m_188501_() * 0.2F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11913_,
                    SoundSource.BLOCKS,
                    0.6F,
                    1.0F + serverLevel.f_46441_.m_188501_() * 0.3F
            );

            if (target.m_20069_()) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        targetX, targetY, targetZ,
                        20,
                        0.3, 0.3, 0.3,
                        0.2
                );

                serverLevel.m_6263_(
                        null,
                        targetX, targetY, targetZ,
                        SoundEvents.f_11937_,
                        SoundSource.BLOCKS,
                        0.7F,
                        1.0F
                );
            }
        }

        /**
         * Deals 6 damage and applies three effects for 80 ticks (4 seconds), at amplifiers 3, 3
         * and 0. It then plays particles and two sounds, adds more particles if the target is in
         * water, and on a 0.3 roll adds a tall particle column.
         */
        private void lightningAttack(LivingEntity target, ServerLevel serverLevel) {
            final float LIGHTNING_DAMAGE = 6.0F;
            final int STUN_DURATION = 80;
            final int LIGHTNING_PARTICLE_COUNT = 25;

            double targetX = target.m_20185_();
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            DamageSource lightningDamageSource = DamageSource.m_19370_(this);
            target.m_6469_(lightningDamageSource, LIGHTNING_DAMAGE);

            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    STUN_DURATION,
                    3,
                    false,
                    true,
                    true
            ));

            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19599_,
                    STUN_DURATION,
                    3,
                    false,
                    true,
                    true
            ));

            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19604_,
                    STUN_DURATION,
                    0,
                    false,
                    true,
                    true
            ));

            serverLevel.m_8767_(
                    ParticleTypes.f_175830_,
                    targetX, targetY, targetZ,
                    LIGHTNING_PARTICLE_COUNT,
                    0.5, 0.8, 0.5,
                    0.3
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_175827_,
                    targetX, targetY, targetZ,
                    10,
                    0.2, 0.2, 0.2,
                    0.1
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123762_,
                    targetX, targetY, targetZ,
                    15,
                    0.3, 0.3, 0.3,
                    0.15
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_12090_,
                    SoundSource.WEATHER,
                    0.7F,
                    1.5F + serverLevel.f_46441_.m_188501_() * 0.3F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_12089_,
                    SoundSource.WEATHER,
                    0.9F,
                    1.2F + serverLevel.f_46441_.m_188501_() * 0.2F
            );

            if (target.m_20069_()) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123795_,
                        targetX, targetY, targetZ,
                        30,
                        0.4, 0.4, 0.4,
                        0.3
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        targetX, targetY, targetZ,
                        20,
                        0.6, 0.6, 0.6,
                        0.4
                );
            }

            // The column is centred 5 blocks above mid-body with a vertical spread of 5, so its 50
            // particles reach roughly from the target up to about 10 blocks above it.
            if (serverLevel.f_46441_.m_188501_() < 0.3F) {
                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        targetX, targetY + 5.0, targetZ,
                        50,
                        0.1, 5.0, 0.1,
                        0.5
                );
            }
        }

        /**
         * Deals 2.5 damage, pushes the target away from the mob and slightly upward, plays
         * particles and three sounds, and ends with two short effects lasting 40 and 60 ticks.
         */
        private void windAttack(LivingEntity target, ServerLevel serverLevel) {
            final float WIND_DAMAGE = 2.5F;
            final int KNOCKBACK_STRENGTH = 2;
            final int WIND_PARTICLE_COUNT = 25;

            double targetX = target.m_20185_();
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            DamageSource windDamageSource = DamageSource.m_19370_(this);
            target.m_6469_(windDamageSource, WIND_DAMAGE);

            // The vector points from this mob toward the target and is scaled to length 2, so the
            // added velocity moves the target away from the mob, with 0.5 extra upward speed.
            Vec3 knockbackVector = new Vec3(
                    target.m_20185_() - this.m_20185_(),
                    0.0,
                    target.m_20189_() - this.m_20189_()
            ).m_82541_().m_82490_(KNOCKBACK_STRENGTH);

            // The push is added to the current motion instead of replacing it, so any speed the
            // target already had is kept. If the target stands at the mob's exact x and z, the
            // direction has zero length and only the 0.5 lift applies.
            target.m_20256_(target.m_20184_().m_82520_(
                    knockbackVector.f_82479_,
                    0.5,
                    knockbackVector.f_82481_
            ));

            serverLevel.m_8767_(
                    ParticleTypes.f_123796_,
                    targetX, targetY, targetZ,
                    WIND_PARTICLE_COUNT,
                    0.7, 0.5, 0.7,
                    0.2
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123766_,
                    targetX, targetY, targetZ,
                    10,
                    0.3, 0.3, 0.3,
                    0.3
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123759_,
                    targetX, targetY + 1.0, targetZ,
                    15,
                    0.4, 0.3, 0.4,
                    0.15
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11893_,
                    SoundSource.AMBIENT,
                    0.6F,
                    1.4F + serverLevel.f_46441_.m_188501_() * 0.3F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_12230_,
                    SoundSource.HOSTILE,
                    0.5F,
                    1.2F + serverLevel.f_46441_.m_188501_() * 0.2F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_12437_,
                    SoundSource.PLAYERS,
                    0.7F,
                    1.1F + serverLevel.f_46441_.m_188501_() * 0.2F
            );

            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19610_,
                    40,
                    0,
                    false, true, true
            ));

            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    60,
                    1,
                    false, true, true
            ));
        }

        /**
         * Deals 5 damage and knocks the target back with strength 2. It plays one particle burst
         * at the mob's chest and another at the target, a swing sound at the mob and an impact
         * sound at the target's feet.
         */
        private void swordsAttack(LivingEntity target, ServerLevel serverLevel) {
            final float EXTRA_DAMAGE = 5.0F;
            final float KNOCKBACK_STRENGTH = 2.0F;
            final int PARTICLE_COUNT = 15;
            final double PARTICLE_SPREAD = 0.7;

            // The mob's own position, raised by 1, anchors the swing particles and sound. The
            // target's position anchors the impact effects.
            double x = this.m_20185_();
            double y = this.m_20186_() + 1.0;
            double z = this.m_20189_();

            DamageSource damageSource = DamageSource.m_19370_(this);
            target.m_6469_(damageSource, EXTRA_DAMAGE);

            // The direction runs from the target toward the mob. Knockback pushes against it, so
            // the target is thrown away from the mob.
            Vec3 knockbackVector = new Vec3(
                    this.m_20185_() - target.m_20185_(),
                    0,
                    this.m_20189_() - target.m_20189_()
            ).m_82541_().m_82490_(KNOCKBACK_STRENGTH);

            knockbackVector = knockbackVector.m_82520_(0, 0.6, 0);

            // Knockback uses only the horizontal x and z of the vector as a direction, and the
            // strength comes from the first argument. Scaling the vector to length 2 therefore
            // does not change how far the target flies.
            target.m_147240_(
                    KNOCKBACK_STRENGTH,
                    knockbackVector.f_82479_,
                    knockbackVector.f_82481_
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123766_,
                    x, y, z,
                    PARTICLE_COUNT,
                    PARTICLE_SPREAD, 0.7, PARTICLE_SPREAD,
                    0.2
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123797_,
                    target.m_20185_(),
                    target.m_20186_() + target.m_20206_() / 2.0,
                    target.m_20189_(),
                    8,
                    0.3, 0.3, 0.3,
                    0.4
            );

            serverLevel.m_6263_(
                    null,
                    x, y, z,
                    SoundEvents.f_12317_,
                    SoundSource.PLAYERS,
                    1.0F,
                    0.9F + serverLevel.f_46441_.m_188501_() * 0.2F
            );

            serverLevel.m_6263_(
                    null,
                    target.m_20185_(),
                    target.m_20186_(),
                    target.m_20189_(),
                    SoundEvents.f_12313_,
                    SoundSource.PLAYERS,
                    0.8F,
                    1.2F
            );
        }

        /**
         * Deals 2.5 damage and spawns four lightning bolts: one at the target's mid-body and three
         * scattered around it. It ends with two sounds.
         */
        private void lightningBoltAttack(LivingEntity target, ServerLevel serverLevel) {
            final float DAMAGE = 2.5F;

            double targetX = target.m_20185_();
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            DamageSource lightningDamageSource = DamageSource.m_19370_(this);
            target.m_6469_(lightningDamageSource, DAMAGE);

            LightningBolt lightningBolt = new LightningBolt(EntityType.f_20465_, serverLevel);
            lightningBolt.m_7678_(targetX, targetY, targetZ, 0.0F, 0.0F);
            lightningBolt.m_20874_(true);
            lightningBolt.m_5618_(0.0F);
            lightningBolt.m_5616_(0.0F);
            // Every bolt gets the same true flag, zero rotation and zero motion. The main bolt is
            // configured here and added to the world after the three extra bolts.
            lightningBolt.m_20334_(0.0, 0.0, 0.0);

            for (int i = 0; i < 3; i++) {
                // Each extra bolt is offset by a random value in [-1, 1) on x and z. A roll of
                // 0.8, for example, gives (0.8 - 0.5) × 2 = +0.6 blocks.
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;

                LightningBolt additionalBolt = new LightningBolt(EntityType.f_20465_, serverLevel);
                additionalBolt.m_7678_(targetX + offsetX, targetY, targetZ + offsetZ, 0.0F, 0.0F);
                additionalBolt.m_20874_(true);
                additionalBolt.m_5618_(0.0F);
                additionalBolt.m_5616_(0.0F);
                additionalBolt.m_20334_(0.0, 0.0, 0.0);

                serverLevel.m_7967_(additionalBolt);
            }

            serverLevel.m_7967_(lightningBolt);

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11893_,
                    SoundSource.AMBIENT,
                    0.6F,
                    1.4F + serverLevel.f_46441_.m_188501_() * 0.3F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_12090_,
                    SoundSource.HOSTILE,
                    0.5F,
                    1.2F + serverLevel.f_46441_.m_188501_() * 0.2F
            );
        }

        /**
         * Deals 2 damage, sometimes teleports the target, applies a 60-tick effect, then plays 25
         * particle clusters and two sounds around the spot where the target was before any
         * teleport.
         */
        private void voidRipAttack(LivingEntity target, ServerLevel serverLevel) {
            final float INITIAL_DAMAGE = 2.0F;
            final double TELEPORT_RANGE = 10.0;

            double targetX = target.m_20185_();
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            DamageSource voidDamage = DamageSource.m_19370_(this);
            target.m_6469_(voidDamage, INITIAL_DAMAGE);

            // The teleport happens on a 0.25 roll. The destination is up to ±5 blocks on x and z
            // and 0 to 3 blocks above mid-body, with no check of what is at that spot. A roll of
            // 0.9 on x, for example, moves the target (0.9 - 0.5) × 10 = +4 blocks.
            if (serverLevel.f_46441_.m_188501_() < 0.25F) {
                double teleportX = targetX + (serverLevel.f_46441_.m_188500_() - 0.5) * TELEPORT_RANGE;
                double teleportY = targetY + serverLevel.f_46441_.m_188500_() * 3.0;
                double teleportZ = targetZ + (serverLevel.f_46441_.m_188500_() - 0.5) * TELEPORT_RANGE;

                target.m_6021_(teleportX, teleportY, teleportZ);
            }

            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 0));

            // The cluster centres fall within ±1.25 blocks on each axis, and each centre gets two
            // particle kinds.
            for (int i = 0; i < 25; i++) {
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.5;
                double offsetY = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.5;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.5;

                serverLevel.m_8767_(
                        ParticleTypes.f_123760_,
                        targetX + offsetX,
                        targetY + offsetY,
                        targetZ + offsetZ,
                        3,
                        0.1, 0.1, 0.1,
                        0.1
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_123789_,
                        targetX + offsetX,
                        targetY + offsetY,
                        targetZ + offsetZ,
                        2,
                        0.15, 0.15, 0.15,
                        0.05
                );
            }

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11852_,
                    SoundSource.HOSTILE,
                    0.6F,
                    0.7F + serverLevel.f_46441_.m_188501_() * 0.3F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11738_,
                    SoundSource.AMBIENT,
                    0.4F,
                    1.5F + serverLevel.f_46441_.m_188501_() * 0.3F
            );
        }

        /**
         * Deals 2.5 damage, or 7.5 if the target's type is in the MONSTER category. The mob heals
         * 3 if it is hurt. Particles appear around both the target and the mob, then two sounds
         * play.
         */
        private void holyShockAttack(LivingEntity target, ServerLevel serverLevel) {
            final float DAMAGE = 2.5F;
            final float BONUS_UNDEAD_DAMAGE = 5.0F;
            final float HEAL_AMOUNT = 3.0F;

            double targetX = target.m_20185_();
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            float actualDamage = DAMAGE;
            // The bonus follows the spawn category of the target's type, not any undead check. A
            // target in the MONSTER category takes 2.5 + 5 = 7.5.
            if (target.m_6095_().m_20674_() == MobCategory.MONSTER) {
                actualDamage += BONUS_UNDEAD_DAMAGE;
            }

            DamageSource holyDamage = DamageSource.m_19370_(this);
            target.m_6469_(holyDamage, actualDamage);

            // Healing is skipped at full health. Below full, heal raises health by up to 3.
            if (this.m_21223_() < this.m_21233_()) {
                this.m_5634_(HEAL_AMOUNT);
            }

            for (int i = 0; i < 20; i++) {
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;
                double offsetY = (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;

                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        targetX + offsetX,
                        targetY + offsetY,
                        targetZ + offsetZ,
                        3,
                        0.1, 0.1, 0.1,
                        0.05
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_175827_,
                        targetX + offsetX,
                        targetY + offsetY,
                        targetZ + offsetZ,
                        2,
                        0.15, 0.15, 0.15,
                        0.03
                );
            }

            // This second loop places particles around the mob itself, from its feet up to 2
            // blocks above, to mark the heal.
            for (int i = 0; i < 10; i++) {
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;
                double offsetY = serverLevel.f_46441_.m_188500_() * 2.0;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;

                serverLevel.m_8767_(
                        ParticleTypes.f_175827_,
                        this.m_20185_() + offsetX,
                        this.m_20186_() + offsetY,
                        this.m_20189_() + offsetZ,
                        1,
                        0.1, 0.1, 0.1,
                        0.02
                );
            }

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11871_,
                    SoundSource.AMBIENT,
                    0.8F,
                    1.2F + serverLevel.f_46441_.m_188501_() * 0.3F
            );

            serverLevel.m_6263_(
                    null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11699_,
                    SoundSource.AMBIENT,
                    0.5F,
                    1.5F + serverLevel.f_46441_.m_188501_() * 0.2F
            );
        }

        /**
         * Deals 4 damage and knocks back the target. Every other living entity in a 3-block cube
         * around the target's feet takes 2 damage and is thrown outward. A disc of particles and
         * two sounds follow.
         */
        private void earthShockAttack(LivingEntity target, ServerLevel serverLevel) {
            final float CENTER_DAMAGE = 4.0F;
            final float AOE_DAMAGE = 2.0F;
            final double RADIUS = 3.0;

            double targetX = target.m_20185_();
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_();

            DamageSource earthDamage = DamageSource.m_19370_(this);
            target.m_6469_(earthDamage, CENTER_DAMAGE);
            // Knockback moves against the given offset, so the target-to-mob offset throws the
            // target away from the mob.
            target.m_147240_(1.5, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());

            // The search box is a cube of half-width 3, centred on the target's feet and measured
            // at the moment of the strike. It can contain the mob and the target, which the loop
            // skips.
            List<LivingEntity> nearbyEntities = serverLevel.m_45976_(
                    LivingEntity.class,
                    new AABB(targetX - RADIUS, targetY - RADIUS, targetZ - RADIUS,
                            targetX + RADIUS, targetY + RADIUS, targetZ + RADIUS)
            );

            for (LivingEntity entity : nearbyEntities) {
                // The same damage source is reused, so splash hits also count as attacks by this
                // mob.
                if (entity != this && entity != target && entity.m_6084_()) {
                    entity.m_6469_(earthDamage, AOE_DAMAGE);
                    double dx = entity.m_20185_() - targetX;
                    double dz = entity.m_20189_() - targetZ;
                    double distance = Math.sqrt(dx * dx + dz * dz);

                    // An entity at exactly the target's x and z has no outward direction, so it
                    // takes the damage but no push. This check also avoids dividing by zero.
                    if (distance > 0) {
                        // Knockback moves against the direction it is given, so negating the unit
                        // offset pushes the entity away from the target. Dividing by the distance
                        // makes the direction length 1, and the strength 1.0 sets the force.
                        entity.m_147240_(1.0, -dx / distance, -dz / distance);
                    }
                }
            }

            for (int i = 0; i < 40; i++) {
                double angle = serverLevel.f_46441_.m_188500_() * 2 * Math.PI;
                // The radius is picked uniformly in [0, 3) rather than by area, so the 40 particle
                // spots crowd toward the centre.
                double distance = serverLevel.f_46441_.m_188500_() * RADIUS;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;

                serverLevel.m_8767_(
                        ParticleTypes.f_123797_,
                        targetX + offsetX,
                        targetY,
                        targetZ + offsetZ,
                        5,
                        0.2, 0.1, 0.2,
                        0.1
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        targetX + offsetX,
                        targetY + 0.1,
                        targetZ + offsetZ,
                        3,
                        0.1, 0.05, 0.1,
                        0.05
                );
            }

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11913_,
                    SoundSource.HOSTILE,
                    0.5F,
                    0.8F + serverLevel.f_46441_.m_188501_() * 0.4F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_12442_,
                    SoundSource.BLOCKS,
                    0.7F,
                    0.9F + serverLevel.f_46441_.m_188501_() * 0.2F
            );
        }

        /**
         * Deals 8 damage to the target, then damages and ignites everything alive within one
         * block, weaker with distance. Three falling particle trails, two sounds and a block-break
         * effect follow.
         */
        private void meteorStrikeAttack(LivingEntity target, ServerLevel serverLevel) {
            final float DAMAGE = 8.0F;
            final double RADIUS = 1.0;

            double targetX = target.m_20185_();
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_();

            DamageSource meteorDamage = DamageSource.m_19370_(this);
            target.m_6469_(meteorDamage, DAMAGE);

            List<LivingEntity> nearbyEntities = serverLevel.m_45976_(
                    LivingEntity.class,
                    new AABB(targetX - RADIUS, targetY - RADIUS, targetZ - RADIUS,
                            targetX + RADIUS, targetY + RADIUS, targetZ + RADIUS)
            );

            for (LivingEntity entity : nearbyEntities) {
                if (entity != this && entity.m_6084_()) {
                    // Damage scales down with distance to the target, to none past RADIUS. The
                    // target itself, at distance zero, takes the full DAMAGE a second time, on top
                    // of the hit above.
                    float distanceDamage = (float) (DAMAGE * Math.max(0.0, 1.0 - (entity.m_20270_(target) / RADIUS)));
                    entity.m_6469_(meteorDamage, distanceDamage);
                    // Every entity in the box catches fire for 3 seconds, even one whose scaled
                    // damage came out as 0. Entities at the box corners can be more than 1 block
                    // away, take no damage and still burn.
                    entity.m_20254_(3);
                }
            }

            // Three impact points fall within ±1 block of the target. Each point gets three
            // falling streaks, one ground burst and one spreading burst.
            for (int i = 0; i < 3; i++) {
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * RADIUS * 2;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * RADIUS * 2;

                for (int j = 0; j < 3; j++) {
                    // The streak height is 10 to 30 blocks. It is multiplied by (1 - progress), so
                    // a height of 20 with a progress of 0.25 puts the particles 15 blocks up,
                    // partway along the fall.
                    double height = serverLevel.f_46441_.m_188500_() * 20.0 + 10.0;
                    double progress = serverLevel.f_46441_.m_188500_();

                    serverLevel.m_8767_(
                            ParticleTypes.f_123744_,
                            targetX + offsetX,
                            targetY + height * (1.0 - progress),
                            targetZ + offsetZ,
                            3,
                            0.2, 0.5, 0.2,
                            0.02
                    );
                }

                serverLevel.m_8767_(
                        ParticleTypes.f_123812_,
                        targetX + offsetX,
                        targetY,
                        targetZ + offsetZ,
                        2,
                        1.0, 0.5, 2.0,
                        0.5
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_123756_,
                        targetX + offsetX,
                        targetY + 0.5,
                        targetZ + offsetZ,
                        4,
                        1.5, 0.2, 1.0,
                        0.1
                );
            }

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11913_,
                    SoundSource.HOSTILE,
                    2.0F,
                    0.7F + serverLevel.f_46441_.m_188501_() * 0.3F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_12090_,
                    SoundSource.WEATHER,
                    1.5F,
                    0.8F + serverLevel.f_46441_.m_188501_() * 0.2F
            );

            // The block-break effect is sent once, to every player, when a player is within 20
            // blocks, using event 2001 with the packed state id of the given block.
            List<Player> nearbyPlayers = serverLevel.m_45976_(
                    Player.class,
                    new AABB(targetX - 20, targetY - 20, targetZ - 20,
                            targetX + 20, targetY + 20, targetZ + 20)
            );

            if (!nearbyPlayers.isEmpty()) {
                serverLevel.m_5898_(
                        null,
                        2001,
                        new BlockPos(targetX, targetY, targetZ),
                        Block.m_49956_(Blocks.f_50493_.m_49966_())
                );
            }
        }

        /**
         * Deals 10 damage, then pulls every living entity within a 6-block cube toward the
         * target's feet and deals 5 more damage to any within 3 blocks. It ends with particles and
         * three sounds.
         */
        private void voidRiftAttack(LivingEntity target, ServerLevel serverLevel) {
            final float DAMAGE = 10.0F;
            final double RADIUS = 6.0;

            double targetX = target.m_20185_();
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_();

            DamageSource voidDamage = DamageSource.m_19370_(this);
            target.m_6469_(voidDamage, DAMAGE);

            List<LivingEntity> nearbyEntities = serverLevel.m_45976_(
                    LivingEntity.class,
                    new AABB(targetX - RADIUS, targetY - RADIUS, targetZ - RADIUS,
                            targetX + RADIUS, targetY + RADIUS, targetZ + RADIUS)
            );

            for (LivingEntity entity : nearbyEntities) {
                // The target passes this filter too. At distance 0 it gets no pull, but because 0
                // is below 3 it takes the extra 5, for 15 damage in total.
                if (entity != this && entity.m_6084_()) {
                    double dx = targetX - entity.m_20185_();
                    double dy = targetY - entity.m_20186_();
                    double dz = targetZ - entity.m_20189_();
                    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

                    if (distance > 0) {
                        // The pull shrinks linearly with distance. At 3 blocks it is 0.5 × (1 -
                        // 3/6) = 0.25, added toward the centre, and the vertical part is halved to
                        // 0.125.
                        double strength = 0.5 * (1.0 - (distance / RADIUS));
                        entity.m_20256_(entity.m_20184_().m_82520_(
                                dx / distance * strength,
                                dy / distance * strength * 0.5,
                                dz / distance * strength
                        ));
                    }

                    if (distance < 3.0) {
                        entity.m_6469_(voidDamage, 5.0F);
                    }
                }
            }

            // Ten spots fall within a 6-block disc at random heights between -1.5 and +1.5. Each
            // spot gets two bursts, the second pulled inward to 0.8 of the offset. When i is 0, 3,
            // 6 or 9, a third burst is added further out, at 1.2.
            for (int i = 0; i < 10; i++) {
                double angle = serverLevel.f_46441_.m_188500_() * 2 * Math.PI;
                double radius = serverLevel.f_46441_.m_188500_() * RADIUS;
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;
                double offsetY = serverLevel.f_46441_.m_188500_() * 3 - 1.5;

                serverLevel.m_8767_(
                        ParticleTypes.f_123760_,
                        targetX + offsetX,
                        targetY + offsetY,
                        targetZ + offsetZ,
                        5,
                        0.3, 0.3, 0.3,
                        0.1
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_123789_,
                        targetX + offsetX * 0.8,
                        targetY + offsetY * 0.8,
                        targetZ + offsetZ * 0.8,
                        3,
                        0.2, 0.2, 0.2,
                        0.05
                );

                if (i % 3 == 0) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123746_,
                            targetX + offsetX * 1.2,
                            targetY + offsetY * 1.2,
                            targetZ + offsetZ * 1.2,
                            2,
                            0.4, 0.4, 0.4,
                            0.08
                    );
                }
            }

            // Twenty sends of 10 particles each, all from the same point 1 block above the feet,
            // build up one dense cloud of 200 particles.
            for (int i = 0; i < 20; i++) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123799_,
                        targetX,
                        targetY + 1.0,
                        targetZ,
                        10,
                        1.0, 1.0, 1.0,
                        0.2
                );
            }

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11894_,
                    SoundSource.HOSTILE,
                    1.8F,
                    0.6F + serverLevel.f_46441_.m_188501_() * 0.3F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11860_,
                    SoundSource.AMBIENT,
                    2.0F,
                    0.7F + serverLevel.f_46441_.m_188501_() * 0.2F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11737_,
                    SoundSource.AMBIENT,
                    1.5F,
                    0.3F + serverLevel.f_46441_.m_188501_() * 0.2F
            );
        }

        /**
         * Deals 7 damage, or 10.5 to a target in the MONSTER category. The mob heals 3 with no
         * full-health check and gains a 100-tick effect at amplifier 1. A particle column, a ring
         * and a cloud follow, then eight sounds.
         */
        private void divineJudgmentAttack(LivingEntity target, ServerLevel serverLevel) {
            final float DAMAGE = 7.0F;
            final double RADIUS = 4.0;

            double targetX = target.m_20185_();
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_();

            float actualDamage = DAMAGE;
            if (target.m_6095_().m_20674_() == MobCategory.MONSTER) {
                actualDamage *= 1.5F;
            }

            DamageSource divineDamage = DamageSource.m_19370_(this);
            target.m_6469_(divineDamage, actualDamage);

            this.m_5634_(3.0F);
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));

            // The column rises from the target's feet to just under 20 blocks up, in steps of 0.5.
            // That makes 40 levels with 3 sends each, each send jittered within ±0.75 on x and z.
            for (double y = targetY; y < targetY + 20; y += 0.5) {
                for (int i = 0; i < 3; i++) {
                    double offsetX = serverLevel.f_46441_.m_188500_() * 1.5;
                    double offsetZ = serverLevel.f_46441_.m_188500_() * 1.5;
                    serverLevel.m_8767_(
                            ParticleTypes.f_175827_,
                            targetX + offsetX - 0.75,
                            y,
                            targetZ + offsetZ - 0.75,
                            2,
                            0.1, 0.1, 0.1,
                            0.02
                    );
                }
            }

            // There are 36 spokes, one every 10 degrees. Each spoke places 5 points at 0, 0.25,
            // 0.5, 0.75 and 1 of the 4-block radius, giving 180 sends in a flat star 1 block above
            // the feet.
            for (int i = 0; i < 360; i += 10) {
                double angle = Math.toRadians(i);
                double dx = Math.cos(angle) * RADIUS;
                double dz = Math.sin(angle) * RADIUS;

                for (int j = 0; j < 5; j++) {
                    double progress = j / 4.0;
                    serverLevel.m_8767_(
                            ParticleTypes.f_175830_,
                            targetX + dx * progress,
                            targetY + 1.0,
                            targetZ + dz * progress,
                            2,
                            0.1, 0.2, 0.1,
                            0.05
                    );
                }
            }

            for (int i = 0; i < 30; i++) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123810_,
                        targetX,
                        targetY + 2.0,
                        targetZ,
                        5,
                        1.0, 1.0, 1.0,
                        0.1
                );
            }

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11862_,
                    SoundSource.HOSTILE,
                    1.5F,
                    1.2F + serverLevel.f_46441_.m_188501_() * 0.3F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11699_,
                    SoundSource.BLOCKS,
                    2.0F,
                    1.5F + serverLevel.f_46441_.m_188501_() * 0.2F
            );

            serverLevel.m_6263_(
                    null,
                    targetX, targetY, targetZ,
                    SoundEvents.f_11871_,
                    SoundSource.PLAYERS,
                    1.2F,
                    1.8F + serverLevel.f_46441_.m_188501_() * 0.4F
            );

            // The five closing sounds come from random spots up to ±5 blocks on x and z and 0 to 5
            // blocks up, each at a high random pitch.
            for (int i = 0; i < 5; i++) {
                serverLevel.m_6263_(
                        null,
                        targetX + (serverLevel.f_46441_.m_188500_() - 0.5) * 10,
                        targetY + serverLevel.f_46441_.m_188500_() * 5,
                        targetZ + (serverLevel.f_46441_.m_188500_() - 0.5) * 10,
                        SoundEvents.f_11689_,
                        SoundSource.AMBIENT,
                        0.8F,
                        2.0F + serverLevel.f_46441_.m_188501_() * 0.5F
                );
            }
        }

        /**
         * Deals 5 damage to the target and strikes it with lightning, then chains to up to 6 more
         * nearby MONSTER-category entities. Each link takes less damage and gets its own bolt and
         * particle arc from the previous link.
         */
        private void lightningChainAttack(LivingEntity target, ServerLevel serverLevel) {
            final float DAMAGE = 5.0F;
            final int MAX_TARGETS = 7;
            final double CHAIN_RANGE = 8.0;

            double startX = target.m_20185_();
            // The chain's sounds come from the first target's eye height. Each bolt lands at the
            // feet of the entity it strikes.
            double startY = target.m_20186_() + target.m_20192_();
            double startZ = target.m_20189_();

            DamageSource lightningDamage = DamageSource.m_19370_(this);

            target.m_6469_(lightningDamage, DAMAGE);

            // The bolt is spawned only if the type returns a bolt. If it returns null, the damage
            // still lands and the chain still continues.
            LightningBolt mainLightning = EntityType.f_20465_.m_20615_(serverLevel);
            if (mainLightning != null) {
                mainLightning.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                mainLightning.m_20874_(true);
                serverLevel.m_7967_(mainLightning);
            }

            // The list is both the chain in order and the exclusion set for the search, so no
            // entity is picked twice. Index 0 is the original target, which has already been
            // damaged.
            List<LivingEntity> chainTargets = new ArrayList<>();
            chainTargets.add(target);
            LivingEntity currentTarget = target;

            // With MAX_TARGETS at 7, the loop searches at most 6 times. Each hop searches around
            // the last link, not the first, and the chain stops at the first hop that finds
            // nothing.
            for (int i = 1; i < MAX_TARGETS; i++) {
                LivingEntity nextTarget = findNextChainTarget(currentTarget, chainTargets, CHAIN_RANGE, serverLevel);
                if (nextTarget == null) break;

                chainTargets.add(nextTarget);
                currentTarget = nextTarget;
            }

            for (int i = 1; i < chainTargets.size(); i++) {
                LivingEntity chainTarget = chainTargets.get(i);
                // Damage drops by 15% of DAMAGE for each link. Link 1 takes 5 × 0.85 = 4.25, and
                // link 6 takes 5 × 0.10 = 0.5.
                float chainDamage = DAMAGE * (1.0F - (i * 0.15F));

                chainTarget.m_6469_(lightningDamage, chainDamage);

                LightningBolt chainLightning = EntityType.f_20465_.m_20615_(serverLevel);
                if (chainLightning != null) {
                    chainLightning.m_6027_(chainTarget.m_20185_(), chainTarget.m_20186_(), chainTarget.m_20189_());
                    chainLightning.m_20874_(true);
                    serverLevel.m_7967_(chainLightning);
                }

                // Draws the arc from the previous link, so the arcs follow the chain in the order
                // it was found.
                createLightningBoltBetween(chainTargets.get(i - 1), chainTarget, serverLevel);
            }

            serverLevel.m_6263_(
                    null,
                    startX, startY, startZ,
                    SoundEvents.f_12090_,
                    SoundSource.WEATHER,
                    1.2F,
                    0.8F + serverLevel.f_46441_.m_188501_() * 0.4F
            );

            serverLevel.m_6263_(
                    null,
                    startX, startY, startZ,
                    SoundEvents.f_12089_,
                    SoundSource.WEATHER,
                    1.0F,
                    1.0F + serverLevel.f_46441_.m_188501_() * 0.2F
            );
        }

        /**
         * Returns the nearest living entity within a cube of half-width range around
         * currentTarget. The entity must be in the MONSTER category, must not be a player and must
         * not already be listed, otherwise the method returns null. This mob's own type is
         * registered as CREATURE, so it never qualifies.
         */
        private LivingEntity findNextChainTarget(LivingEntity currentTarget, List<LivingEntity> excluded, double range, ServerLevel level) {
            AABB searchArea = new AABB(
                    currentTarget.m_20185_() - range, currentTarget.m_20186_() - range, currentTarget.m_20189_() - range,
                    currentTarget.m_20185_() + range, currentTarget.m_20186_() + range, currentTarget.m_20189_() + range
            );

            // The filter runs as part of the world query, so the returned list holds only eligible
            // entities.
            List<LivingEntity> potentialTargets = level.m_6443_(
                    LivingEntity.class,
                    searchArea,
                    entity -> entity != currentTarget &&
                            !excluded.contains(entity) &&
                            entity.m_6084_() &&
                            !(entity instanceof Player) &&
                            entity.m_6095_().m_20674_() == MobCategory.MONSTER
            );

            if (potentialTargets.isEmpty()) return null;

            // Nearest means the smallest squared distance to the current link. Comparing squares
            // gives the same order as comparing true distances.
            return potentialTargets.stream()
                    .min(Comparator.comparingDouble(entity -> entity.m_20280_(currentTarget)))
                    .orElse(null);
        }

        /**
         * Draws a jagged line of particles between the eye heights of two entities, then sends a
         * small burst around the end entity. The method deals no damage.
         */
        private void createLightningBoltBetween(LivingEntity from, LivingEntity to, ServerLevel serverLevel) {
            double fromX = from.m_20185_();
            double fromY = from.m_20186_() + from.m_20192_();
            double fromZ = from.m_20189_();

            double toX = to.m_20185_();
            double toY = to.m_20186_() + to.m_20192_();
            double toZ = to.m_20189_();

            double distance = Math.sqrt(from.m_20280_(to));
            // The line gets 5 segments per block, with a minimum of 1, which also keeps the
            // division below from dividing by zero. At 3.2 blocks, (int) 16.0 gives 16 segments
            // and 17 points, since both ends are included.
            int segments = Math.max(1, (int)(distance * 5));

            for (int seg = 0; seg <= segments; seg++) {
                double progress = (double) seg / segments;

                // The jitter falls from 0.4 at the start to 0.28 at the end. Each axis moves by up
                // to half of that, so the line wobbles more near the source.
                double jitter = 0.4 * (1.0 - progress * 0.3);
                double x = fromX + (toX - fromX) * progress +
                        (serverLevel.f_46441_.m_188500_() - 0.5) * jitter;
                double y = fromY + (toY - fromY) * progress +
                        (serverLevel.f_46441_.m_188500_() - 0.5) * jitter;
                double z = fromZ + (toZ - fromZ) * progress +
                        (serverLevel.f_46441_.m_188500_() - 0.5) * jitter;

                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        x, y, z,
                        2,
                        0, 0, 0,
                        0.15
                );

                // About 3 in 10 points also get one extra particle of the second kind.
                if (serverLevel.f_46441_.m_188501_() < 0.3F) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_175827_,
                            x, y, z,
                            1,
                            0.05, 0.05, 0.05,
                            0.1
                    );
                }
            }

            // Ten sends land around the receiving entity, up to ±0.5 block on x and z and from its
            // eye height to 1 block above.
            for (int i = 0; i < 10; i++) {
                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        toX + (serverLevel.f_46441_.m_188500_() - 0.5),
                        toY + (serverLevel.f_46441_.m_188500_()),
                        toZ + (serverLevel.f_46441_.m_188500_() - 0.5),
                        3,
                        0.1, 0.1, 0.1,
                        0.1
                );
            }
        }
    }

    /**
     * Client-only. It gives GeckoLib the geometry, texture and animation files under the mod's
     * namespace. The animation file must contain the clip names that animationPredicate requests.
     */
    @OnlyIn(Dist.CLIENT)
    public static class CustomNPCModel extends AnimatedGeoModel<CustomNPCEntity> {
        @Override
        public ResourceLocation getModelResource(CustomNPCEntity object) {
            return new ResourceLocation(MOD_ID, "geo/npc.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(CustomNPCEntity object) {
            return new ResourceLocation(MOD_ID, "textures/entity/npc.png");
        }

        @Override
        public ResourceLocation getAnimationResource(CustomNPCEntity animatable) {
            return new ResourceLocation(MOD_ID, "animations/npc.animation.json");
        }
    }

    /**
     * Client-only. It draws the mob with GeckoLib using the model class above, and the
     * registration handler creates one through its constructor reference.
     */
    @OnlyIn(Dist.CLIENT)
    public static class CustomNPCRenderer extends GeoEntityRenderer<CustomNPCEntity> {
        public CustomNPCRenderer(EntityRendererProvider.Context renderManager) {
            super(renderManager, new CustomNPCModel());
            // Sets an inherited renderer field to 0.5 after the parent constructor has run.
            this.f_114477_ = 0.5F;
        }
    }
}
