// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect(2, "minecraft:slowness");
    public static final MobEffect f_19599_ = new MobEffect(4, "minecraft:mining_fatigue");
    public static final MobEffect f_19604_ = new MobEffect(9, "minecraft:nausea");
    public static final MobEffect f_19605_ = new MobEffect(10, "minecraft:regeneration");
    public static final MobEffect f_19610_ = new MobEffect(15, "minecraft:blindness");
    public static final MobEffect f_19615_ = new MobEffect(20, "minecraft:wither");
}
