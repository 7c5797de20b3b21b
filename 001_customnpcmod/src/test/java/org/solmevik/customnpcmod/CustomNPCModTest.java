/*
 * Runs the mod's configured NPCs through small server levels built by TestWorld and checks what
 * the config drives: which entries register, the values validation fills in, attributes, spawn
 * rules, swing timing, each registered skill, aura particles, water movement and the animation and
 * renderer output. All tests share the one load done in TestWorld's static initializer, so the
 * registry and the LOG list carry over from test to test, and LOG checks use contains. Each test
 * builds fresh levels with world(seed), and tests whose outcome rests on chance, such as whether a
 * skill fires or how many flames appear, are pinned to the seeds used here.
 */
package org.solmevik.customnpcmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.solmevik.customnpcmod.TestWorld.LOG;
import static org.solmevik.customnpcmod.TestWorld.npc;
import static org.solmevik.customnpcmod.TestWorld.player;
import static org.solmevik.customnpcmod.TestWorld.tick;
import static org.solmevik.customnpcmod.TestWorld.tickToSwing;
import static org.solmevik.customnpcmod.TestWorld.type;
import static org.solmevik.customnpcmod.TestWorld.world;
import static org.solmevik.customnpcmod.TestWorld.zombie;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.solmevik.customnpcmod.CustomNPCMod.CustomNPCEntity;
import org.solmevik.customnpcmod.CustomNPCMod.NPCConfigManager;
import org.solmevik.customnpcmod.CustomNPCMod.SkillRegistry;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** 001's jobs, played through the mod as the stand-in's loader loads it (with the test config). */
class CustomNPCModTest {
    /**
     * Sound id recorded in a level's sounds when a melee swing lands; the reach test expects it
     * absent and the skill test expects it present.
     */
    private static final String SWEEP_SOUND = "minecraft:entity.player.attack.sweep";

    @Test
    void loadsTheConfigAndRegistersEachValidNPC() {
        // The config under test holds nine entries, of which seven register; passing LOG as the
        // message prints every captured line if the summary is missing.
        assertTrue(LOG.contains("CustomNPCMod: Successfully registered 7/9 NPC(s)"), LOG.toString());
        // Each of the seven ids must resolve to a registered EntityType, and the id is the failure
        // message.
        for (String id : List.of("knight", "calm", "defaults", "bare_block", "unknown_block", "bad_skills", "no_spawn")) {
            assertNotNull(type(id), id);
        }
        // no_walk is the entry shown to be rejected; type returns null for an id with no
        // registered type.
        assertNull(type("no_walk"));
    }

    @Test
    void validationFillsDefaultsAndMendsEntries() {
        // The defaults entry comes back filled in: max health 200, hitbox height 1.8, spawn block
        // minecraft:grass_block, skills off, and a CREATURE category.
        NPCConfigManager.NPCData defaults = NPCConfigManager.getNPCById("defaults");
        assertEquals(200.0, defaults.attributes.max_health);
        assertEquals(1.8F, defaults.hitbox.height);
        assertEquals("minecraft:grass_block", defaults.spawn.block);
        assertFalse(defaults.skills.enabled);
        assertEquals(MobCategory.CREATURE, type("defaults").m_20674_());

        // After validation knight's skill list holds only holy_shock_attack, and bad_skills ends
        // up with skills turned off.
        assertEquals(List.of("holy_shock_attack"), NPCConfigManager.getNPCById("knight").skills.skill_list);
        assertFalse(NPCConfigManager.getNPCById("bad_skills").skills.enabled);

        // In all three entries checked, the category tracks the resolved spawn block: bare_block
        // resolves to minecraft:stone and is MONSTER, while unknown_block falls back to
        // minecraft:grass_block and is CREATURE, like defaults.
        assertEquals("minecraft:stone", NPCConfigManager.getNPCById("bare_block").spawn.block);
        assertEquals(MobCategory.MONSTER, type("bare_block").m_20674_());
        assertEquals("minecraft:grass_block", NPCConfigManager.getNPCById("unknown_block").spawn.block);
        assertEquals(MobCategory.CREATURE, type("unknown_block").m_20674_());

        // knight's type dimensions are 1.0 by 2.0, compared with a 1e-6 tolerance because they are
        // floats.
        assertEquals(1.0F, type("knight").getDimensions().width, 1.0E-6);
        assertEquals(2.0F, type("knight").getDimensions().height, 1.0E-6);
    }

