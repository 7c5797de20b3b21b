/*
 * Tests a single NPC type, CustomNPCMod.CUSTOM_NPC, with fixed values: its registration,
 * attributes and spawn rule, swing timing, special attacks, ambient particles, animations and
 * renderer output. The mod is loaded once per class in @BeforeAll, and each test builds its own
 * seeded level with the local world, npc and tick helpers. Damage is observed through Target, a
 * player that records each mob-typed hit, and private special attacks are invoked by reflection
 * through special.
 */
package org.solmevik.customnpcmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solmevik.customnpcmod.CustomNPCMod.CustomNPCEntity;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

/** 002's jobs, played through the mod as the stand-in's loader loads it. */
class CustomNPCModTest {
    @BeforeAll
    static void loadTheMod() throws Exception {
        ModLoader.load(CustomNPCMod.class);
    }

    /** A player that notes each hit by a mob; its health is raised so that it outlives the fight. */
    static class Target extends Player {
        /**
         * Amounts in the order received, for damage whose source type is "mob" only; more than one
         * entry means a special attack hit before the melee hit.
         */
        final List<Float> hits = new ArrayList<>();

        Target(ServerLevel level, double x) {
            super(level);
            // The f_22276_ attribute is raised to 1000 before m_21153_(1000), and the player is
            // placed at (x,1,0) before the level adds it.
            m_21051_(Attributes.f_22276_).m_22100_(1000.0);
            m_21153_(1000.0F);
            m_6027_(x, 1, 0);
            level.m_7967_(this);
        }

        @Override
        public boolean m_6469_(DamageSource source, float amount) {
            // Recorded before calling super, so an amount is noted even if the hit is then
            // rejected.
            if (source.type.equals("mob")) {
                hits.add(amount);
            }
            return super.m_6469_(source, amount);
        }
    }

