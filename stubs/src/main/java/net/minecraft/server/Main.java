// Stand-in for the game's start: it does the host's part for one mod and decides no outcome.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Usage: Main &lt;mod class&gt; [ticks] [seed]. Loads the mod, builds a flat lit grass world with a
 * stone patch, a dark patch and a water pool, prints each NPC type's spawn-rule answers, summons
 * each NPC, a player in the pool and two monsters beside it, ticks the world, draws every NPC each
 * tick, and prints each entity's health and effects at the end.
 */
public class Main {
    /**
     * Unlike the game's server entry point, which reads launch options and runs a dedicated
     * server, this takes the mod class, tick count and seed as plain positional arguments and
     * returns once the ticks are done.
     */
    public static void main(String[] args) throws Exception {
        Class<?> modClass = Class.forName(args[0]);
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 400;
        long seed = args.length > 2 ? Long.parseLong(args[2]) : 1L;
        ModLoader.load(modClass);

        ServerLevel level = new ServerLevel(seed);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                boolean stone = x <= -10 && z <= -10;
                level.setBlock(new BlockPos(x, 0, z), (stone ? Blocks.STONE : Blocks.f_50440_).m_49966_());
                if (x >= 6 && x <= 10 && z >= -3 && z <= 3) {
                    level.setBlock(new BlockPos(x, 1, z), Blocks.WATER.m_49966_());
                }
                if (x <= -10 && z >= 10) {
                    level.setLight(new BlockPos(x, 1, z), 0);
                }
            }
        }

        List<EntityType<?>> npcTypes = ForgeRegistries.ENTITY_TYPES.getEntries().entrySet().stream()
                .filter(e -> !e.getKey().getNamespace().equals("minecraft")).map(e -> e.getValue())
                .collect(Collectors.toList());
        for (EntityType<?> type : npcTypes) {
            level.report("spawn rule " + type + ": lit grass " + spawns(type, level, new BlockPos(-5, 1, -5))
                    + ", stone " + spawns(type, level, new BlockPos(-12, 1, -12))
                    + ", dark " + spawns(type, level, new BlockPos(-12, 1, 12)));
        }

        List<LivingEntity> npcs = new ArrayList<>();
        List<Entity> summoned = new ArrayList<>();
        List<EntityRenderer<Entity>> renderers = new ArrayList<>();
        for (EntityType<?> type : npcTypes) {
            LivingEntity npc = (LivingEntity) type.m_20615_(level);
            npc.m_6027_(npcs.size() * 2.0, 1, 0);
            level.m_7967_(npc);
            npcs.add(npc);
            summoned.add(npc);
            @SuppressWarnings("unchecked")
            EntityRenderer<Entity> renderer = EntityRenderers.create((EntityType<Entity>) type);
            renderers.add(renderer);
        }
        Player player = new Player(level);
        player.m_6027_(8.5, 1, 0.5);
        level.m_7967_(player);
        summoned.add(player);
        for (int i = 0; i < 2; i++) {
            Entity monster = EntityType.ZOMBIE.m_20615_(level);
            monster.m_6027_(9.5, 1, i == 0 ? 2.0 : -1.0);
            level.m_7967_(monster);
            summoned.add(monster);
        }

        for (int t = 0; t < ticks; t++) {
            level.tick();
            for (int i = 0; i < npcs.size(); i++) {
                if (!npcs.get(i).isRemoved() && npcs.get(i).m_6084_()) {
                    renderers.get(i).m_7392_(npcs.get(i), 0.0F, 1.0F, new PoseStack(), null, 0xF000F0);
                }
            }
        }

        level.report("summary:");
        for (Entity entity : summoned) {
            if (entity instanceof LivingEntity living) {
                level.report("  " + living + (living.m_6084_() ? "" : " (dead)") + ": health " + Level.num(living.m_21223_())
                        + "/" + Level.num(living.m_21233_()) + ", effects " + living.effects.values());
            }
        }
    }

    private static String spawns(EntityType<?> type, ServerLevel level, BlockPos pos) {
        if (!SpawnPlacements.hasRule(type)) {
            return "yes (no rule)";
        }
        return SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, pos, level.f_46441_) ? "yes" : "no";
    }
}
