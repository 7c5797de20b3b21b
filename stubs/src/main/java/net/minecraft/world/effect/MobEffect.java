// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.effect;

public class MobEffect {
    public final String name;

    public MobEffect(String name) {
        this.name = name;
    }
}
