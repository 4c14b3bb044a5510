// Stand-in for Minecraft's PlacedFeature: a configured feature run at each position its modifiers yield.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    /** Runs the modifiers in order from origin (a chunk's minimum corner); true if anything was placed. */
    public boolean place(WorldGenRegion level, RandomSource random, BlockPos origin) {
        Stream<BlockPos> positions = Stream.of(origin);
        for (PlacementModifier modifier : placement) {
            positions = positions.flatMap(pos -> modifier.getPositions(level, random, pos));
        }
        ConfiguredFeature<?, ?> configured = feature.value();
        boolean[] placed = {false};
        positions.forEach(pos -> placed[0] |= configured.place(level, random, pos));
        return placed[0];
    }
}
