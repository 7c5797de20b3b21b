// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** A damage type name and the entity behind it, if any. */
public class DamageSource {
    public final String type;
    public final Entity attacker;
    private boolean fire;

    public DamageSource(String type, Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public static DamageSource m_19370_(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }

    public DamageSource m_19383_() {
        this.fire = true;
        return this;
    }

    @Override
    public String toString() {
        return type + (fire ? "+fire" : "") + (attacker != null ? " (" + attacker + ")" : "");
    }
}