    @Test
    void configAttributesReplaceTheBaseSetWhenTheNPCEntersTheWorld() {
        ServerLevel level = world(1);
        // Before the level adds the entity, m_21233_ reads 200; only after m_7967_ does it read
        // knight's configured 50, so config values are applied on entering the level, and m_21223_
        // matches at 50.
        CustomNPCEntity knight = type("knight").m_20615_(level);
        assertEquals(200.0F, knight.m_21233_());
        level.m_7967_(knight);
        assertEquals(50.0F, knight.m_21233_());
        assertEquals(50.0F, knight.m_21223_());
        // The other five attribute values knight reads once in the level: 0.3, 16, 4, 2 and 0.
        assertEquals(0.3, knight.m_21051_(Attributes.f_22279_).getValue());
        assertEquals(16.0, knight.m_21051_(Attributes.f_22277_).getValue());
        assertEquals(4.0, knight.m_21051_(Attributes.f_22281_).getValue());
        assertEquals(2.0, knight.m_21051_(Attributes.f_22283_).getValue());
        assertEquals(0.0, knight.m_21051_(Attributes.f_22282_).getValue());
        // After m_21153_(30), a second onAddedToWorld call leaves m_21223_ at 30, so re-entering
        // does not refill it to 50.
        knight.m_21153_(30.0F);
        knight.onAddedToWorld();
        assertEquals(30.0F, knight.m_21223_());
    }

    @Test
    void sizeFollowsTheScale() {
        // An added knight's getBbWidth and m_20206_ match its type's 1.0 by 2.0 dimensions.
        CustomNPCEntity knight = npc(world(1), "knight", 0, 0);
        assertEquals(1.0F, knight.getBbWidth(), 1.0E-6);
        assertEquals(2.0F, knight.m_20206_(), 1.0E-6);
    }

    @Test
    void spawnsOnlyOnTheConfiguredBlockAboveMinLight() {
        ServerLevel level = world(1);
        BlockPos grass = new BlockPos(0, 1, 0);
        BlockPos stone = new BlockPos(5, 1, 5);
        // m_7495_ is one block down, so stone replaces the floor block under (5,1,5), while
        // (0,1,0) keeps the floor that world() laid.
        level.setBlock(stone.m_7495_(), Blocks.STONE.m_49966_());
        level.setLight(grass, 9);
        // knight passes at light 9 and fails at 8, so its minimum light lies above 8 and at most
        // 9.
        assertTrue(SpawnPlacements.checkSpawnRules(type("knight"), level, MobSpawnType.NATURAL, grass, level.f_46441_));
        level.setLight(grass, 8);
        assertFalse(SpawnPlacements.checkSpawnRules(type("knight"), level, MobSpawnType.NATURAL, grass, level.f_46441_));
        // knight refuses stone, but bare_block, configured for stone, accepts the same spot;
        // no_spawn gets no placement rule at all.
        assertFalse(SpawnPlacements.checkSpawnRules(type("knight"), level, MobSpawnType.NATURAL, stone, level.f_46441_));
        assertTrue(SpawnPlacements.checkSpawnRules(type("bare_block"), level, MobSpawnType.NATURAL, stone, level.f_46441_));
        assertFalse(SpawnPlacements.hasRule(type("no_spawn")));
    }

    @Test
    void targetsThePlayerAndLandsTheHitOnTheFifthTickOfTheSwing() {
        ServerLevel level = world(1);
        // With calm, the landed hit costs exactly 3, the same as the calm case in the skill test,
        // so health shows the melee hit alone.
        CustomNPCEntity calm = npc(level, "calm", 0, 0);
        Player player = player(level, 5, 0);
        tickToSwing(level, calm);
        assertSame(player, calm.m_5448_());
        // Counting the tick that started the swing as the first: the next three ticks leave the
        // player at 20, the fifth tick lands 3, and the swing still runs through the ninth tick
        // and ends on the tenth.
        tick(level, 3);
        assertEquals(20.0F, player.m_21223_());
        tick(level, 1);
        assertEquals(17.0F, player.m_21223_());
        tick(level, 4);
        assertTrue(calm.isAttacking());
        tick(level, 1);
        assertFalse(calm.isAttacking());
        // calm's configured sound id does not exist; the mod logs it by name and the swing goes
        // on.
        assertTrue(LOG.contains("CustomNPCMod: Sound 'minecraft:no_such_sound' not found for NPC 'calm'"));
    }

