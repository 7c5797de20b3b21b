// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.network.syncher;

/** A key of an entity's synced data. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
