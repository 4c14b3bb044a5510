// Stand-in for Minecraft's CountPlacement: repeats the position a fixed number of times.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;

public class CountPlacement extends PlacementModifier {
    /**
     * A fixed int here, where Minecraft's CountPlacement holds an IntProvider, so its counts can
     * vary.
     */
    private final int count;

    private CountPlacement(int count) {
        this.count = count;
    }

    public static CountPlacement of(int count) {
        return new CountPlacement(count);
    }

    public int count() { return count; }

    @Override
    public Stream<BlockPos> getPositions(WorldGenRegion level, RandomSource random, BlockPos pos) {
        return Stream.generate(() -> pos).limit(count);
    }
}
