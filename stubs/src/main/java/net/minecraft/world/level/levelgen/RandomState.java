// Stand-in for Minecraft's RandomState: the per-level seed generators draw their randomness from.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public final class RandomState {
    private final long seed;

    private RandomState(long seed) {
        this.seed = seed;
    }

    public static RandomState create(long seed) {
        return new RandomState(seed);
    }

    public long seed() { return seed; }

    // a random source fixed by the seed and a chunk, so a chunk generates the same way each time
    public RandomSource forChunk(int chunkX, int chunkZ) {
        return RandomSource.create(seed ^ (chunkX * 341873128712L + chunkZ * 132897987541L));
    }
}
