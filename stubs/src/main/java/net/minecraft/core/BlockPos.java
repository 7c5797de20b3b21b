// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.core;

/** A block position; doubles are floored, as the older game API did. */
public record BlockPos(int x, int y, int z) {
    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos m_7495_() {
        return new BlockPos(x, y - 1, z);
    }
}
