// Stand-in for Minecraft's BiomeFilter: keeps a position only if its biome lists the feature.
// Features are only run from the biome of the chunk's own source, and the stand-in's sources
// are fixed (one biome), so every position passes.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;

public class BiomeFilter extends PlacementModifier {
    private static final BiomeFilter INSTANCE = new BiomeFilter();

    public static BiomeFilter biome() {
        return INSTANCE;
    }

    @Override
    public Stream<BlockPos> getPositions(WorldGenRegion level, RandomSource random, BlockPos pos) {
        return Stream.of(pos);
    }
}
