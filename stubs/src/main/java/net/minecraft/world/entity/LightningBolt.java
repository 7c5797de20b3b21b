// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A lightning bolt that lives a few ticks, then leaves; the mods only make visual ones. */
public class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 3;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (--life <= 0) {
            discard();
        }
    }
}