    @Test
    void noHitWhenTheTargetLeftReachBeforeTheDamageTick() {
        ServerLevel level = world(1);
        CustomNPCEntity knight = npc(level, "knight", 0, 0);
        Player player = player(level, 3, 0);
        tickToSwing(level, knight);
        // m_6021_(12,1,0) is called on the player between the swing's start and its damage tick;
        // health stays 20 and no sweep sound plays, so reach is judged at the damage tick, not at
        // the swing's start.
        player.m_6021_(12, 1, 0);
        tick(level, 4);
        assertEquals(20.0F, player.m_21223_());
        assertFalse(level.sounds.contains(SWEEP_SOUND));
    }

    @Test
    void landedHitRunsASkillByTriggerChanceThenTheMeleeHit() {
        ServerLevel level = world(1);
        CustomNPCEntity knight = npc(level, "knight", 0, 0);
        Player player = player(level, 3, 0);
        tickToSwing(level, knight);
        tick(level, 4);
        // With seed 1 knight's skill fires: 20 minus 2.5 from holy_shock_attack, its only skill,
        // minus 4 from the melee hit gives 13.5, and both the sweep and bell sounds are recorded.
        assertEquals(20.0F - 2.5F - 4.0F, player.m_21223_());
        assertTrue(level.sounds.containsAll(List.of(SWEEP_SOUND, "minecraft:block.bell.use")));

        ServerLevel calmLevel = world(1);
        // In a fresh seed-1 level, calm's landed hit costs only 3 and shows one sweep_attack
        // particle, with no glass break sound.
        CustomNPCEntity calm = npc(calmLevel, "calm", 0, 0);
        Player calmTarget = player(calmLevel, 3, 0);
        tickToSwing(calmLevel, calm);
        tick(calmLevel, 4);
        assertEquals(17.0F, calmTarget.m_21223_());
        assertEquals(1, calmLevel.particles.get("minecraft:sweep_attack"));
        assertFalse(calmLevel.sounds.contains("minecraft:block.glass.break"));
    }

    /**
     * Calls a registered skill directly, skipping the swing and its trigger chance, and passes the
     * NPC's own level.
     */
    private static void skill(String name, CustomNPCEntity npc, LivingEntity target) {
        SkillRegistry.getSkill(name).execute(npc, target, (ServerLevel) npc.f_19853_);
    }

    /**
     * The cast is needed because zombie() returns a plain Entity.
     */
    private static float health(Entity entity) {
        return ((LivingEntity) entity).m_21223_();
    }

    @Test
    void lightningChainJumpsToTheNearestLiveMonstersWithFallingDamage() {
        ServerLevel level = world(1);
        CustomNPCEntity knight = npc(level, "knight", -4, 0);
        Player target = player(level, 0, 0);
        Entity dead = zombie(level, 1, 0);
        // Killed first with 100 damage, so the chain has a dead monster nearer than any live one.
        dead.m_6469_(new DamageSource("test", null), 100.0F);
        Entity first = zombie(level, 3, 0);
        Entity second = zombie(level, 3, 4);
        Entity tooFar = zombie(level, 14, 4);
        Player bystander = player(level, 4, 4);
        CustomNPCEntity creature = npc(level, "calm", 2, 1);
        // The chain costs the target 5, then the zombie at x 3 loses 4.25 and the one at (3,4)
        // loses 3.5, falling by 0.75 a jump; the dead zombie, the player bystander and calm, a
        // CREATURE, are all passed over, and the zombie at x 14 is left untouched.
        skill("lightning_chain_attack", knight, target);
        assertEquals(15.0F, target.m_21223_());
        assertEquals(20.0F - 4.25F, health(first), 1.0E-5);
        assertEquals(20.0F - 3.5F, health(second), 1.0E-5);
        assertEquals(20.0F, health(tooFar));
        assertEquals(20.0F, bystander.m_21223_());
        assertEquals(200.0F, creature.m_21223_());
    }

