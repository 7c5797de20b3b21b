// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.core.particles;

/**
 * Each type here is a plain object built from its id, not an entry in a registry as the game's
 * particle types are.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame"); // FLAME
    public static final SimpleParticleType f_123746_ = new SimpleParticleType("soul"); // SOUL
    public static final SimpleParticleType f_123754_ = new SimpleParticleType("item_snowball"); // ITEM_SNOWBALL
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke"); // LARGE_SMOKE
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("lava"); // LAVA
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("poof"); // POOF
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("portal"); // PORTAL
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke"); // SMOKE
    public static final SimpleParticleType f_123766_ = new SimpleParticleType("sweep_attack"); // SWEEP_ATTACK
    public static final SimpleParticleType f_123774_ = new SimpleParticleType("bubble_column_up"); // BUBBLE_COLUMN_UP
    public static final SimpleParticleType f_123789_ = new SimpleParticleType("reverse_portal"); // REVERSE_PORTAL
    public static final SimpleParticleType f_123795_ = new SimpleParticleType("bubble"); // BUBBLE
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("cloud"); // CLOUD
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("crit"); // CRIT
    public static final SimpleParticleType f_123799_ = new SimpleParticleType("dragon_breath"); // DRAGON_BREATH
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("end_rod"); // END_ROD
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("explosion_emitter"); // EXPLOSION_EMITTER
    public static final SimpleParticleType f_123815_ = new SimpleParticleType("firework"); // FIREWORK
    public static final SimpleParticleType f_175821_ = new SimpleParticleType("snowflake"); // SNOWFLAKE
    public static final SimpleParticleType f_175827_ = new SimpleParticleType("glow"); // GLOW
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("electric_spark"); // ELECTRIC_SPARK
}
