// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.effect;

/** An effect with its remaining ticks, counted down by the entity that has it. */
public class MobEffectInstance {
    public final MobEffect effect;
    public final int amplifier;
    public int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    /**
     * Ambient, visible and showIcon are dropped here; the game keeps them.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() {
        return effect.name + " " + (amplifier + 1) + " for " + duration + " ticks";
    }
}
