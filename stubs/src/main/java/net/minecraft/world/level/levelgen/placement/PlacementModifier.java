// Stand-in for Minecraft's PlacementModifier: turns one position into zero or more positions.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;

public abstract class PlacementModifier {
    public abstract Stream<BlockPos> getPositions(WorldGenRegion level, RandomSource random, BlockPos pos);
}
