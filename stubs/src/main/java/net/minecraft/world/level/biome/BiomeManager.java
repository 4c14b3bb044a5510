// Stand-in for Minecraft's BiomeManager: biome lookups by block position over a source.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class BiomeManager {
    private final BiomeSource source;
    private final long seed;

    public BiomeManager(BiomeSource source, long seed) {
        this.source = source;
        this.seed = seed;
    }

    // biomes are stored per 4x4x4 cell
    public Holder<Biome> getBiome(BlockPos pos) {
        return source.getNoiseBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2);
    }

    public long seed() { return seed; }
}
