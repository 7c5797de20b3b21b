// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.effect;

public class MobEffect {
    public final int id;
    public final String name;

    public MobEffect(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
