// Stand-in for Minecraft's HeightRangePlacement: a uniform Y between two anchors, inclusive.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.VerticalAnchor;

public class HeightRangePlacement extends PlacementModifier {
    private final VerticalAnchor min;
    private final VerticalAnchor max;

    private HeightRangePlacement(VerticalAnchor min, VerticalAnchor max) {
        this.min = min;
        this.max = max;
    }

    public static HeightRangePlacement uniform(VerticalAnchor min, VerticalAnchor max) {
        return new HeightRangePlacement(min, max);
    }

    public VerticalAnchor min() { return min; }

    public VerticalAnchor max() { return max; }

    @Override
    public Stream<BlockPos> getPositions(WorldGenRegion level, RandomSource random, BlockPos pos) {
        int lo = min.y();
        int hi = max.y();
        // An inverted range yields no position here, while Minecraft's uniform height logs a
        // warning and uses the lower anchor.
        if (lo > hi) return Stream.empty();
        return Stream.of(new BlockPos(pos.getX(), lo + random.nextInt(hi - lo + 1), pos.getZ()));
    }
}
