// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    public final ResourceLocation id;

    public SoundEvent(String id) {
        this.id = new ResourceLocation(id);
    }
}