    @Test
    void earthShockHitsTheAreaButNotTheCasterNorTheTargetTwiceAndThrowsThemOutward() {
        ServerLevel level = world(1);
        CustomNPCEntity knight = npc(level, "knight", -2, 0);
        Player target = player(level, 0, 0);
        Entity near = zombie(level, 2, 0);
        Entity far = zombie(level, 0, 5);
        // The target takes 4 just once, though it stands inside the area that costs the zombie at
        // x 2 its 2; the zombie at z 5 and the caster are spared, and both hit entities move in
        // +x, away from the knight at x -2.
        skill("earth_shock_attack", knight, target);
        assertEquals(16.0F, target.m_21223_());
        assertEquals(18.0F, health(near));
        assertEquals(20.0F, health(far));
        assertEquals(50.0F, knight.m_21223_());
        assertTrue(target.m_20184_().f_82479_ > 0 && near.m_20184_().f_82479_ > 0);
    }

    @Test
    void windPushesTheTargetAwayFromTheNPC() {
        ServerLevel level = world(1);
        CustomNPCEntity knight = npc(level, "knight", -2, 0);
        Player target = player(level, 0, 0);
        // wind costs 2.5 and gives the target +x velocity, away from the knight at x -2.
        skill("wind_attack", knight, target);
        assertEquals(17.5F, target.m_21223_());
        assertTrue(target.m_20184_().f_82479_ > 0);
    }

    @Test
    void holyShockHitsMonstersHarderAndHealsTheCaster() {
        ServerLevel level = world(1);
        CustomNPCEntity knight = npc(level, "knight", 0, 0);
        // Lowered to 40 so that the heal shows: 40 becomes 43, below knight's maximum of 50.
        knight.m_21153_(40.0F);
        Entity monster = zombie(level, 2, 0);
        Player player = player(level, 0, 2);
        // The zombie loses 7.5, three times the 2.5 the player loses to the same skill.
        skill("holy_shock_attack", knight, (LivingEntity) monster);
        assertEquals(12.5F, health(monster));
        assertEquals(43.0F, knight.m_21223_());
        skill("holy_shock_attack", knight, player);
        assertEquals(17.5F, player.m_21223_());
    }

    @Test
    void meteorStrikeFallsOffWithDistanceAndSetsFire() {
        ServerLevel level = world(1);
        CustomNPCEntity knight = npc(level, "knight", 5, 0);
        Entity target = zombie(level, 0, 0);
        Entity beside = zombie(level, 0.5, 0);
        // The target zombie loses 16 and the one 0.5 away loses 4; one tick later that neighbour
        // has lost 1 more.
        skill("meteor_strike_attack", knight, (LivingEntity) target);
        assertEquals(4.0F, health(target));
        assertEquals(16.0F, health(beside));
        tick(level, 1);
        assertEquals(15.0F, health(beside));
    }

    @Test
    void voidRiftPullsTowardTheTargetAndHurtsOnlyUpClose() {
        ServerLevel level = world(1);
        CustomNPCEntity knight = npc(level, "knight", -5, 5);
        Player target = player(level, 0, 0);
        Entity near = zombie(level, 2, 0);
        Entity far = zombie(level, 4, 0);
        // The target loses 15; the zombie at x 2 loses 5 and the one at x 4 none, yet both get
        // negative x velocity, toward the target at the origin.
        skill("void_rift_attack", knight, target);
        assertEquals(5.0F, target.m_21223_());
        assertEquals(15.0F, health(near));
        assertEquals(20.0F, health(far));
        assertTrue(near.m_20184_().f_82479_ < 0 && far.m_20184_().f_82479_ < 0);
    }

    @Test
    void fireballFliesTowardTheTarget() {
        ServerLevel level = world(1);
        CustomNPCEntity knight = npc(level, "knight", 0, 0);
        Player target = player(level, 0, 8);
        skill("fireball_attack", knight, target);
        // orElseThrow fails the test if the skill put no LargeFireball into the level.
        LargeFireball fireball = (LargeFireball) level.getEntities().stream()
                .filter(e -> e instanceof LargeFireball).findFirst().orElseThrow();
        tick(level, 1);
        // The target is 8 away along z; after one tick the fireball is past z 0.05 with x still 0,
        // so it flies straight along z.
        assertTrue(fireball.m_20189_() > 0.05 && Math.abs(fireball.m_20185_()) < 1.0E-6);
    }

