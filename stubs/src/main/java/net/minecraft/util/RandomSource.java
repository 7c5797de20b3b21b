// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.util;

import java.util.Random;

/** The game's random source: a seeded java.util.Random underneath. */
public interface RandomSource {
    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    long nextLong();

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public double m_188500_() { return random.nextDouble(); }
            public float m_188501_() { return random.nextFloat(); }
            public int m_188503_(int bound) { return random.nextInt(bound); }
            public long nextLong() { return random.nextLong(); }
        };
    }
}
