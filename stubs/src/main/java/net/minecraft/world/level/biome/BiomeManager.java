// Stand-in for Minecraft's BiomeManager: carries the biome seed.
package net.minecraft.world.level.biome;

public class BiomeManager {
    private final long seed;

    public BiomeManager(BiomeSource source, long seed) {
        this.seed = seed;
    }

    public long seed() { return seed; }
}
