// Stand-in for the Forge mod loader: only what the mods call, with plain behaviour.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The game's registries, holding the stand-in's constants under their real ids. */
public class ForgeRegistries {
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES =
            ForgeRegistry.<EntityType<?>>of(EntityType.class, EntityType.class, type -> type.id);
    public static final ForgeRegistry<Block> BLOCKS = ForgeRegistry.<Block>of(Blocks.class, Block.class, block -> block.id);
    public static final ForgeRegistry<ParticleType<?>> PARTICLE_TYPES =
            ForgeRegistry.<ParticleType<?>>of(ParticleTypes.class, ParticleType.class, type -> type.id);
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS =
            ForgeRegistry.<SoundEvent>of(SoundEvents.class, SoundEvent.class, sound -> sound.id);
}
