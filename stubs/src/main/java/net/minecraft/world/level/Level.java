// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * A block map and a light map (air and 15 where unset), the entities, a seeded random and the tick.
 * Sounds, particles and level events are reported on the console, one line per happening.
 */
public class Level {
    public final RandomSource f_46441_;
    public final boolean f_46443_;
    public long gameTime;
    /** Every sound played, by id, and every particle shown, by id with its total count. */
    public final List<String> sounds = new ArrayList<>();
    public final Map<String, Integer> particles = new TreeMap<>();
    private final Map<String, Integer> tickParticles = new TreeMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, Integer> light = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    public Level(long seed, boolean clientSide) {
        this.f_46441_ = RandomSource.create(seed);
        this.f_46443_ = clientSide;
    }

    public static String num(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value).replaceAll("\\.?0+$", "");
    }

    public void report(String line) {
        System.out.printf("[%4d] %s%n", gameTime, line);
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /**
     * The game takes the greater of block light and sky light less the amount; here it is one
     * stored value, 15 if unset, less the amount, floored at 0.
     */
    public int m_45524_(BlockPos pos, int amount) {
        return Math.max(0, light.getOrDefault(pos, 15) - amount);
    }

    public void setLight(BlockPos pos, int value) {
        light.put(pos, value);
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    /**
     * Always true here; the game returns false when it refuses an entity.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        report(entity + " added at " + num(entity.m_20185_()) + " " + num(entity.m_20186_()) + " " + num(entity.m_20189_()));
        entity.onAddedToWorld();
        return true;
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box))
                .map(type::cast).filter(filter).collect(Collectors.toList());
    }

    /** Ticks each entity; dead and removed ones leave. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(e -> {
            // The game keeps a dead living entity for its death animation; here it leaves at the
            // end of the first tick that finds it dead.
            boolean gone = e.isRemoved() || e instanceof LivingEntity living && !living.m_6084_();
            if (gone) {
                report(e + " removed");
            }
            return gone;
        });
        if (!tickParticles.isEmpty()) {
            report("particles " + tickParticles.entrySet().stream().map(p -> p.getKey() + " x" + p.getValue())
                    .collect(Collectors.joining(", ")));
            tickParticles.clear();
        }
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        // The player argument is ignored; the game leaves that player out.
        sounds.add(sound.id.toString());
        report("sound " + sound.id + " (" + source.name().toLowerCase() + ") at " + num(x) + " " + num(y) + " " + num(z));
    }

    protected void countParticles(ParticleOptions particle, int count) {
        String id = particle.getType().id.toString();
        particles.merge(id, count, Integer::sum);
        tickParticles.merge(id, count, Integer::sum);
    }

    /** As in the game, the event goes to every player but the given one. */
    public void m_5898_(Player except, int type, BlockPos pos, int data) {
        report("level event " + type + " at " + pos.x() + " " + pos.y() + " " + pos.z() + " data " + data + " to "
                + entities.stream().filter(e -> e instanceof Player && e != except).collect(Collectors.toList()));
    }
}