    private static ServerLevel world(long seed) {
        ServerLevel level = new ServerLevel(seed);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.setBlock(new BlockPos(x, 0, z), Blocks.f_50440_.m_49966_());
            }
        }
        return level;
    }

    private static CustomNPCEntity npc(ServerLevel level) {
        // Always placed at the origin, on top of the floor.
        CustomNPCEntity npc = CustomNPCMod.CUSTOM_NPC.get().m_20615_(level);
        npc.m_6027_(0, 1, 0);
        level.m_7967_(npc);
        return npc;
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    private static void tickToSwing(ServerLevel level, CustomNPCEntity npc) {
        for (int i = 0; i < 200 && !npc.isAttacking(); i++) {
            level.tick();
        }
        // Fails as a test assertion if no swing starts within 200 ticks.
        assertTrue(npc.isAttacking(), "no swing in 200 ticks");
    }

    @Test
    void registersTheTypeWithItsAttributesAndSpawnRule() {
        EntityType<CustomNPCEntity> type = CustomNPCMod.CUSTOM_NPC.get();
        // Fixed registration: id angry_hammer_man, 0.6 by 1.8 and CREATURE; once added, 200 health
        // plus the five attribute values below.
        assertEquals("customnpc:angry_hammer_man", type.toString());
        assertEquals(0.6F, type.getDimensions().width);
        assertEquals(1.8F, type.getDimensions().height);
        assertEquals(MobCategory.CREATURE, type.m_20674_());

        ServerLevel level = world(1);
        CustomNPCEntity npc = npc(level);
        assertEquals(200.0F, npc.m_21223_());
        assertEquals(0.27, npc.m_21051_(Attributes.f_22279_).getValue());
        assertEquals(20.0, npc.m_21051_(Attributes.f_22277_).getValue());
        assertEquals(3.0, npc.m_21051_(Attributes.f_22281_).getValue());
        assertEquals(2.7, npc.m_21051_(Attributes.f_22283_).getValue());
        assertEquals(0.5, npc.m_21051_(Attributes.f_22282_).getValue());

        BlockPos grass = new BlockPos(0, 1, 0);
        BlockPos stone = new BlockPos(5, 1, 5);
        level.setBlock(stone.m_7495_(), Blocks.STONE.m_49966_());
        // Light 9 passes and 8 fails on the floor block, and the stone placed under (5,1,5) fails
        // at any light.
        level.setLight(grass, 9);
        assertTrue(SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, grass, level.f_46441_));
        level.setLight(grass, 8);
        assertFalse(SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, grass, level.f_46441_));
        assertFalse(SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, stone, level.f_46441_));
    }

    @Test
    void landsTheHitOnTheFifthTickOfTheSwingAndNeverOverlapsSwings() {
        ServerLevel level = world(1);
        CustomNPCEntity npc = npc(level);
        // With the Target at x 5, and counting the swing's first tick as one, no hit is recorded
        // through the fourth tick and one lands on the fifth; the swing runs through the ninth and
        // ends on the tenth, so a new swing never starts during the old one.
        Target player = new Target(level, 5);
        tickToSwing(level, npc);
        assertSame(player, npc.m_5448_());
        tick(level, 3);
        assertTrue(player.hits.isEmpty());
        tick(level, 1);
        assertFalse(player.hits.isEmpty());
        tick(level, 4);
        assertTrue(npc.isAttacking());
        tick(level, 1);
        assertFalse(npc.isAttacking());
    }

    @Test
    void noHitWhenTheTargetLeftReachBeforeTheDamageTick() {
        ServerLevel level = world(1);
        CustomNPCEntity npc = npc(level);
        Target player = new Target(level, 3);
        tickToSwing(level, npc);
        // m_6021_(12,1,0) is called between the swing's start and its damage tick; no hit and no
        // sweep particle follow.
        player.m_6021_(12, 1, 0);
        tick(level, 4);
        assertTrue(player.hits.isEmpty());
        assertFalse(level.particles.containsKey("minecraft:sweep_attack"));
    }

    @Test
    void aLandedHitRunsASpecialOrShowsTheParticleThenTheMeleeHit() {
        // Seeds 1 to 12 each decide whether the special fires, and the last recorded hit must be
        // the 3-point melee hit. A single hit means a plain swing with one sweep_attack particle
        // and no sound; more hits mean a special ran and made a sound. Both kinds must occur among
        // these seeds.
        int specials = 0;
        int plain = 0;
        for (long seed = 1; seed <= 12; seed++) {
            ServerLevel level = world(seed);
            CustomNPCEntity npc = npc(level);
            Target player = new Target(level, 3);
            tickToSwing(level, npc);
            tick(level, 4);
            assertEquals(3.0F, player.hits.get(player.hits.size() - 1), "the melee hit comes last");
            if (player.hits.size() == 1) {
                plain++;
                assertEquals(1, level.particles.get("minecraft:sweep_attack"));
                assertTrue(level.sounds.isEmpty());
            } else {
                specials++;
                assertFalse(level.sounds.isEmpty());
            }
        }
        assertTrue(specials > 0 && plain > 0, specials + " specials, " + plain + " plain");
    }

    @Test
    void earthShockAndWindThrowTheTargetAndBystandersOutward() throws Exception {
        ServerLevel level = world(1);
        CustomNPCEntity npc = npc(level);
        Target player = new Target(level, 2);
        // A zombie at x 4, two blocks past the target, checks the area part of earth shock.
        Entity bystander = EntityType.ZOMBIE.m_20615_(level);
        bystander.m_6027_(4, 1, 0);
        level.m_7967_(bystander);
        special(npc, "earthShockAttack", player);
        // The target's recorded hit is 4 and the zombie loses 2; both gain +x velocity, away from
        // the NPC at the origin.
        assertEquals(4.0F, player.hits.get(0));
        assertEquals(18.0F, ((LivingEntity) bystander).m_21223_());
        assertTrue(player.m_20184_().f_82479_ > 0 && bystander.m_20184_().f_82479_ > 0);

        // Velocity is zeroed so that the wind check sees only wind's own push.
        player.m_20334_(0, 0, 0);
        special(npc, "windAttack", player);
        assertTrue(player.m_20184_().f_82479_ > 0);
    }

    private static void special(CustomNPCEntity npc, String name, LivingEntity target) throws Exception {
        // Looks up the private method by name with a (LivingEntity, ServerLevel) signature;
        // NoSuchMethodException, or an exception thrown by the attack and wrapped by invoke, fails
        // the test.
        var attack = CustomNPCEntity.class.getDeclaredMethod(name, LivingEntity.class, ServerLevel.class);
        attack.setAccessible(true);
        attack.invoke(npc, target, npc.f_19853_);
    }

    @Test
    void ambientParticlesOnlyWhileNotAttacking() {
        ServerLevel level = world(2);
        npc(level);
        tick(level, 200);
        int shown = level.particles.getOrDefault("minecraft:poof", 0);
        // With seed 2, the idle NPC must show between 36 and 84 poof particles over 200 ticks.
        assertTrue(shown > 35 && shown < 85, "poof x" + shown);

        ServerLevel fight = world(2);
        CustomNPCEntity npc = npc(fight);
        new Target(fight, 2);
        // For any tick after which the NPC is attacking, the poof count must not have grown.
        for (int i = 0; i < 200; i++) {
            int before = fight.particles.getOrDefault("minecraft:poof", 0);
            fight.tick();
            assertTrue(!npc.isAttacking() || fight.particles.getOrDefault("minecraft:poof", 0) == before);
        }
    }

    @SuppressWarnings("unchecked")
    private static GeoEntityRenderer<CustomNPCEntity> renderer() {
        return (GeoEntityRenderer<CustomNPCEntity>) EntityRenderers.create(CustomNPCMod.CUSTOM_NPC.get());
    }

    private static String clip(CustomNPCEntity npc) {
        // The current animation's toString gives the clip and mode, such as "idle (loop)".
        return npc.getFactory().getData().controllers.get(0).getCurrentAnimation().toString();
    }

    @Test
    void animationsFollowAttackingThenMovingThenIdle() {
        CustomNPCEntity npc = npc(world(1));
        GeoEntityRenderer<CustomNPCEntity> renderer = renderer();
        renderer.m_7392_(npc, 0, 1, new PoseStack(), null, 0);
        assertEquals("idle (loop)", clip(npc));
        npc.m_6034_(1, 1, 0);
        renderer.m_7392_(npc, 0, 1, new PoseStack(), null, 0);
        assertEquals("walk (loop)", clip(npc));
        npc.triggerAttackAnimation();
        renderer.m_7392_(npc, 0, 1, new PoseStack(), null, 0);
        Object attack = npc.getFactory().getData().controllers.get(0).getCurrentAnimation();
        // The attack clip is one of three once-played clips, and the next twenty draws must keep
        // the very same object, so it is not restarted.
        assertTrue(List.of("attack (once)", "kick (once)", "heavyattack (once)").contains(clip(npc)), clip(npc));
        for (int i = 0; i < 20; i++) {
            renderer.m_7392_(npc, 0, 1, new PoseStack(), null, 0);
            assertSame(attack, npc.getFactory().getData().controllers.get(0).getCurrentAnimation());
        }
    }

    @Test
    void rendererDrawsTheThreeFixedFiles() {
        CustomNPCEntity npc = npc(world(1));
        GeoEntityRenderer<CustomNPCEntity> renderer = renderer();
        renderer.m_7392_(npc, 0, 1, new PoseStack(), null, 0);
        // The fixed model, texture and animation paths, drawn idle at scale 1 with shadow 0.5.
        assertEquals("model customnpc:geo/npc.geo.json, texture customnpc:textures/entity/npc.png, animations "
                + "customnpc:animations/npc.animation.json, clip idle, scale 1, shadow 0.5", renderer.lastDraw);
    }
}
