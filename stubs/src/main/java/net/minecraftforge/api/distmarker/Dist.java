// Stand-in for the Forge mod loader: only what the mods call, with plain behaviour.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
