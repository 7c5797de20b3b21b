// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
