// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleType<T extends ParticleOptions> {
    public final ResourceLocation id;

    protected ParticleType(String id) {
        this.id = new ResourceLocation(id);
    }
}
