/*
 * Loads the mod once per JVM, on first use, and captures every log message in LOG; it also offers
 * helpers that build small worlds and place NPCs, players and zombies one block above the floor.
 * The static initializer attaches its log4j appender to the root logger before calling
 * ModLoader.load, so messages logged while loading, such as the registration summary, are
 * captured. A load failure is rethrown as IllegalStateException, which fails the class's
 * initialization and with it every test that uses these helpers.
 */
package org.solmevik.customnpcmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/** The mod loaded once by the stand-in's loader (with the test config), and small worlds to play in. */
final class TestWorld {
    /**
     * Shared by all tests and never cleared, so it also holds lines from loading and from earlier
     * tests; checks against it use contains.
     */
    static final List<String> LOG = new ArrayList<>();

    static {
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // Only the formatted text is kept, so assertions match whole message strings.
                LOG.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        context.getConfiguration().getRootLogger().addAppender(appender, null, null);
        // updateLoggers makes existing loggers pick up the changed root configuration.
        context.updateLoggers();
        try {
            ModLoader.load(CustomNPCMod.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestWorld() {
    }

    /** A flat grass floor at y 0, lit; entities stand at y 1. */
    static ServerLevel world(long seed) {
        // The floor spans x and z from -16 to 16 at y 0.
        ServerLevel level = new ServerLevel(seed);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.setBlock(new BlockPos(x, 0, z), Blocks.f_50440_.m_49966_());
            }
        }
        return level;
    }

    @SuppressWarnings("unchecked")
    static EntityType<CustomNPCMod.CustomNPCEntity> type(String id) {
        // Returns null for an id that never registered, which the no_walk check relies on.
        return (EntityType<CustomNPCMod.CustomNPCEntity>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("customnpc", id));
    }

    static <T extends Entity> T add(ServerLevel level, T entity, double x, double z) {
        // y is fixed at 1, on top of the floor, and the position is set before the level adds the
        // entity.
        entity.m_6027_(x, 1, z);
        level.m_7967_(entity);
        return entity;
    }

    static CustomNPCMod.CustomNPCEntity npc(ServerLevel level, String id, double x, double z) {
        return add(level, type(id).m_20615_(level), x, z);
    }

    static Player player(ServerLevel level, double x, double z) {
        return add(level, new Player(level), x, z);
    }

    static Entity zombie(ServerLevel level, double x, double z) {
        return add(level, EntityType.ZOMBIE.m_20615_(level), x, z);
    }

    /** Ticks until the NPC starts a swing; fails after 200 ticks. */
    static void tickToSwing(ServerLevel level, CustomNPCMod.CustomNPCEntity npc) {
        // Stops right after the tick on which the swing begins; the timing tests count their ticks
        // from that tick.
        for (int i = 0; i < 200 && !npc.isAttacking(); i++) {
            level.tick();
        }
        if (!npc.isAttacking()) {
            throw new AssertionError("no swing in 200 ticks");
        }
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
