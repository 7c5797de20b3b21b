// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.ai.attributes;

/**
 * Unlike the game's, these attributes have no default value or range.
 */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("minecraft:generic.max_health");
    public static final Attribute f_22277_ = new Attribute("minecraft:generic.follow_range");
    public static final Attribute f_22279_ = new Attribute("minecraft:generic.movement_speed");
    public static final Attribute f_22281_ = new Attribute("minecraft:generic.attack_damage");
    public static final Attribute f_22282_ = new Attribute("minecraft:generic.attack_knockback");
    public static final Attribute f_22283_ = new Attribute("minecraft:generic.attack_speed");
}
