/*
 * Builds a set of configurable Forge mobs from a JSON list bundled in the mod's resources. The
 * constructor loads that list through NPCConfigManager, validates each entry (filling in missing
 * sections), and registers one entity type per accepted entry in NPC_ENTITIES; later mod-bus
 * events reuse that map to attach attributes, GeckoLib renderers and spawn rules. Each
 * CustomNPCEntity plays animations picked from its configured lists and runs a synced attack
 * timer, so melee damage lands partway through the attack animation. On such a hit it may run a
 * randomly chosen skill from SkillRegistry, a name-to-function table of the static effect methods.
 * The NPCData objects are shared state: validation edits them in place, and every later lookup
 * through getNPCById sees those edited objects.
 */
package org.solmevik.customnpcmod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

@Mod("customnpc")
public class CustomNPCMod {
    /**
     * Used both as the registry namespace for every NPC entity type and as the namespace for the
     * model, texture and animation resources in CustomNPCModel.
     */
    public static final String MOD_ID = "customnpc";
    /**
     * Package-visible so the nested config, entity and skill classes log through the same logger.
     */
    static final Logger LOGGER = LogManager.getLogger();

    /**
     * Entries added here only record suppliers; the entity types are built when Forge fires the
     * registry event after ENTITY_TYPES.register(bus) in the constructor has hooked this register
     * to the mod bus.
     */
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);

    // 存储所有 NPC 实体类型
    private static final Map<String, RegistryObject<EntityType<CustomNPCEntity>>> NPC_ENTITIES = new LinkedHashMap<>();

    /**
     * Order matters here: the config must be loaded and validated before any ENTITY_TYPES.register
     * call, and every registration must happen before the deferred register is attached to the
     * bus.
     */
    public CustomNPCMod() {
        // The mod-specific event bus, which carries registry, attribute, renderer and setup
        // events, as opposed to MinecraftForge.EVENT_BUS used at the end.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // 加载配置
        NPCConfigManager.loadConfig();

        // 注册所有 NPC 实体
        List<NPCConfigManager.NPCData> allNPCs = NPCConfigManager.getNPCs();

        // Banner lines only bracket the per-NPC log output so the registration summary is easy to
        // find in the log.
        LOGGER.info("========================================");
        LOGGER.info("CustomNPCMod: Found {} NPC(s) in config", allNPCs.size());
        LOGGER.info("========================================");

        // validateNPCConfig edits npcData in place, so the lambdas captured below see the defaults
        // and pruned skill lists it fills in.
        for (NPCConfigManager.NPCData npcData : allNPCs) {
            // 验证 NPC 配置
            if (!validateNPCConfig(npcData)) {
                // A skipped NPC never enters NPC_ENTITIES, so registerAttributes,
                // registerRenderers and commonSetup, which iterate only that map, ignore it as
                // well.
                LOGGER.warn("CustomNPCMod: NPC '{}' will be SKIPPED due to validation errors", npcData.id);
                continue;
            }

            // Only the register call runs inside this try; the supplier lambda runs later at
            // registry time, so an exception thrown while building the entity type is not caught
            // or logged here.
            try {
                // The captured npcData is the same object for every entity of this type. The size
                // passed to m_20699_ is the configured hitbox times scale, e.g. width 0.6 and
                // height 1.8 at scale 2.0 give 1.2 by 3.6.
                RegistryObject<EntityType<CustomNPCEntity>> entityRegistry = ENTITY_TYPES.register(npcData.id,
                        () -> EntityType.Builder.<CustomNPCEntity>m_20704_(
                                        (type, level) -> new CustomNPCEntity(type, level, npcData),
                                        getMobCategory(npcData.spawn.category))
                                .m_20699_(npcData.hitbox.width * npcData.scale, npcData.hitbox.height * npcData.scale)
                                .m_20712_(new ResourceLocation(MOD_ID, npcData.id).toString()));

                // Keyed by the config id; LinkedHashMap keeps config order for the later event
                // handlers. A second entry with the same id would replace the first mapping here.
                NPC_ENTITIES.put(npcData.id, entityRegistry);

                // The count reflects the skill list after validation has removed unknown names,
                // not the raw config.
                LOGGER.info("CustomNPCMod: ✓ Successfully registered NPC '{}' with {} skill(s)",
                        npcData.id,
                        (npcData.skills != null && npcData.skills.skill_list != null) ?
                            npcData.skills.skill_list.size() : 0);
            } catch (Exception e) {
                // Only the exception message is logged, and the loop continues with the next NPC.
                LOGGER.error("CustomNPCMod: ✗ Failed to register NPC '{}': {}", npcData.id, e.getMessage());
            }
        }

        LOGGER.info("========================================");
        // Example: five config entries with one rejected print 4/5.
        LOGGER.info("CustomNPCMod: Successfully registered {}/{} NPC(s)",
                NPC_ENTITIES.size(), allNPCs.size());
        LOGGER.info("========================================");

        // Attaches the deferred register so the suppliers recorded above are turned into entity
        // types during the registry event.
        ENTITY_TYPES.register(bus);
        // Attributes must be registered for each entity type before any instance of it can be
        // created, which is why this runs from the mod bus for every entry in NPC_ENTITIES.
        bus.addListener(this::registerAttributes);
        // Renderer registration is a client event; on a dedicated server this listener is simply
        // never fired.
        bus.addListener(this::registerRenderers);
        // Spawn placement rules are set up here, after registries are populated, because they need
        // the built entity types from NPC_ENTITIES.
        bus.addListener(this::commonSetup);

        // Subscribes this instance to the game event bus, where any @SubscribeEvent methods of
        // this class would receive events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * 验证 NPC 配置是否有效
     */
    private boolean validateNPCConfig(NPCConfigManager.NPCData npcData) {
        // 检查必需字段
        if (npcData.id == null || npcData.id.isEmpty()) {
            // A missing id is fatal because the id becomes the registry name and the key for every
            // later lookup.
            LOGGER.error("CustomNPCMod: NPC has empty or null ID");
            return false;
        }

        // 检查动画配置
        if (npcData.animations == null) {
            // Without an animations section there is nothing for animationPredicate to play, so
            // the entry is rejected rather than defaulted.
            LOGGER.error("CustomNPCMod: NPC '{}' has null animations config", npcData.id);
            return false;
        }

        // 检查动画列表是否为空
        if (npcData.animations.idle == null || npcData.animations.idle.isEmpty()) {
            // animationPredicate draws an index below the list's size for idle, walk and attack
            // alike, so each of the three lists must hold at least one name.
            LOGGER.error("CustomNPCMod: NPC '{}' has no idle animations defined", npcData.id);
            return false;
        }

        // Same rule as idle: walking always picks from this list.
        if (npcData.animations.walk == null || npcData.animations.walk.isEmpty()) {
            LOGGER.error("CustomNPCMod: NPC '{}' has no walk animations defined", npcData.id);
            return false;
        }

        // Same rule again: every attack trigger picks from this list.
        if (npcData.animations.attack == null || npcData.animations.attack.isEmpty()) {
            LOGGER.error("CustomNPCMod: NPC '{}' has no attack animations defined", npcData.id);
            return false;
        }

        // 检查属性配置
        if (npcData.attributes == null) {
            // Unlike the animation lists, missing attributes are recoverable: AttributeData
            // carries defaults (200 health, 0.27 speed and so on), and the entry is still
            // registered.
            LOGGER.warn("CustomNPCMod: NPC '{}' has null attributes, using defaults", npcData.id);
            npcData.attributes = new NPCConfigManager.AttributeData();
        }

        // 检查实体尺寸配置
        if (npcData.hitbox == null) {
            // The hitbox must be non-null before the constructor multiplies its width and height
            // by scale; the default is 0.6 by 1.8.
            LOGGER.warn("CustomNPCMod: NPC '{}' has null hitbox, using defaults", npcData.id);
            npcData.hitbox = new NPCConfigManager.HitboxData();
        }

        // 检查生成配置
        if (npcData.spawn == null) {
            // spawn is read later without null checks by getMobCategory and commonSetup, so it is
            // replaced by a SpawnData with its defaults.
            LOGGER.warn("CustomNPCMod: NPC '{}' has null spawn config, using defaults", npcData.id);
            npcData.spawn = new NPCConfigManager.SpawnData();
        }

        // 检查技能配置
        if (npcData.skills == null) {
            // performAttackDamage reads npcData.skills.enabled without a null check, so a missing
            // section becomes an explicitly disabled, empty config.
            npcData.skills = new NPCConfigManager.SkillConfig();
            npcData.skills.enabled = false;
            npcData.skills.trigger_chance = 0.5;
            npcData.skills.skill_list = new ArrayList<>();
        }

        // 验证技能列表中的技能名称是否有效
        if (npcData.skills.enabled && npcData.skills.skill_list != null) {
            // Touching SkillRegistry here runs its static block, so the list holds every
            // registered name in registration order.
            List<String> validSkills = SkillRegistry.getAllSkillNames();
            List<String> invalidSkills = new ArrayList<>();

            // Example: skill_list ["fire_attack", "frost"] collects "frost" as invalid while
            // "fire_attack" passes.
            for (String skillName : npcData.skills.skill_list) {
                if (!validSkills.contains(skillName)) {
                    invalidSkills.add(skillName);
                }
            }

            if (!invalidSkills.isEmpty()) {
                // The warning lists the valid names so a config author can correct a typo from the
                // log alone.
                LOGGER.warn("CustomNPCMod: NPC '{}' has invalid skills: {}. Valid skills are: {}",
                    npcData.id, invalidSkills, validSkills);
                // 移除无效技能
                npcData.skills.skill_list.removeAll(invalidSkills);
            }

            // Reached only when skill_list is non-null; if every name was rejected, disabling
            // skills keeps performAttackDamage from drawing from an empty list.
            if (npcData.skills.skill_list.isEmpty()) {
                LOGGER.warn("CustomNPCMod: NPC '{}' has no valid skills after validation, disabling skills", npcData.id);
                npcData.skills.enabled = false;
            }
        }

        // 确保方块ID包含命名空间
        if (npcData.spawn.enabled && npcData.spawn.block != null && !npcData.spawn.block.isEmpty()) {
            // Example: a block of "stone" becomes "minecraft:stone", while "mymod:ore" is left
            // unchanged.
            if (!npcData.spawn.block.contains(":")) {
                npcData.spawn.block = "minecraft:" + npcData.spawn.block;
            }

            // 验证方块是否存在
            ResourceLocation blockId = new ResourceLocation(npcData.spawn.block);
            // An unknown block falls back to grass_block, so the spawn predicate in commonSetup
            // always gets an existing block name for entries that pass this check.
            if (!ForgeRegistries.BLOCKS.containsKey(blockId)) {
                LOGGER.warn("CustomNPCMod: NPC '{}' spawn block '{}' not found, using grass_block", npcData.id, npcData.spawn.block);
                npcData.spawn.block = "minecraft:grass_block";
            }
        }

        // Reaching here means the entry is accepted; every optional section is now non-null.
        return true;
    }

    /**
     * Matching ignores case: "monster" and "MONSTER" both yield MonsterCategory MONSTER, and an
     * unrecognised name such as "boss" logs a warning and yields CREATURE.
     */
    private MobCategory getMobCategory(String category) {
        try {
            return MobCategory.valueOf(category.toUpperCase());
        } catch (IllegalArgumentException e) {
            LOGGER.warn("CustomNPCMod: Invalid mob category '{}', using CREATURE", category);
            return MobCategory.CREATURE;
        }
    }

    /**
     * Every NPC type gets the same base values from createAttributes; the per-NPC numbers from the
     * config are applied to each instance later in applyConfigAttributes.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        for (RegistryObject<EntityType<CustomNPCEntity>> entity : NPC_ENTITIES.values()) {
            event.put(entity.get(), CustomNPCEntity.createAttributes().m_22265_());
        }
    }

    /**
     * The renderer captures the NPCData found by id, which is the same object that validation
     * edited and the entity holds.
     */
    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        for (String npcId : NPC_ENTITIES.keySet()) {
            NPCConfigManager.NPCData data = NPCConfigManager.getNPCById(npcId);
            // Guards against an id present in NPC_ENTITIES but missing from the config list, in
            // which case no renderer is registered for that type.
            if (data != null) {
                event.registerEntityRenderer(NPC_ENTITIES.get(npcId).get(),
                        ctx -> new CustomNPCRenderer(ctx, data));
            }
        }
    }

    /**
     * enqueueWork defers the body to run after the parallel setup phase on the main thread, where
     * the static spawn placement table is written.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            for (String npcId : NPC_ENTITIES.keySet()) {
                NPCConfigManager.NPCData npcData = NPCConfigManager.getNPCById(npcId);
                // NPCs with spawning disabled get no placement rule.
                if (npcData != null && npcData.spawn.enabled) {
                    try {
                        // The predicate accepts a position only when the block below it is the
                        // configured spawn block and the value from m_45524_(pos, 0) is strictly
                        // greater than min_light; with the default min_light of 8, a value of 8
                        // fails and 9 passes.
                        SpawnPlacements.m_21754_(NPC_ENTITIES.get(npcId).get(),
                                SpawnPlacements.Type.ON_GROUND,
                                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                (entityType, level, spawnType, pos, random) -> {
                                    // 获取配置的生成方块
                                    Block spawnBlock = ForgeRegistries.BLOCKS.getValue(
                                        new ResourceLocation(npcData.spawn.block));

                                    // Covers a block name that became unknown after validation;
                                    // the lookup is repeated on every spawn check.
                                    if (spawnBlock == null) {
                                        spawnBlock = Blocks.f_50440_;
                                    }

                                    return level.m_8055_(pos.m_7495_()).m_60713_(spawnBlock) &&
                                            level.m_45524_(pos, 0) > npcData.spawn.min_light;
                                });
                        // One success line per NPC whose placement rule was stored.
                        LOGGER.info("CustomNPCMod: ✓ Spawn placement registered for NPC '{}'", npcId);
                    } catch (Exception e) {
                        // A failure here only skips the rule for this NPC; the others continue.
                        LOGGER.error("CustomNPCMod: ✗ Failed to register spawn placement for NPC '{}': {}", npcId, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 通用NPC实体类 - 使用JSON配置
     */
    public static class CustomNPCEntity extends PathfinderMob implements GeoEntity {
        /**
         * GeckoLib keeps per-instance animation state in this cache, returned by
         * getAnimatableInstanceCache.
         */
        private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
        /**
         * Shared by every entity of this type, so any write to it would affect all of them.
         */
        private final NPCConfigManager.NPCData npcData;

        /**
         * Synced attacking flag, set together with ATTACK_TIMER and read by animationPredicate to
         * choose the attack animation.
         */
        private static final EntityDataAccessor<Boolean> IS_ATTACKING = SynchedEntityData.m_135353_(
                CustomNPCEntity.class, EntityDataSerializers.f_135035_);
        /**
         * Synced countdown in ticks; the server writes it and isAttacking reads it on either side.
         */
        private static final EntityDataAccessor<Integer> ATTACK_TIMER = SynchedEntityData.m_135353_(
                CustomNPCEntity.class, EntityDataSerializers.f_135028_);

        /**
         * Length of one attack cycle in ticks, set by triggerAttackAnimation.
         */
        private static final int ATTACK_ANIMATION_DURATION = 10;
        /**
         * Timer value at which damage is applied. Starting at 10, the timer reaches 5 on the fifth
         * tick after the trigger, so the hit lands halfway through the animation.
         */
        private static final int DAMAGE_TICK = 5;

        /**
         * Receives the shared NPCData from the factory lambda registered in the mod constructor.
         */
        public CustomNPCEntity(EntityType<? extends PathfinderMob> type, Level level, NPCConfigManager.NPCData npcData) {
            super(type, level);
            this.npcData = npcData;
        }

        /**
         * These values match the AttributeData defaults, so a config without an attributes section
         * behaves the same as this base set.
         */
        public static AttributeSupplier.Builder createAttributes() {
            return Mob.m_21552_()
                    .m_22268_(Attributes.f_22276_, 200.0)
                    .m_22268_(Attributes.f_22279_, 0.27)
                    .m_22268_(Attributes.f_22277_, 20.0)
                    .m_22268_(Attributes.f_22281_, 3.0)
                    .m_22268_(Attributes.f_22283_, 2.7)
                    .m_22268_(Attributes.f_22282_, 0.5);
        }

        /**
         * When both m_21515_ and m_20069_ are true, the movement is handled here instead of by
         * super; after moving, the velocity is multiplied by 0.9, so after ten calls without new
         * input about 0.35 of it remains (0.9^10 ≈ 0.349).
         */
        @Override
        public void m_7023_(Vec3 travelVector) {
            if (this.m_21515_() && this.m_20069_()) {
                this.m_19920_(this.m_6113_(), travelVector);
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.m_20256_(this.m_20184_().m_82490_(0.9));
            } else {
                super.m_7023_(travelVector);
            }
        }

        @Override
        public EntityDimensions m_6972_(Pose pose) {
            // The entity type was registered at the config scale, so every pose keeps that size.
            return super.m_6972_(pose);
        }

        /**
         * Config attributes are applied on every add to the world, including when a saved entity
         * loads, and before m_6210_ runs.
         */
        @Override
        public void onAddedToWorld() {
            super.onAddedToWorld();
            applyConfigAttributes();
            this.m_6210_();
        }

        /**
         * 应用配置属性
         */
        private void applyConfigAttributes() {
            // Runs only when f_46443_ on the level is false, so attribute values are written on
            // one side only.
            if (npcData != null && !this.f_19853_.f_46443_) {
                try {
                    // Captured before the maximum changes. Example: a new NPC at 200 of 200 with
                    // max_health 500 ends at 500, while one loaded at 120 of 200 stays at 120.
                    boolean fullHealth = this.m_21223_() >= this.m_21233_();
                    // Each line overwrites the base value of one attribute with the config number,
                    // replacing what createAttributes set.
                    this.m_21051_(Attributes.f_22276_).m_22100_(npcData.attributes.max_health);
                    this.m_21051_(Attributes.f_22279_).m_22100_(npcData.attributes.movement_speed);
                    this.m_21051_(Attributes.f_22277_).m_22100_(npcData.attributes.follow_range);
                    this.m_21051_(Attributes.f_22281_).m_22100_(npcData.attributes.attack_damage);
                    this.m_21051_(Attributes.f_22283_).m_22100_(npcData.attributes.attack_speed);
                    this.m_21051_(Attributes.f_22282_).m_22100_(npcData.attributes.attack_knockback);

                    // A full-health NPC is set to the new maximum after the maximum changes. Without
                    // it, a freshly added NPC would keep the old health value; a damaged one loaded
                    // from a save keeps its health.
                    if (fullHealth) {
                        this.m_21153_(this.m_21233_());
                    }
                } catch (Exception e) {
                    // A failure leaves whatever attributes were already set; the entity is still
                    // added.
                    LOGGER.error("CustomNPCMod: Failed to apply attributes for NPC '{}': {}", npcData.id, e.getMessage());
                }
            }
        }

        /**
         * super must run first so the parent's synced fields are defined before these two.
         */
        @Override
        protected void m_8097_() {
            super.m_8097_();
            // Both start idle: not attacking and a timer of zero.
            this.f_19804_.m_135372_(IS_ATTACKING, false);
            this.f_19804_.m_135372_(ATTACK_TIMER, 0);
        }

        /**
         * Lower numbers are tried first; the delayed melee goal at 1 outranks strolling and
         * looking around, so those run only while it is inactive.
         */
        protected void m_8099_() {
            this.f_21345_.m_25352_(0, new FloatGoal(this));
            // Chases at 1.2 times base speed; the boolean keeps it following a target it cannot
            // see.
            this.f_21345_.m_25352_(1, new DelayedMeleeAttackGoal(this, 1.2D, true));
            this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
            this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Monster.class, 8.0F));
            this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

            // Retaliation against whoever hurt the NPC comes before seeking the nearest Player.
            this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
            this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        }

        /**
         * super runs first, so goals that call triggerAttackAnimation during it are counted down
         * starting this same tick.
         */
        @Override
        public void m_8119_() {
            super.m_8119_();

            // The countdown and damage run only when f_46443_ is false; the client only sees the
            // synced results.
            if (!this.f_19853_.f_46443_) {
                int timer = this.f_19804_.m_135370_(ATTACK_TIMER);
                // Timer 0 means no attack in progress, and nothing is written.
                if (timer > 0) {
                    timer--;
                    // Damage fires exactly once per cycle, on the tick the counter drops to
                    // DAMAGE_TICK.
                    if (timer == DAMAGE_TICK) {
                        performAttackDamage();
                    }
                    this.f_19804_.m_135381_(ATTACK_TIMER, timer);
                    // IS_ATTACKING turns false on the same tick the timer reaches 0, ending the
                    // attack animation branch.
                    this.f_19804_.m_135381_(IS_ATTACKING, timer > 0);
                }

                // 粒子效果
                if (!isAttacking() && f_19853_ instanceof ServerLevel serverLevel) {
                    // A 20% chance per tick gives about four aura particles per second at the
                    // normal 20 ticks per second.
                    if (this.f_19796_.m_188501_() < 0.2F && npcData.aura_particle != null && !npcData.aura_particle.isEmpty()) {
                        try {
                            String particleName = npcData.aura_particle;
                            // Adds the default namespace, so "flame" becomes "minecraft:flame".
                            if (!particleName.contains(":")) {
                                particleName = "minecraft:" + particleName;
                            }

                            ResourceLocation particleId = new ResourceLocation(particleName);
                            // A name that is not a particle type returns null and spawns nothing;
                            // a type that is not itself ParticleOptions fails the cast and lands
                            // in the catch below.
                            ParticleOptions particle = (ParticleOptions) ForgeRegistries.PARTICLE_TYPES.getValue(particleId);
                            if (particle != null) {
                                // One particle per call at half a block above the feet, with a
                                // small horizontal spread.
                                serverLevel.m_8767_(
                                        particle,
                                        this.m_20185_(),
                                        this.m_20186_() + 0.5,
                                        this.m_20189_(),
                                        1,
                                        0.3,
                                        0.2,
                                        0.3,
                                        0.01
                                );
                            }
                        } catch (Exception e) {
                            // Logged on every failed tick, so a bad particle name repeats this
                            // warning often.
                            LOGGER.warn("CustomNPCMod: Invalid aura particle '{}' for NPC '{}'", npcData.aura_particle, npcData.id);
                        }
                    }
                }
            }
        }

        /**
         * 执行实际的攻击伤害
         */
        private void performAttackDamage() {
            // Damage is resolved against the current target at this moment, which may differ from
            // the one the goal saw five ticks earlier.
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                // Distance is checked again because the target can move during the five ticks
                // between trigger and damage; out of range means no sound, no skill and no hit.
                double distanceSqr = this.m_20280_(target);
                double attackRangeSqr = this.m_142593_(target);

                if (distanceSqr <= attackRangeSqr) {
                    // 播放攻击声音
                    if (!this.f_19853_.f_46443_ && npcData.attack_sound != null && !npcData.attack_sound.isEmpty()) {
                        try {
                            SoundEvent attackSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(npcData.attack_sound));
                            if (attackSound != null) {
                                // Played at the NPC's position with volume and pitch 1.0; the null
                                // player means no one is excluded from hearing it.
                                this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                        attackSound, SoundSource.HOSTILE, 1.0F, 1.0F);
                            } else {
                                LOGGER.warn("CustomNPCMod: Sound '{}' not found for NPC '{}'", npcData.attack_sound, npcData.id);
                            }
                        } catch (Exception e) {
                            // An invalid sound name throws from the ResourceLocation constructor
                            // and is reported here instead of breaking the tick.
                            LOGGER.error("CustomNPCMod: Failed to play attack sound '{}' for NPC '{}': {}",
                                    npcData.attack_sound, npcData.id, e.getMessage());
                        }
                    }

                    // 负责技能效果
                    if (!this.f_19853_.f_46443_ && this.f_19853_ instanceof ServerLevel serverLevel) {
                        // validateNPCConfig guarantees skills is non-null, and disables skills
                        // whose list became empty.
                        if (npcData.skills.enabled && npcData.skills.skill_list != null && !npcData.skills.skill_list.isEmpty()) {
                            // trigger_chance is a probability: 0.5 runs a skill on about half the
                            // hits, 1.0 on every hit and 0 on none.
                            if (serverLevel.f_46441_.m_188501_() < npcData.skills.trigger_chance) {
                                // Uniform pick; with ["fire_attack", "ice_attack"] each has a 1 in
                                // 2 chance.
                                String randomSkillName = npcData.skills.skill_list.get(
                                    serverLevel.f_46441_.m_188503_(npcData.skills.skill_list.size()));

                                SkillRegistry.SkillExecutor skillExecutor = SkillRegistry.getSkill(randomSkillName);
                                if (skillExecutor != null) {
                                    // The skill runs before the regular melee hit below, so its
                                    // damage, knockback or teleport is applied first.
                                    skillExecutor.execute(this, target, serverLevel);
                                } else {
                                    // Validation removed unknown names, so this path needs a name
                                    // unregistered after startup; the fallback particle still
                                    // marks the hit.
                                    LOGGER.warn("CustomNPCMod: Unknown skill '{}' for NPC '{}'", randomSkillName, npcData.id);
                                    // Same single particle at the target's mid-height used for
                                    // every hit without a skill.
                                    serverLevel.m_8767_(ParticleTypes.f_123766_,
                                            target.m_20185_(), target.m_20227_(0.5), target.m_20189_(),
                                            1, 0.0, 0.0, 0.0, 0.0);
                                }
                            } else {
                                // The roll failed: only the plain hit marker.
                                serverLevel.m_8767_(ParticleTypes.f_123766_,
                                        target.m_20185_(), target.m_20227_(0.5), target.m_20189_(),
                                        1, 0.0, 0.0, 0.0, 0.0);
                            }
                        } else {
                            // Skills disabled: only the plain hit marker.
                            serverLevel.m_8767_(ParticleTypes.f_123766_,
                                    target.m_20185_(), target.m_20227_(0.5), target.m_20189_(),
                                    1, 0.0, 0.0, 0.0, 0.0);
                        }
                    }

                    // The plain melee hit always follows, whether or not a skill ran.
                    this.m_7327_(target);
                }
            }
        }

        /**
         * 触发攻击动画
         */
        public void triggerAttackAnimation() {
            // Only the server writes the synced timer; clients learn of the attack through the
            // synced values.
            if (!this.f_19853_.f_46443_) {
                this.f_19804_.m_135381_(ATTACK_TIMER, ATTACK_ANIMATION_DURATION);
                this.f_19804_.m_135381_(IS_ATTACKING, true);
            }
            // Called on both sides, outside the check above.
            this.m_6674_(InteractionHand.MAIN_HAND);
        }

        /**
         * Reads the timer, not IS_ATTACKING; the two agree because tick sets IS_ATTACKING to timer
         * > 0 on each change.
         */
        public boolean isAttacking() {
            return this.f_19804_.m_135370_(ATTACK_TIMER) > 0;
        }

        @Override
        public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
            // A single controller handles every state; 5 is the transition length in ticks when
            // the predicate switches animations.
            controllers.add(new AnimationController<>(this, "main_controller", 5, this::animationPredicate));
        }

        /**
         * Attack takes priority over walking, and walking over idle. A new random animation is
         * chosen only when the current one is not in the list for the current state, so the choice
         * holds while that state lasts instead of being re-rolled each frame.
         */
        private <E extends GeoEntity> PlayState animationPredicate(AnimationState<E> event) {
            AnimationController<?> controller = event.getController();

            try {
                String currentAnim = controller.getCurrentAnimation() != null ?
                        controller.getCurrentAnimation().animation().name() : null;

                // Uses the synced flag, so clients show the attack animation as soon as the server
                // starts the timer.
                if (this.f_19804_.m_135370_(IS_ATTACKING)) {
                    if (currentAnim == null || !npcData.animations.attack.contains(currentAnim)) {
                        List<String> attackAnimations = npcData.animations.attack;
                        // Example: with attack ["swing", "slam"], the index is 0 or 1 and is drawn
                        // once per attack.
                        String randomAnimation = attackAnimations.get(this.f_19796_.m_188503_(attackAnimations.size()));
                        // thenPlay runs the attack once, unlike the walk and idle animations,
                        // which loop.
                        controller.setAnimation(RawAnimation.begin().thenPlay(randomAnimation));
                    }
                    return PlayState.CONTINUE;
                }

                // Checked only when not attacking, so an NPC attacking while moving still shows
                // the attack animation.
                if (event.isMoving()) {
                    if (currentAnim == null || !npcData.animations.walk.contains(currentAnim)) {
                        List<String> walkAnimations = npcData.animations.walk;
                        String randomWalk = walkAnimations.get(this.f_19796_.m_188503_(walkAnimations.size()));
                        // Looped until the state changes.
                        controller.setAnimation(RawAnimation.begin().thenLoop(randomWalk));
                    }
                    return PlayState.CONTINUE;
                }

                // Fallback when neither attacking nor moving; a walk animation still playing is
                // replaced here once movement stops.
                if (currentAnim == null || !npcData.animations.idle.contains(currentAnim)) {
                    List<String> idleAnimations = npcData.animations.idle;
                    String randomIdle = idleAnimations.get(this.f_19796_.m_188503_(idleAnimations.size()));
                    controller.setAnimation(RawAnimation.begin().thenLoop(randomIdle));
                }

                return PlayState.CONTINUE;
            } catch (Exception e) {
                LOGGER.error("CustomNPCMod: Animation error for NPC '{}': {}", npcData.id, e.getMessage());
                // Errors are logged and the controller keeps running instead of stopping the
                // animation.
                return PlayState.CONTINUE;
            }
        }

        /**
         * 直接使用默认伤害逻辑
         */
        @Override
        public boolean m_7327_(Entity target) {
            // Returns the parent's result unchanged; performAttackDamage and
            // DelayedMeleeAttackGoal depend on it only through this call.
            return super.m_7327_(target);
        }

        @Override
        public AnimatableInstanceCache getAnimatableInstanceCache() {
            // Returns the cache created at construction, which GeckoLib uses to look up this
            // entity's animation state.
            return this.cache;
        }

        public boolean hasValidAttackTarget() {
            LivingEntity target = this.m_5448_();
            // True only for a present target that passes m_6084_.
            return target != null && target.m_6084_();
        }

        /**
         * Replaces immediate melee damage with a timed animation; performAttackDamage in tick
         * applies the damage later.
         */
        private static class DelayedMeleeAttackGoal extends MeleeAttackGoal {
            private final CustomNPCEntity entity;

            public DelayedMeleeAttackGoal(CustomNPCEntity mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
                super(mob, speedModifier, followingTargetEvenIfNotSeen);
                // Kept as the narrow type so isAttacking and triggerAttackAnimation can be called
                // without a cast.
                this.entity = mob;
            }

            // 只触发攻击动画，实际伤害在动画中途结算
            @Override
            protected void m_6739_(LivingEntity target, double distanceSqr) {
                // Range computed for the target passed in, and compared with the squared distance
                // from the parent goal.
                double attackRangeSqr = this.m_6639_(target);

                // Three conditions: in range, no attack already counting down, and the goal's
                // m_25564_ check; without the isAttacking check a new trigger could restart the
                // timer before damage is dealt.
                if (distanceSqr <= attackRangeSqr && !entity.isAttacking() && this.m_25564_()) {
                    entity.triggerAttackAnimation();
                    // m_25563_ is called right after each trigger, so the next attack waits for it
                    // as well as for the current animation to end.
                    this.m_25563_();
                }
            }
        }

        /**
         * 获取 NPC 数据
         */
        public NPCConfigManager.NPCData getNpcData() {
            // The renderer reads scale from here every frame.
            return this.npcData;
        }

        /**
         * 冰冻攻击 - 造成伤害并冻结目标（减速+缓慢效果）
         */
        public static void iceAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // Damage is applied first, then the effects, then the visuals; all skill methods share
            // the SkillExecutor shape and are called only from performAttackDamage.
            final float FREEZE_DAMAGE = 3.0f;
            final int FREEZE_DURATION = 100; // 5秒
            // The same amplifier is used for both effects below.
            final int SLOW_AMPLIFIER = 2; // 缓慢3级（0-based）

            // The other bursts derive from this count: 20, then 10, then 15 particles.
            final int FREEZE_PARTICLE_COUNT = 20;

            double targetX = target.m_20185_();
            // Aims the particles at the target's mid-height rather than its feet.
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            // 1. 造成冰冻伤害
            DamageSource freezeDamageSource = entity.f_19853_.m_269111_().m_269333_(entity);
            target.m_6469_(freezeDamageSource, FREEZE_DAMAGE);

            // 2. 应用冻结效果 - 减速和缓慢
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, FREEZE_DURATION, SLOW_AMPLIFIER, false, true, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, FREEZE_DURATION, SLOW_AMPLIFIER, false, true, true));

            // 3. 冰冻粒子效果 - 从目标中心爆发
            serverLevel.m_8767_(ParticleTypes.f_175821_,
                    targetX, targetY, targetZ,
                    FREEZE_PARTICLE_COUNT, 0.5, 0.5, 0.5, 0.1);
            // Integer division: 20 / 2 = 10 particles.
            serverLevel.m_8767_(ParticleTypes.f_123754_,
                    targetX, targetY, targetZ,
                    FREEZE_PARTICLE_COUNT / 2, 0.3, 0.3, 0.3, 0.2);
            // 20 * 3 / 4 = 15 particles.
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                    targetX, targetY, targetZ,
                    FREEZE_PARTICLE_COUNT * 3 / 4, 0.2, 0.2, 0.2, 0.3);

            // 4. 音效 - 冰冻声音
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 0.7F, 1.2F + serverLevel.f_46441_.m_188501_() * 0.3F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_12542_, SoundSource.AMBIENT, 0.5F, 0.8F + serverLevel.f_46441_.m_188501_() * 0.2F);

            // 如果在水中，添加冰冻效果增强
            if (target.m_20069_()) {
                serverLevel.m_8767_(ParticleTypes.f_123774_,
                        targetX, targetY, targetZ,
                        FREEZE_PARTICLE_COUNT / 2, 0.2, 0.2, 0.2, 0.3);
            }
        }

        /**
         * 火焰攻击 - 造成伤害并点燃目标（持续燃烧效果）
         */
        public static void fireAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {

            // Base values: 4 damage and a 30-particle main burst.
            final float FIRE_DAMAGE = 4.0f;
            final int FIRE_DURATION = 200;
            final int FIRE_PARTICLE_COUNT = 30;

            double targetX = target.m_20185_();
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            // 1. 造成火焰伤害
            DamageSource fireDamageSource = entity.f_19853_.m_269111_().m_269387_();
            target.m_6469_(fireDamageSource, FIRE_DAMAGE);

            // 2. 点燃目标（设置燃烧时间）
            target.m_20254_(10); // 燃烧10秒

            // 3. 火焰爆发粒子效果
            serverLevel.m_8767_(ParticleTypes.f_123744_,
                    targetX, targetY, targetZ,
                    FIRE_PARTICLE_COUNT, 0.6, 0.6, 0.6, 0.05);
            // 30 / 2 = 15 particles.
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    targetX, targetY, targetZ,
                    FIRE_PARTICLE_COUNT / 2, 0.4, 0.4, 0.4, 0.1);
            // Another 15 particles with higher speed.
            serverLevel.m_8767_(ParticleTypes.f_123815_,
                    targetX, targetY, targetZ,
                    FIRE_PARTICLE_COUNT / 2, 0.3, 0.3, 0.3, 0.2);

            // 4. 音效 - 火焰爆发
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11936_, SoundSource.BLOCKS, 0.8F, 0.9F + serverLevel.f_46441_.m_188501_() * 0.2F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11913_, SoundSource.BLOCKS, 0.6F, 1.0F + serverLevel.f_46441_.m_188501_() * 0.3F);

            // 如果在水中，产生蒸汽效果
            if (target.m_20069_()) {
                serverLevel.m_8767_(ParticleTypes.f_123796_,
                        targetX, targetY, targetZ,
                        FIRE_PARTICLE_COUNT * 2 / 3, 0.3, 0.3, 0.3, 0.2);
                serverLevel.m_6263_(null, targetX, targetY, targetZ,
                        SoundEvents.f_11937_, SoundSource.BLOCKS, 0.7F, 1.0F);
            }
        }

        /**
         * 闪电攻击 - 造成伤害并使目标麻痹（高伤害+移动限制）
         */
        public static void lightningAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // The strongest single-target base damage among the simple skills (6), with both
            // effects at amplifier 3.
            final float LIGHTNING_DAMAGE = 6.0f;
            final int STUN_DURATION = 80; // 4秒眩晕
            final int LIGHTNING_PARTICLE_COUNT = 25;

            double targetX = target.m_20185_();
            // Uses the feet position, not mid-height like ice and fire.
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_();

            // 1. 造成闪电伤害
            DamageSource lightningDamageSource = entity.f_19853_.m_269111_().m_269333_(entity);
            target.m_6469_(lightningDamageSource, LIGHTNING_DAMAGE);

            // 2. 应用麻痹效果
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, STUN_DURATION, 3, false, true, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, STUN_DURATION, 3, false, true, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, STUN_DURATION, 0, false, true, true));

            // 3. 闪电粒子效果
            serverLevel.m_8767_(ParticleTypes.f_175830_,
                    targetX, targetY, targetZ,
                    LIGHTNING_PARTICLE_COUNT, 0.5, 0.8, 0.5, 0.3);
            // 25 * 2 / 5 = 10 particles.
            serverLevel.m_8767_(ParticleTypes.f_175827_,
                    targetX, targetY, targetZ,
                    LIGHTNING_PARTICLE_COUNT * 2 / 5, 0.2, 0.2, 0.2, 0.1);
            // 25 * 3 / 5 = 15 particles.
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    targetX, targetY, targetZ,
                    LIGHTNING_PARTICLE_COUNT * 3 / 5, 0.3, 0.3, 0.3, 0.15);

            // 4. 音效 - 闪电打击
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_12090_, SoundSource.WEATHER, 0.7F, 1.5F + serverLevel.f_46441_.m_188501_() * 0.3F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_12089_, SoundSource.WEATHER, 0.9F, 1.2F + serverLevel.f_46441_.m_188501_() * 0.2F);

            // 如果在水中，产生强力电击效果
            if (target.m_20069_()) {
                serverLevel.m_8767_(ParticleTypes.f_123795_,
                        targetX, targetY, targetZ,
                        LIGHTNING_PARTICLE_COUNT + 5, 0.4, 0.4, 0.4, 0.3);
                serverLevel.m_8767_(ParticleTypes.f_175830_,
                        targetX, targetY, targetZ,
                        LIGHTNING_PARTICLE_COUNT * 4 / 5, 0.6, 0.6, 0.6, 0.4);
            }

            // 添加额外闪电视觉效果（垂直向上）
            if (serverLevel.f_46441_.m_188501_() < 0.3F) {
                serverLevel.m_8767_(ParticleTypes.f_175830_,
                        targetX, targetY + 5.0, targetZ,
                        LIGHTNING_PARTICLE_COUNT * 2, 0.1, 5.0, 0.1, 0.5);
            }
        }

        /**
         * 风攻击 - 造成伤害并推开目标
         */
        public static void windAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // KNOCKBACK_STRENGTH is an int but scales the direction vector as a double.
            final float WIND_DAMAGE = 2.5f;
            final int KNOCKBACK_STRENGTH = 2; // 击退强度
            final int WIND_PARTICLE_COUNT = 25;

            double targetX = target.m_20185_();
            // Mid-height of the target, used for the particles and sounds only.
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            //造成风攻击伤害
            DamageSource windDamageSource = entity.f_19853_.m_269111_().m_269333_(entity);
            // Damage comes first, then the velocity change.
            target.m_6469_(windDamageSource, WIND_DAMAGE);

            //击退
            Vec3 knockbackVector = new Vec3(
                target.m_20185_() - entity.m_20185_(),
                0,
                target.m_20189_() - entity.m_20189_()
            ).m_82541_().m_82490_(KNOCKBACK_STRENGTH);

            // Added to the current velocity rather than replacing it, with a fixed upward 0.5. The
            // example above becomes the old velocity plus (2, 0.5, 0).
            target.m_20256_(
                target.m_20184_().m_82520_(
                    knockbackVector.f_82479_,
                    0.5, // 轻微向上推动
                    knockbackVector.f_82481_
                )
            );

            // 3. 风粒子效果 - 云朵粒子
            serverLevel.m_8767_(ParticleTypes.f_123796_,
                    targetX, targetY, targetZ,
                    WIND_PARTICLE_COUNT, 0.7, 0.5, 0.7, 0.2);
            // 25 * 2 / 5 = 10 particles.
            serverLevel.m_8767_(ParticleTypes.f_123766_,
                    targetX, targetY, targetZ,
                    WIND_PARTICLE_COUNT * 2 / 5, 0.3, 0.3, 0.3, 0.3);
            // 15 particles one block higher.
            serverLevel.m_8767_(ParticleTypes.f_123759_,
                    targetX, targetY + 1.0, targetZ,
                    WIND_PARTICLE_COUNT * 3 / 5, 0.4, 0.3, 0.4, 0.15);

            // 4. 音效 - 风呼啸声
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11893_, SoundSource.AMBIENT, 0.6F, 1.4F + serverLevel.f_46441_.m_188501_() * 0.3F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_12230_, SoundSource.HOSTILE, 0.5F, 1.2F + serverLevel.f_46441_.m_188501_() * 0.2F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_12437_, SoundSource.PLAYERS, 0.7F, 1.1F + serverLevel.f_46441_.m_188501_() * 0.2F);

            // 附加短时状态效果
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, true, true));

            // 应用轻微缓慢效果
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, true, true));
        }

        /**
         * 剑组攻击 - 额外伤害和击退
         */
        public static void swordsAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // Extra damage on top of the regular hit that follows in performAttackDamage.
            final float EXTRA_DAMAGE = 5.0f;
            final float KNOCKBACK_STRENGTH = 2.0f;
            final int PARTICLE_COUNT = 15;
            final double PARTICLE_SPREAD = 0.7;

            // Unlike the other skills, the particle and first sound origin is the NPC, one block
            // above its feet.
            double x = entity.m_20185_();
            double y = entity.m_20186_() + 1.0;
            double z = entity.m_20189_();

            // 1. 额外伤害
            DamageSource damageSource = entity.f_19853_.m_269111_().m_269333_(entity);
            target.m_6469_(damageSource, EXTRA_DAMAGE);

            // 2. 击退效果
            Vec3 knockbackVector = new Vec3(
                entity.m_20185_() - target.m_20185_(),
                0,
                entity.m_20189_() - target.m_20189_()
            ).m_82541_().m_82490_(KNOCKBACK_STRENGTH);

            // 添加向上分量
            knockbackVector = knockbackVector.m_82520_(0, 0.6, 0);
            // Strength 2.0 with the x and z of the vector above.
            target.m_147240_(KNOCKBACK_STRENGTH, knockbackVector.f_82479_, knockbackVector.f_82481_);

            // 3. 剑刃旋风粒子效果
            serverLevel.m_8767_(ParticleTypes.f_123766_,
                    x, y, z, PARTICLE_COUNT,
                    PARTICLE_SPREAD, 0.7, PARTICLE_SPREAD, 0.2);

            // 暴击效果在目标身上
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0F, target.m_20189_(),
                    8, 0.3, 0.3, 0.3, 0.4);

            // 4. 音效
            serverLevel.m_6263_(null, x, y, z,
                    SoundEvents.f_12317_, SoundSource.PLAYERS,
                    1.0F, 0.9F + serverLevel.f_46441_.m_188501_() * 0.2F);
            // The second sound plays at the target's feet with a fixed pitch of 1.2.
            serverLevel.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_12313_, SoundSource.PLAYERS,
                    0.8F, 1.2F);
        }

        /**
         * 闪电劈 - 召唤视觉闪电并造成伤害
         */
        public static void lightningBoltAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // The damage is applied directly here.
            final float DAMAGE = 2.5F;
            double targetX = target.m_20185_();
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_();

            //直接造成伤害
            DamageSource lightningDamageSource = entity.f_19853_.m_269111_().m_269333_(entity);
            // Damage is dealt once, before any bolt exists.
            target.m_6469_(lightningDamageSource, DAMAGE);

            //分别生成多个重叠的闪电
            LightningBolt lightningBolt = new LightningBolt(EntityType.f_20465_, serverLevel);
            lightningBolt.m_7678_(targetX, targetY, targetZ, 0, 0);
            lightningBolt.m_20874_(true); // 仅视觉效果
            lightningBolt.m_5618_(0);
            lightningBolt.m_5616_(0);
            lightningBolt.m_20334_(0, 0, 0); // 确保闪电不会移动
            // Three extra bolts, so four bolts are spawned per cast.
            for (int i = 0; i < 3; i++) {
                //添加轻微的随机偏移
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;

                //创建单独的闪电
                LightningBolt additionalBolt = new LightningBolt(EntityType.f_20465_, serverLevel);
                additionalBolt.m_7678_(targetX + offsetX, targetY, targetZ + offsetZ, 0, 0);
                additionalBolt.m_20874_(true);
                additionalBolt.m_5618_(0);
                additionalBolt.m_5616_(0);
                additionalBolt.m_20334_(0, 0, 0); // 闪电不移动

                //添加到世界
                serverLevel.m_7967_(additionalBolt);
            }

            //添加到世界
            serverLevel.m_7967_(lightningBolt);

            // Both sounds play at the target's feet.
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11893_, SoundSource.AMBIENT, 0.6F, 1.4F + serverLevel.f_46441_.m_188501_() * 0.3F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_12090_, SoundSource.HOSTILE, 0.5F, 1.2F + serverLevel.f_46441_.m_188501_() * 0.2F);
        }

        /**
         * 虚空撕裂 - 传送目标并造成伤害
         */
        public static void voidRipAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // Small initial damage; the teleport chance carries the skill.
            final float INITIAL_DAMAGE = 2.0f;
            double targetX = target.m_20185_();
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            // 1. 造成虚空伤害
            DamageSource voidDamage = entity.f_19853_.m_269111_().m_269333_(entity);
            // Damage is applied before the possible teleport, at the original spot.
            target.m_6469_(voidDamage, INITIAL_DAMAGE);

            // 2. 虚空撕裂效果 - 随机传送目标
            if (serverLevel.f_46441_.m_188501_() < 0.25F) { // 25%几率
                // 随机传送目标到附近位置
                double teleportX = targetX + (serverLevel.f_46441_.m_188500_() - 0.5) * 10.0;
                double teleportY = targetY + serverLevel.f_46441_.m_188500_() * 3.0;
                double teleportZ = targetZ + (serverLevel.f_46441_.m_188500_() - 0.5) * 10.0;

                // 将目标传送
                target.m_6021_(teleportX, teleportY, teleportZ);
            }

            // 3. 应用虚空效果
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 0)); // 持续3秒

            // 4. 虚空粒子效果
            for (int i = 0; i < 25; i++) {
                // Offsets lie within ±1.25 blocks on each axis.
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.5;
                double offsetY = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.5;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.5;

                serverLevel.m_8767_(ParticleTypes.f_123760_,
                        targetX + offsetX, targetY + offsetY, targetZ + offsetZ,
                        3, 0.1, 0.1, 0.1, 0.1);

                serverLevel.m_8767_(ParticleTypes.f_123789_,
                        targetX + offsetX, targetY + offsetY, targetZ + offsetZ,
                        2, 0.15, 0.15, 0.15, 0.05);
            }

            // 5. 音效 - 虚空效果
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11852_, SoundSource.HOSTILE, 0.6F, 0.7F + serverLevel.f_46441_.m_188501_() * 0.3F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11738_, SoundSource.AMBIENT, 0.4F, 1.5F + serverLevel.f_46441_.m_188501_() * 0.3F);
        }

        /**
         * 神圣电击 - 对怪物造成额外伤害并治疗自己
         */
        public static void holyShockAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // Base 2.5, plus 5 against a MONSTER category target.
            final float DAMAGE = 2.5f;
            final float BONUS_UNDEAD_DAMAGE = 5.0f;
            final float HEAL_AMOUNT = 3.0f;
            double targetX = target.m_20185_();
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            // 1. 基础伤害
            float actualDamage = DAMAGE;

            // 2. 对怪物类别额外伤害
            if (target.m_6095_().m_20674_() == MobCategory.MONSTER) {
                actualDamage += BONUS_UNDEAD_DAMAGE;
            }

            // 3. 造成伤害
            DamageSource holyDamage = entity.f_19853_.m_269111_().m_269333_(entity);
            // One hit with the summed damage.
            target.m_6469_(holyDamage, actualDamage);

            // 4. 自我治疗
            if (entity.m_21223_() < entity.m_21233_()) {
                entity.m_5634_(HEAL_AMOUNT);
            }

            // 5. 神圣效果粒子
            for (int i = 0; i < 20; i++) {
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;
                double offsetY = (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;

                serverLevel.m_8767_(ParticleTypes.f_175830_,
                        targetX + offsetX, targetY + offsetY, targetZ + offsetZ,
                        3, 0.1, 0.1, 0.1, 0.05);

                serverLevel.m_8767_(ParticleTypes.f_175827_,
                        targetX + offsetX, targetY + offsetY, targetZ + offsetZ,
                        2, 0.15, 0.15, 0.15, 0.03);
            }

            // 6. 治疗效果粒子
            for (int i = 0; i < 10; i++) {
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;
                double offsetY = serverLevel.f_46441_.m_188500_() * 2.0;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;

                serverLevel.m_8767_(ParticleTypes.f_175827_,
                        entity.m_20185_() + offsetX, entity.m_20186_() + offsetY, entity.m_20189_() + offsetZ,
                        1, 0.1, 0.1, 0.1, 0.02);
            }

            // 7. 音效
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11871_, SoundSource.AMBIENT, 0.8F, 1.2F + serverLevel.f_46441_.m_188501_() * 0.3F);
            serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_11699_, SoundSource.AMBIENT, 0.5F, 1.5F + serverLevel.f_46441_.m_188501_() * 0.2F);
        }

        /**
         * 地震震击 - 对周围敌人造成范围伤害和震退
         */
        public static void earthShockAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // 4 to the main target and 2 to each other living entity in range.
            final float CENTER_DAMAGE = 4.0f;
            final float AOE_DAMAGE = 2.0f;
            final double RADIUS = 3.0;
            double targetX = target.m_20185_();
            // Feet position; the area box and ground particles are centred here.
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_();

            // 1. 主目标造成伤害
            DamageSource earthDamage = entity.f_19853_.m_269111_().m_269333_(entity);
            target.m_6469_(earthDamage, CENTER_DAMAGE);

            // 2. 震退主目标
            target.m_147240_(1.5, entity.m_20185_() - target.m_20185_(), entity.m_20189_() - target.m_20189_());

            // 3. 范围伤害和震退其他敌人
            List<LivingEntity> nearbyEntities = serverLevel.m_45976_(LivingEntity.class,
                    new AABB(targetX - RADIUS, targetY - RADIUS, targetZ - RADIUS,
                             targetX + RADIUS, targetY + RADIUS, targetZ + RADIUS));

            for (LivingEntity nearbyEntity : nearbyEntities) {
                // 跳过发起者和主目标
                if (nearbyEntity == entity || nearbyEntity == target) {
                    continue;
                }

                if (nearbyEntity.m_6084_()) {
                    // Every other living entity in the box, hostile or not, takes the area damage.
                    nearbyEntity.m_6469_(earthDamage, AOE_DAMAGE);

                    // 向外推开
                    double dx = nearbyEntity.m_20185_() - targetX;
                    double dz = nearbyEntity.m_20189_() - targetZ;
                    double distance = Math.sqrt(dx * dx + dz * dz);
                    // An entity exactly above or below the target (distance 0) is damaged but gets
                    // no push, avoiding division by zero.
                    if (distance > 0) {
                        nearbyEntity.m_147240_(1.0, -dx / distance, -dz / distance);
                    }
                }
            }

            // 4. 地面裂纹效果
            for (int i = 0; i < 40; i++) {
                // Angle and radius are drawn separately, so points cluster toward the centre.
                double angle = serverLevel.f_46441_.m_188500_() * Math.PI * 2;
                double distance = serverLevel.f_46441_.m_188500_() * RADIUS;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;

                serverLevel.m_8767_(ParticleTypes.f_123797_,
                        targetX + offsetX, targetY, targetZ + offsetZ,
                        5, 0.2, 0.1, 0.2, 0.1);

                serverLevel.m_8767_(ParticleTypes.f_123796_,
                        targetX + offsetX, targetY + 0.1, targetZ + offsetZ,
                        3, 0.1, 0.05, 0.1, 0.05);
            }

            // 5. 音效 - 地震声音
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11913_, SoundSource.HOSTILE, 0.5F, 0.8F + serverLevel.f_46441_.m_188501_() * 0.4F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_12442_, SoundSource.BLOCKS, 0.7F, 0.9F + serverLevel.f_46441_.m_188501_() * 0.2F);
        }

        /**
         * 流星陨击 - 范围伤害（火焰陨石）
         */
        public static void meteorStrikeAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // The highest base damage of the skills here (8) over a small 1-block area.
            final float DAMAGE = 8.0f;
            final double RADIUS = 1.0;
            double targetX = target.m_20185_();
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_();

            // 1. 初始伤害
            DamageSource meteorDamage = entity.f_19853_.m_269111_().m_269333_(entity);
            // Direct hit on the target first.
            target.m_6469_(meteorDamage, DAMAGE);

            // 2. 附近范围伤害
            List<LivingEntity> nearbyEntities = serverLevel.m_45976_(LivingEntity.class,
                    new AABB(targetX - RADIUS, targetY - RADIUS, targetZ - RADIUS,
                             targetX + RADIUS, targetY + RADIUS, targetZ + RADIUS));

            for (LivingEntity nearbyEntity : nearbyEntities) {
                // Only the NPC itself is excluded.
                if (nearbyEntity != entity && nearbyEntity.m_6084_()) {
                    // Falloff with distance from the target: at 0.5 blocks, 8 * (1 - 0.5/1) = 4.
                    // Past RADIUS, in the corners of the box, there is no damage.
                    float distanceDamage = (float)(DAMAGE * Math.max(0.0, 1.0 - nearbyEntity.m_20270_(target) / RADIUS));
                    nearbyEntity.m_6469_(meteorDamage, distanceDamage);
                    // Each hit entity is also set burning with m_20254_(3).
                    nearbyEntity.m_20254_(3); // 点燃3秒
                }
            }

            // 3. 流星视觉效果 - 从天而降
            for (int i = 0; i < 3; i++) {
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * RADIUS * 2.0;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * RADIUS * 2.0;

                // 火焰轨迹向下
                for (int j = 0; j < 3; j++) {
                    // Example: height 20 and progress 0.75 place the particle 20 * 0.25 = 5 blocks
                    // up.
                    double height = serverLevel.f_46441_.m_188500_() * 20.0 + 10.0;
                    double progress = serverLevel.f_46441_.m_188500_();

                    serverLevel.m_8767_(ParticleTypes.f_123744_,
                            targetX + offsetX, targetY + height * (1.0 - progress), targetZ + offsetZ,
                            3, 0.2, 0.5, 0.2, 0.02);
                }

                // 冲击坑
                serverLevel.m_8767_(ParticleTypes.f_123812_,
                        targetX + offsetX, targetY, targetZ + offsetZ,
                        2, 1.0, 0.5, 2.0, 0.5);

                // 蘑菇云
                serverLevel.m_8767_(ParticleTypes.f_123756_,
                        targetX + offsetX, targetY + 0.5, targetZ + offsetZ,
                        4, 1.5, 0.2, 1.0, 0.1);
            }

            // 4. 爆炸效果
            // 大范围爆炸音效
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0F, 0.7F + serverLevel.f_46441_.m_188501_() * 0.3F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_12090_, SoundSource.WEATHER, 1.5F, 0.8F + serverLevel.f_46441_.m_188501_() * 0.2F);

            // 地面震动
            List<Player> nearbyPlayers = serverLevel.m_45976_(Player.class,
                    new AABB(targetX - RADIUS * 20, targetY - RADIUS * 20, targetZ - RADIUS * 20,
                             targetX + RADIUS * 20, targetY + RADIUS * 20, targetZ + RADIUS * 20));

            // The level event is sent once if at least one Player is in that box, using code 2001
            // and the state id of Blocks.f_50493_ at the target's block position.
            if (!nearbyPlayers.isEmpty()) {
                serverLevel.m_5898_(null, 2001, new BlockPos((int)targetX, (int)targetY, (int)targetZ),
                        Block.m_49956_(Blocks.f_50493_.m_49966_()));
            }
        }

        /**
         * 虚空裂隙 - 向中心吸引并造成范围伤害
         */
        public static void voidRiftAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // Heavy single hit (10) plus a 6-block pull area.
            final float DAMAGE = 10.0f;
            final double RADIUS = 6.0;
            double targetX = target.m_20185_();
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_();

            // 1. 初始伤害
            DamageSource voidDamage = entity.f_19853_.m_269111_().m_269333_(entity);
            // The target takes the initial 10 before the area pass.
            target.m_6469_(voidDamage, DAMAGE);

            // 2. 范围效果 - 创建虚空裂隙
            List<LivingEntity> nearbyEntities = serverLevel.m_45976_(LivingEntity.class,
                    new AABB(targetX - RADIUS, targetY - RADIUS, targetZ - RADIUS,
                             targetX + RADIUS, targetY + RADIUS, targetZ + RADIUS));

            for (LivingEntity nearbyEntity : nearbyEntities) {
                // The NPC and anything failing m_6084_ are skipped.
                if (nearbyEntity == entity || !nearbyEntity.m_6084_()) {
                    continue;
                }

                // 计算距离和效果强度
                double distance = Math.sqrt(
                    Math.pow(targetX - nearbyEntity.m_20185_(), 2) +
                    Math.pow(targetY - nearbyEntity.m_20186_(), 2) +
                    Math.pow(targetZ - nearbyEntity.m_20189_(), 2)
                );

                // The target itself is at distance 0 and gets no pull, which also avoids division
                // by zero.
                if (distance > 0) {
                    // 虚空吸引效果 - 向中心拉
                    double strength = 0.5 * (1.0 - distance / RADIUS);
                    nearbyEntity.m_20256_(
                        nearbyEntity.m_20184_().m_82520_(
                            (targetX - nearbyEntity.m_20185_()) / distance * strength,
                            (targetY - nearbyEntity.m_20186_()) / distance * strength * 0.5,
                            (targetZ - nearbyEntity.m_20189_()) / distance * strength
                        )
                    );
                }

                // 近距离时造成额外伤害
                if (distance < 3.0) {
                    nearbyEntity.m_6469_(voidDamage, 5.0f);
                }
            }

            // 3. 视觉效果 - 裂隙和虚空粒子
            for (int i = 0; i < 10; i++) {
                double angle = serverLevel.f_46441_.m_188500_() * Math.PI * 2;
                double radius = serverLevel.f_46441_.m_188500_() * RADIUS;
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;
                double offsetY = serverLevel.f_46441_.m_188500_() * 3.0 - 1.5;

                serverLevel.m_8767_(ParticleTypes.f_123760_,
                        targetX + offsetX, targetY + offsetY, targetZ + offsetZ,
                        5, 0.3, 0.3, 0.3, 0.1);

                // A second cluster at 80% of the same offset, drawn toward the centre.
                serverLevel.m_8767_(ParticleTypes.f_123789_,
                        targetX + offsetX * 0.8, targetY + offsetY * 0.8, targetZ + offsetZ * 0.8,
                        3, 0.2, 0.2, 0.2, 0.05);

                // i = 0, 3, 6 and 9, so four of the ten points get a third cluster at 120% of the
                // offset.
                if (i % 3 == 0) {
                    serverLevel.m_8767_(ParticleTypes.f_123746_,
                            targetX + offsetX * 1.2, targetY + offsetY * 1.2, targetZ + offsetZ * 1.2,
                            2, 0.4, 0.4, 0.4, 0.08);
                }
            }

            // 4. 中心核心粒子
            for (int i = 0; i < 20; i++) {
                serverLevel.m_8767_(ParticleTypes.f_123799_,
                        targetX, targetY + 1.0, targetZ,
                        10, 1.0, 1.0, 1.0, 0.2);
            }

            // 5. 音效 - 虚空裂隙声音
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11894_, SoundSource.HOSTILE, 1.8F, 0.6F + serverLevel.f_46441_.m_188501_() * 0.3F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11860_, SoundSource.AMBIENT, 2.0F, 0.7F + serverLevel.f_46441_.m_188501_() * 0.2F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11737_, SoundSource.AMBIENT, 1.5F, 0.3F + serverLevel.f_46441_.m_188501_() * 0.2F);
        }

        /**
         * Launches a projectile from the NPC toward the target; any damage comes from the
         * projectile, not from this method.
         */
        public static void fireballAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // 计算发射起点（NPC 上部位置）
            double startX = entity.m_20185_();
            // The launch point sits at 85% of the NPC's height.
            double startY = entity.m_20186_() + entity.m_20206_() * 0.85;
            double startZ = entity.m_20189_();

            // 计算目标位置
            double targetX = target.m_20185_();
            // Aimed at the target's mid-height.
            double targetY = target.m_20186_() + target.m_20206_() / 2.0F;
            double targetZ = target.m_20189_();

            // 计算方向向量
            double dx = targetX - startX;
            double dy = targetY - startY;
            double dz = targetZ - startZ;

            // The last argument, 1, is the fireball's explosion power; the NPC is recorded as its
            // owner.
            LargeFireball fireball = new LargeFireball(serverLevel, entity, dx, dy, dz, 1);

            // Moves the fireball to the computed launch point before it is added to the world.
            fireball.m_6034_(startX, startY, startZ);
            serverLevel.m_7967_(fireball);

            // 发射粒子效果
            serverLevel.m_8767_(ParticleTypes.f_123744_,
                    startX, startY, startZ, 20, 0.3, 0.3, 0.3, 0.05);
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                    startX, startY, startZ, 10, 0.2, 0.2, 0.2, 0.03);

            // 音效：仅播放一次（发射时）
            serverLevel.m_6263_(null, startX, startY, startZ,
                    SoundEvents.f_11923_, SoundSource.HOSTILE, 1.0F, 1.0F + serverLevel.f_46441_.m_188501_() * 0.2F);
            serverLevel.m_6263_(null, startX, startY, startZ,
                    SoundEvents.f_11705_, SoundSource.HOSTILE, 0.6F, 0.8F + serverLevel.f_46441_.m_188501_() * 0.4F);
        }

        /**
         * Returns the closest living entity within a cube of side 2 * range around currentTarget
         * that is not already in excluded, is not a Player, passes m_6084_ and belongs to the
         * MONSTER category, or null if none qualifies.
         */
        private static LivingEntity findNextChainTargetStatic(LivingEntity currentTarget, List<LivingEntity> excluded,
                                                              double range, ServerLevel level) {
            AABB searchArea = new AABB(
                    currentTarget.m_20185_() - range, currentTarget.m_20186_() - range, currentTarget.m_20189_() - range,
                    currentTarget.m_20185_() + range, currentTarget.m_20186_() + range, currentTarget.m_20189_() + range
            );

            // excluded.contains is a linear scan, which stays small because a chain holds at most
            // seven entities.
            List<LivingEntity> potentialTargets = level.m_6443_(LivingEntity.class, searchArea,
                    entity -> entity != currentTarget &&
                             !excluded.contains(entity) &&
                             entity.m_6084_() &&
                             !(entity instanceof Player) &&
                             entity.m_6095_().m_20674_() == MobCategory.MONSTER);

            // An empty candidate list ends the chain in the caller.
            if (potentialTargets.isEmpty()) {
                return null;
            }

            // 找到最近的
            return potentialTargets.stream()
                    .min(Comparator.comparingDouble(entity -> entity.m_20280_(currentTarget)))
                    .orElse(null);
        }

        /**
         * 闪电链 - 造成闪电伤害并电击周围怪物
         */
        public static void lightningChainAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // MAX_TARGETS counts the primary target, so at most six extra links follow.
            final float DAMAGE = 5.0f;
            final int MAX_TARGETS = 7;
            final double CHAIN_RANGE = 8.0;
            // Sounds later play here, at the first target's feet.
            double startX = target.m_20185_();
            double startY = target.m_20186_();
            double startZ = target.m_20189_();

            // 1. 主目标立即造成伤害
            DamageSource lightningDamage = entity.f_19853_.m_269111_().m_269333_(entity);
            // The primary target takes the full 5.
            target.m_6469_(lightningDamage, DAMAGE);

            // 2. 创建主闪电
            LightningBolt mainLightning = EntityType.f_20465_.m_20615_(serverLevel);
            if (mainLightning != null) {
                mainLightning.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                mainLightning.m_20874_(true);
                serverLevel.m_7967_(mainLightning);
            }

            // 3. 寻找并连接闪电链的目标
            List<LivingEntity> chainTargets = new ArrayList<>();
            chainTargets.add(target);

            LivingEntity currentTarget = target;
            // Each hop searches from the last entity added, so the chain can wander up to 8 blocks
            // per hop away from the start.
            for (int i = 1; i < MAX_TARGETS; i++) {
                LivingEntity nextTarget = findNextChainTargetStatic(currentTarget, chainTargets, CHAIN_RANGE, serverLevel);
                if (nextTarget == null) {
                    break;
                }

                chainTargets.add(nextTarget);
                currentTarget = nextTarget;
            }

            // 4. 为每个链上的目标造成伤害并创建闪电
            for (int i = 1; i < chainTargets.size(); i++) {
                LivingEntity chainTarget = chainTargets.get(i);
                // Example: link 1 takes 5 * 0.85 = 4.25, link 2 3.5, and link 6 0.5.
                float chainDamage = DAMAGE * (1.0f - (i * 0.15f)); // 每个目标伤害递减15%

                chainTarget.m_6469_(lightningDamage, chainDamage);

                // 在链上目标处创建闪电
                LightningBolt chainLightning = EntityType.f_20465_.m_20615_(serverLevel);
                // Each link gets its own bolt at its feet, checked for null like the main bolt.
                if (chainLightning != null) {
                    chainLightning.m_6027_(chainTarget.m_20185_(), chainTarget.m_20186_(), chainTarget.m_20189_());
                    chainLightning.m_20874_(true);
                    serverLevel.m_7967_(chainLightning);
                }

                // 创建两点之间的闪电效果
                CustomNPCMod.createLightningBoltBetweenStatic(chainTargets.get(i - 1), chainTarget, serverLevel);
            }

            // 5. 音效
            serverLevel.m_6263_(null, startX, startY, startZ,
                    SoundEvents.f_12090_, SoundSource.WEATHER, 1.2F, 0.8F + serverLevel.f_46441_.m_188501_() * 0.4F);
            serverLevel.m_6263_(null, startX, startY, startZ,
                    SoundEvents.f_12089_, SoundSource.WEATHER, 1.0F, 1.0F + serverLevel.f_46441_.m_188501_() * 0.2F);
        }

        /**
         * 神圣裁决 - 范围伤害（神圣光束）
         */
        public static void divineJudgmentAttackStatic(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel) {
            // Base 7 in a 4-block visual radius; only the target is damaged.
            final float DAMAGE = 7.0f;
            final double RADIUS = 4.0;
            double targetX = target.m_20185_();
            double targetY = target.m_20186_();
            double targetZ = target.m_20189_();

            // 1. 主目标伤害 - 对怪物更高加成
            float actualDamage = DAMAGE;
            // Against a MONSTER category target the damage becomes 7 * 1.5 = 10.5.
            if (target.m_6095_().m_20674_() == MobCategory.MONSTER) {
                actualDamage *= 1.5f; // 50%额外伤害
            }

            DamageSource divineDamage = entity.f_19853_.m_269111_().m_269333_(entity);
            // A single hit on the target only; RADIUS shapes the particles, not the damage.
            target.m_6469_(divineDamage, actualDamage);

            // 2. 自身增益
            entity.m_5634_(3.0f); // 治疗自身
            // Adds a 100-tick effect at amplifier 1 to the NPC itself.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1)); // 5秒增益效果

            // 3. 从天而降的光柱
            for (double y = targetY; y < targetY + 20.0; y += 0.5) {
                for (int i = 0; i < 3; i++) {
                    // Offsets in [0, 1.5) shifted by -0.75 centre the column on the target.
                    double offsetX = serverLevel.f_46441_.m_188500_() * 1.5;
                    double offsetZ = serverLevel.f_46441_.m_188500_() * 1.5;
                    serverLevel.m_8767_(ParticleTypes.f_175827_,
                            targetX + offsetX - 0.75, y, targetZ + offsetZ - 0.75,
                            2, 0.1, 0.1, 0.1, 0.02);
                }
            }

            // 4. 放射状光线视觉效果
            for (int i = 0; i < 360; i += 10) {
                double angle = Math.toRadians(i);
                double dx = Math.cos(angle) * RADIUS;
                double dz = Math.sin(angle) * RADIUS;

                // 从中心向外排列的粒子
                for (int j = 0; j < 5; j++) {
                    // progress is 0, 0.25, 0.5, 0.75 and 1, so each ray has five points out to the
                    // full 4-block radius, and every ray repeats the centre point at 0.
                    double progress = j / 4.0;

                    serverLevel.m_8767_(ParticleTypes.f_175830_,
                            targetX + dx * progress, targetY + 1.0, targetZ + dz * progress,
                            2, 0.1, 0.2, 0.1, 0.05);
                }
            }

            // 5. 中心冲击效果
            for (int i = 0; i < 30; i++) {
                serverLevel.m_8767_(ParticleTypes.f_123810_,
                        targetX, targetY + 2.0, targetZ,
                        5, 1.0, 1.0, 1.0, 0.1);
            }

            // 6. 音效 - 神圣裁决
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11862_, SoundSource.HOSTILE, 1.5F, 1.2F + serverLevel.f_46441_.m_188501_() * 0.3F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11699_, SoundSource.BLOCKS, 2.0F, 1.5F + serverLevel.f_46441_.m_188501_() * 0.2F);
            serverLevel.m_6263_(null, targetX, targetY, targetZ,
                    SoundEvents.f_11871_, SoundSource.PLAYERS, 1.2F, 1.8F + serverLevel.f_46441_.m_188501_() * 0.4F);
        }
    }

    /**
     * 配置管理器
     */
    public static class NPCConfigManager {
        /**
         * Only used for parsing; pretty printing affects output, not what is read.
         */
        private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
        /**
         * Looked up under /assets on the classpath by loadConfig, so the file is read from the
         * mod's own resources.
         */
        private static final String CONFIG_FILE = "npc_config.json";
        /**
         * Null until loadConfig runs; after that, always an object whose npcs list is non-null.
         */
        private static NPCConfigData configData;

        /**
         * On every failure path the result is an empty NPC list rather than null, so callers can
         * iterate it directly.
         */
        public static void loadConfig() {
            String configPath = "/assets/" + CONFIG_FILE;

            // try-with-resources closes the stream whether parsing succeeds or fails.
            try (InputStream inputStream = CustomNPCMod.class.getResourceAsStream(configPath)) {
                // A missing resource is logged as an error and the mod continues with no NPCs.
                if (inputStream == null) {
                    LOGGER.error("CustomNPCMod: npc_config.json not found in assets! Path: {}", configPath);
                    configData = new NPCConfigData();
                    configData.npcs = new ArrayList<>();
                    return;
                }

                try (Reader reader = new BufferedReader(
                        new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
                    // Gson matches JSON keys to field names exactly, so keys are snake_case such
                    // as max_health; keys left out keep the defaults set in the field
                    // initializers, while an explicit JSON null sets the field to null.
                    configData = GSON.fromJson(reader, NPCConfigData.class);

                    // Gson returns null for an empty file, which is replaced by an empty config.
                    if (configData == null) {
                        LOGGER.error("CustomNPCMod: Failed to parse config file, using empty config");
                        configData = new NPCConfigData();
                    }

                    // Covers an explicit "npcs": null; a file that leaves the key out keeps the
                    // initialised empty list.
                    if (configData.npcs == null) {
                        LOGGER.warn("CustomNPCMod: Config file has no 'npcs' array, using empty list");
                        configData.npcs = new ArrayList<>();
                    }
                }
            } catch (IOException | JsonParseException e) {
                LOGGER.error("CustomNPCMod: Error reading config file: {}", e.getMessage());
                configData = new NPCConfigData();
                configData.npcs = new ArrayList<>();
            }
        }

        /**
         * Loads lazily if needed and returns the live list, so changes made to its NPCData objects
         * by validation are seen by every later caller.
         */
        public static List<NPCData> getNPCs() {
            if (configData == null) {
                loadConfig();
            }
            // After loadConfig, configData is set on every path shown, so the fallback empty list
            // covers only an unexpected null.
            return configData != null ? configData.npcs : new ArrayList<>();
        }

        /**
         * A linear scan matching by equals; with duplicate ids the first entry in config order
         * wins, and null is returned when none matches.
         */
        public static NPCData getNPCById(String id) {
            return getNPCs().stream()
                    .filter(npc -> npc.id != null && npc.id.equals(id))
                    .findFirst()
                    .orElse(null);
        }

        /**
         * Root JSON object: a single "npcs" array.
         */
        public static class NPCConfigData {
            public List<NPCData> npcs = new ArrayList<>();
        }

        /**
         * JSON 配置数据类
         */
        public static class NPCData {
            /**
             * Required: becomes the registry name and lookup key.
             */
            public String id;
            public String name;
            /**
             * model, texture and animation are paths under the MOD_ID namespace, read by
             * CustomNPCModel.
             */
            public String model;
            public String texture;
            public String animation;
            /**
             * Optional sections; validation replaces null with defaults, except animations, whose
             * absence rejects the entry.
             */
            public AttributeData attributes;
            public AnimationConfig animations;
            public HitboxData hitbox;
            public SpawnData spawn;
            public SkillConfig skills;
            /**
             * One factor applied to the registered hitbox, the rendered model and the shadow.
             * Example: 1.5 turns a 0.6-wide hitbox into 0.9.
             */
            public float scale = 1.0f;
            /**
             * A full sound name; without a colon ResourceLocation reads it in the minecraft
             * namespace.
             */
            public String attack_sound;
            /**
             * A particle name; performed in tick with "minecraft:" added when there is no colon.
             * Empty or null means no aura.
             */
            public String aura_particle;
        }

        public static class AttributeData {
            /**
             * Defaults that equal the values in createAttributes.
             */
            public double max_health = 200.0;
            public double movement_speed = 0.27;
            public double follow_range = 20.0;
            public double attack_damage = 3.0;
            public double attack_speed = 2.7;
            public double attack_knockback = 0.5;
        }

        public static class AnimationConfig {
            /**
             * Empty by default, so an animations object that leaves out a list fails validation
             * for that list.
             */
            public List<String> idle = new ArrayList<>();
            public List<String> walk = new ArrayList<>();
            public List<String> attack = new ArrayList<>();
        }

        public static class HitboxData {
            /**
             * Unscaled size in blocks; the constructor multiplies both by scale.
             */
            public float width = 0.6f;
            public float height = 1.8f;
        }

        public static class SpawnData {
            /**
             * Spawning is on by default and requires grass_block underneath and a value above 8
             * from the light check.
             */
            public boolean enabled = true;
            public String category = "CREATURE";
            public String block = "minecraft:grass_block";
            /**
             * Compared with >, so the threshold itself is excluded.
             */
            public int min_light = 8;
        }

        /**
         * 技能配置类
         */
        public static class SkillConfig {
            /**
             * Off by default; a configured skills section must set enabled to true for any skill
             * to run.
             */
            public boolean enabled = false;
            /**
             * Chance per landed hit that a skill runs, in [0, 1].
             */
            public double trigger_chance = 0.5;
            public List<String> skill_list = new ArrayList<>();
        }
    }

    /**
     * NPC 渲染器
     */
    @OnlyIn(Dist.CLIENT)
    public static class CustomNPCRenderer extends GeoEntityRenderer<CustomNPCEntity> {
        public CustomNPCRenderer(EntityRendererProvider.Context renderManager, NPCConfigManager.NPCData npcData) {
            super(renderManager, new CustomNPCModel(npcData));
            // Example: scale 2.0 gives a shadow radius of 1.0.
            this.f_114477_ = 0.5f * npcData.scale; // 同步阴影尺寸
        }

        /**
         * Scaling is wrapped in its own push and pop, so the scale applies to this NPC only and
         * not to what is drawn after it.
         */
        @Override
        public void m_7392_(CustomNPCEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                           MultiBufferSource buffer, int packedLight) {
            poseStack.m_85836_();
            // Read from the entity's shared NPCData on every frame.
            float scale = entity.getNpcData().scale;
            // Uniform scale on all three axes around the entity's origin.
            poseStack.m_85841_(scale, scale, scale);
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            // The pop must pair with the push above; an unmatched push would leave this scale in
            // the pose stack for later draws.
            poseStack.m_85849_();
        }
    }

    /**
     * NPC 模型
     */
    @OnlyIn(Dist.CLIENT)
    public static class CustomNPCModel extends GeoModel<CustomNPCEntity> {
        /**
         * Paths copied once at construction from the NPCData the renderer was built with.
         */
        private final String modelPath;
        private final String texturePath;
        private final String animationPath;

        public CustomNPCModel(NPCConfigManager.NPCData npcData) {
            this.modelPath = npcData.model;
            this.texturePath = npcData.texture;
            this.animationPath = npcData.animation;
        }

        @Override
        public ResourceLocation getModelResource(CustomNPCEntity object) {
            // Example: model "geo/guard.geo.json" resolves to customnpc:geo/guard.geo.json.
            return new ResourceLocation(MOD_ID, modelPath);
        }

        @Override
        public ResourceLocation getTextureResource(CustomNPCEntity object) {
            return new ResourceLocation(MOD_ID, texturePath);
        }

        @Override
        public ResourceLocation getAnimationResource(CustomNPCEntity animatable) {
            return new ResourceLocation(MOD_ID, animationPath);
        }
    }

    /**
     * 技能系统
     */
    public static class SkillRegistry {
        /**
         * LinkedHashMap keeps registration order, which is the order of the valid-skill list
         * printed in validation warnings.
         */
        private static final Map<String, SkillExecutor> SKILLS = new LinkedHashMap<>();

        static {
            // The fourteen built-in skills, all static methods of CustomNPCEntity matching
            // SkillExecutor.
            registerSkill("ice_attack", "Ice Attack", CustomNPCEntity::iceAttackStatic);
            registerSkill("fire_attack", "Fire Attack", CustomNPCEntity::fireAttackStatic);
            registerSkill("lightning_attack", "Lightning Attack", CustomNPCEntity::lightningAttackStatic);
            registerSkill("wind_attack", "Wind Attack", CustomNPCEntity::windAttackStatic);
            registerSkill("swords_attack", "Swords Attack", CustomNPCEntity::swordsAttackStatic);
            registerSkill("lightning_bolt_attack", "Lightning Bolt Attack", CustomNPCEntity::lightningBoltAttackStatic);
            registerSkill("void_rip_attack", "Void Rip Attack", CustomNPCEntity::voidRipAttackStatic);
            registerSkill("holy_shock_attack", "Holy Shock Attack", CustomNPCEntity::holyShockAttackStatic);
            registerSkill("earth_shock_attack", "Earth Shock Attack", CustomNPCEntity::earthShockAttackStatic);
            registerSkill("meteor_strike_attack", "Meteor Strike Attack", CustomNPCEntity::meteorStrikeAttackStatic);
            registerSkill("void_rift_attack", "Void Rift Attack", CustomNPCEntity::voidRiftAttackStatic);
            registerSkill("divine_judgment_attack", "Divine Judgment Attack", CustomNPCEntity::divineJudgmentAttackStatic);
            registerSkill("lightning_chain_attack", "Lightning Chain Attack", CustomNPCEntity::lightningChainAttackStatic);
            registerSkill("fireball_attack", "Fireball Attack", CustomNPCEntity::fireballAttackStatic);
        }

        /**
         * Only name is stored, as the key; registering an existing name replaces its executor.
         */
        public static void registerSkill(String name, String displayName, SkillExecutor executor) {
            SKILLS.put(name, executor);
        }

        public static SkillExecutor getSkill(String name) {
            // Returns null for an unknown name, which performAttackDamage handles.
            return SKILLS.get(name);
        }

        public static List<String> getAllSkillNames() {
            // A copy, so callers can modify the list without touching the registry.
            return new ArrayList<>(SKILLS.keySet());
        }

        /**
         * True only for names registered above or through registerSkill.
         */
        public static boolean hasSkill(String name) {
            return SKILLS.containsKey(name);
        }

        @FunctionalInterface
        public interface SkillExecutor {
            /**
             * Called on the server level from performAttackDamage, after the range check and
             * before the regular melee hit, with the attacking NPC, its live target and the
             * ServerLevel.
             */
            void execute(CustomNPCEntity entity, LivingEntity target, ServerLevel serverLevel);
        }
    }

    // 在两个实体之间绘制闪电粒子链
    static void createLightningBoltBetweenStatic(LivingEntity from, LivingEntity to, ServerLevel serverLevel) {
        // Both endpoints sit at the height given by m_20192_ above each entity's feet.
        double fromX = from.m_20185_();
        double fromY = from.m_20186_() + from.m_20192_();
        double fromZ = from.m_20189_();
        double toX = to.m_20185_();
        double toY = to.m_20186_() + to.m_20192_();
        double toZ = to.m_20189_();

        // 创建闪电效果的粒子链
        double distance = Math.sqrt(from.m_20280_(to));
        // Five segments per block with at least one. Example: 4 blocks give 20 segments and 21
        // points.
        int segments = Math.max(1, (int)(distance * 5));

        for (int i = 0; i <= segments; i++) {
            // The loop runs to i == segments, so both endpoints get particles.
            double progress = (double) i / segments;
            // Jitter shrinks from 0.4 at the start to 0.28 at the end.
            double jitter = 0.4 * (1.0 - progress * 0.3); // 沿路径减少抖动

            // Each axis gets its own random shift of up to half the jitter either way.
            double x = fromX + (toX - fromX) * progress + (serverLevel.f_46441_.m_188500_() - 0.5) * jitter;
            double y = fromY + (toY - fromY) * progress + (serverLevel.f_46441_.m_188500_() - 0.5) * jitter;
            double z = fromZ + (toZ - fromZ) * progress + (serverLevel.f_46441_.m_188500_() - 0.5) * jitter;

            serverLevel.m_8767_(ParticleTypes.f_175830_,
                    x, y, z, 2, 0, 0, 0, 0.15);

            // About 30% of points add one brighter particle.
            if (serverLevel.f_46441_.m_188501_() < 0.3F) {
                // 偶尔添加更亮的粒子
                serverLevel.m_8767_(ParticleTypes.f_175827_,
                        x, y, z, 1, 0.05, 0.05, 0.05, 0.1);
            }
        }

        // 在终点创建额外的电火花
        for (int i = 0; i < 10; i++) {
            serverLevel.m_8767_(ParticleTypes.f_175830_,
                    toX + (serverLevel.f_46441_.m_188500_() - 0.5),
                    toY + serverLevel.f_46441_.m_188500_(),
                    toZ + (serverLevel.f_46441_.m_188500_() - 0.5),
                    3, 0.1, 0.1, 0.1, 0.1);
        }
    }
}
