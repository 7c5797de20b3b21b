// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    public final String id;

    public Attribute(String id) {
        this.id = id;
    }
}
