// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

/** The server's level: particles sent to the players are counted and reported. */
public class ServerLevel extends Level {
    public ServerLevel(long seed) {
        super(seed, false);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        countParticles(particle, count);
        // Returns count, where the game returns how many players were sent it.
        return count;
    }
}
