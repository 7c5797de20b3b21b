// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private static final List<Block> BY_ID = new ArrayList<>();
    public final ResourceLocation id;
    public final boolean solid;
    private final int numericId;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id, boolean solid) {
        this.id = new ResourceLocation(id);
        this.solid = solid;
        // Numbers each block by construction order; the game numbers every block state through a
        // state registry.
        this.numericId = BY_ID.size();
        BY_ID.add(this);
    }

    public static int m_49956_(BlockState state) {
        return state == null ? 0 : state.getBlock().numericId;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }
}
