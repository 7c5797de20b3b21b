// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Position, motion, size, synced data, fire and water of anything in a level. */
public abstract class Entity {
    private static int nextId = 1;
    public final int id = nextId++;
    private final EntityType<?> type;
    public Level f_19853_;
    protected final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private double x, y, z;
    public double xo, zo;
    private Vec3 motion = Vec3.ZERO;
    public float yRot, yHeadRot;
    public boolean onGround;
    public int tickCount;
    private EntityDimensions dimensions;
    private AABB bb;
    private boolean removed, wasInWater;
    private int fireTicks;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        // Each entity's random source is seeded from the level's random, so a run repeats for a
        // given seed; the game gives each entity its own unseeded source.
        this.f_19796_ = RandomSource.create(level.f_46441_.nextLong());
        this.dimensions = type.getDimensions();
        m_6034_(0, 0, 0);
        m_8097_();
    }

    protected abstract void m_8097_();

    public void m_8119_() {
        xo = x;
        zo = z;
        tickCount++;
        boolean water = m_20069_();
        if (water != wasInWater) {
            wasInWater = water;
            f_19853_.report(this + (water ? " enters water" : " leaves water"));
        }
        if (fireTicks > 0) {
            if (water) {
                fireTicks = 0;
            } else if (fireTicks-- % 20 == 0) {
                m_6469_(new DamageSource("onFire", null), 1.0F);
            }
        }
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_6084_() {
        return !removed;
    }

    /**
     * This only sets the flag; the game's removal also tells the level, so the level lets go of
     * the entity.
     */
    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Forge's hook, called when the level takes the entity in. */
    public void onAddedToWorld() {
    }

    public boolean m_21515_() {
        return !f_19853_.f_46443_;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public RandomSource getRandom() {
        return f_19796_;
    }

    public final double m_20185_() {
        return x;
    }

    public final double m_20186_() {
        return y;
    }

    public final double m_20189_() {
        return z;
    }

    public double m_20227_(double scale) {
        return y + dimensions.height * scale;
    }

    public final float m_20192_() {
        return dimensions.height * 0.85F;
    }

    public final float m_20206_() {
        return dimensions.height;
    }

    public final float getBbWidth() {
        return dimensions.width;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.getDimensions();
    }

    public void m_6210_() {
        dimensions = m_6972_(Pose.STANDING);
        m_6034_(x, y, z);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float w = dimensions.width / 2.0F;
        bb = new AABB(x - w, y, z - w, x + w, y + dimensions.height, z + w);
    }

    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
        xo = x;
        zo = z;
    }

    /**
     * The pitch argument is ignored here, while the game also sets the entity's pitch.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6027_(x, y, z);
        this.yRot = yRot;
    }

    public void m_6021_(double x, double y, double z) {
        m_6027_(x, y, z);
    }

    public void m_5618_(float yBodyRot) {
        this.yRot = yBodyRot;
    }

    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** Moves by the vector and lands on the first solid block below. */
    public void m_6478_(MoverType mover, Vec3 by) {
        // Nothing collides here: walls, ceilings and other entities are not checked, and only the
        // one block at the new feet position is tested, unlike the game's move.
        double ny = y + by.y;
        BlockPos feet = new BlockPos(x + by.f_82479_, ny, z + by.f_82481_);
        onGround = by.y <= 0 && f_19853_.m_8055_(feet).isSolid();
        if (onGround) {
            ny = feet.y() + 1;
            motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
        }
        m_6034_(x + by.f_82479_, ny, z + by.f_82481_);
    }

    /** Adds the input, turned by the body yaw and times the amount, to the motion. */
    public void m_19920_(float amount, Vec3 input) {
        double length = input.length();
        if (length * length < 1.0E-7) {
            return;
        }
        Vec3 v = (length > 1.0 ? input.m_82541_() : input).m_82490_(amount);
        double sin = Math.sin(yRot * Math.PI / 180.0);
        double cos = Math.cos(yRot * Math.PI / 180.0);
        m_20256_(motion.m_82520_(v.f_82479_ * cos - v.f_82481_ * sin, v.y, v.f_82481_ * cos + v.f_82479_ * sin));
    }

    /**
     * Only the block at the entity's own position is tested, while the game checks fluid across
     * the whole bounding box.
     */
    public boolean m_20069_() {
        return f_19853_.m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.WATER);
    }

    public void m_20254_(int seconds) {
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public boolean movedHorizontally() {
        return (x - xo) * (x - xo) + (z - zo) * (z - zo) > 1.0E-7;
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    @Override
    public String toString() {
        return type + "#" + id;
    }
}
