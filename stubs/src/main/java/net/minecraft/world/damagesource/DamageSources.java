// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

/** The newer API's factory of damage sources, one per level. */
public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) {
        return DamageSource.m_19370_(mob);
    }

    public DamageSource m_269387_() {
        return new DamageSource("inFire", null);
    }
}