    @Test
    void auraShowsWhileNotAttackingAndABadNameOnlyWarns() {
        ServerLevel level = world(3);
        npc(level, "knight", 0, 0);
        // Over 200 ticks with seed 3 the idle knight must show between 21 and 69 flames, a range
        // rather than a count because the aura is chance-based.
        tick(level, 200);
        int shown = level.particles.getOrDefault("minecraft:flame", 0);
        assertTrue(shown > 20 && shown < 70, "flame x" + shown);

        ServerLevel fight = world(3);
        CustomNPCEntity knight = npc(fight, "knight", 0, 0);
        player(fight, 2, 0).m_21051_(Attributes.f_22276_).m_22100_(1000.0);
        // For each tick after which the knight is attacking, the flame count must not have grown
        // during that tick.
        for (int i = 0; i < 200; i++) {
            int before = fight.particles.getOrDefault("minecraft:flame", 0);
            fight.tick();
            assertTrue(!knight.isAttacking() || fight.particles.getOrDefault("minecraft:flame", 0) == before);
        }

        ServerLevel calmLevel = world(3);
        npc(calmLevel, "calm", 0, 0);
        tick(calmLevel, 50);
        // calm's aura name is not a valid particle id; the mod logs a warning instead of failing.
        assertTrue(LOG.contains("CustomNPCMod: Invalid aura particle 'Bad Name!' for NPC 'calm'"));
    }

    @Test
    void swimsByItsOwnTravelRuleInWater() {
        ServerLevel level = world(1);
        // Fills y 1, where entities stand, with water over the whole 33 by 33 floor.
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.setBlock(new BlockPos(x, 1, z), Blocks.WATER.m_49966_());
            }
        }
        CustomNPCEntity calm = npc(level, "calm", 0, 0);
        calm.m_20334_(0.5, 0, 0);
        tick(level, 1);
        // From m_20334_(0.5,0,0), the x velocity reads 0.45 and then 0.405, a factor of 0.9 per
        // tick.
        assertEquals(0.45, calm.m_20184_().f_82479_, 1.0E-9);
        tick(level, 1);
        assertEquals(0.405, calm.m_20184_().f_82479_, 1.0E-9);
    }

    private static String clip(CustomNPCEntity npc) {
        // Reads the first controller's current animation, whose toString gives the clip and mode,
        // for example "idle (loop)".
        AnimationController.QueuedAnimation current =
                npc.getAnimatableInstanceCache().getControllers().get(0).getCurrentAnimation();
        return current.animation().toString();
    }

    @Test
    void animationsComeFromTheConfigListsAndAreNotRestarted() {
        ServerLevel level = world(1);
        CustomNPCEntity knight = npc(level, "knight", 0, 0);
        GeoEntityRenderer<CustomNPCEntity> renderer = (GeoEntityRenderer<CustomNPCEntity>) EntityRenderers.create(type("knight"));
        renderer.m_7392_(knight, 0, 1, new PoseStack(), null, 0);
        assertEquals("idle (loop)", clip(knight));
        knight.m_6034_(1, 1, 0);
        // After m_6034_(1,1,0) the next draw picks walk (loop).
        renderer.m_7392_(knight, 0, 1, new PoseStack(), null, 0);
        assertEquals("walk (loop)", clip(knight));
        knight.triggerAttackAnimation();
        renderer.m_7392_(knight, 0, 1, new PoseStack(), null, 0);
        // Kept for an identity check: the twenty draws below must return this same queued attack,
        // so it is never restarted mid-play.
        Object attack = knight.getAnimatableInstanceCache().getControllers().get(0).getCurrentAnimation();
        assertTrue(List.of("attack (once)", "kick (once)").contains(clip(knight)), clip(knight));
        for (int i = 0; i < 20; i++) {
            renderer.m_7392_(knight, 0, 1, new PoseStack(), null, 0);
            assertSame(attack, knight.getAnimatableInstanceCache().getControllers().get(0).getCurrentAnimation());
        }
    }

    @Test
    void rendererDrawsTheConfigFilesAtTheConfigScaleAndShadow() {
        CustomNPCEntity knight = npc(world(1), "knight", 0, 0);
        GeoEntityRenderer<CustomNPCEntity> renderer = (GeoEntityRenderer<CustomNPCEntity>) EntityRenderers.create(type("knight"));
        renderer.m_7392_(knight, 0, 1, new PoseStack(), null, 0);
        // The paths, scale 2 and shadow 1 all come from knight's config, and the clip is idle
        // since the knight has not moved.
        assertEquals("model customnpc:geo/npc.geo.json, texture customnpc:textures/entity/npc.png, animations "
                + "customnpc:animations/npc.animation.json, clip idle, scale 2, shadow 1", renderer.lastDraw);
    }
}
