// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air", false);
    public static final Block STONE = new Block("stone", true);
    public static final Block f_50440_ = new Block("grass_block", true);
    public static final Block f_50493_ = new Block("dirt", true);
    public static final Block WATER = new Block("water", false);
}
