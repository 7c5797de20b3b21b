// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.client.renderer;

/** Where draw calls go; the stand-in draws nothing, so it holds nothing. */
public interface MultiBufferSource {
}
