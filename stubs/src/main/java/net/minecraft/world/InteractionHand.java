// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
