// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
