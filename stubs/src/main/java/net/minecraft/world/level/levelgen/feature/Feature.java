// Stand-in for Minecraft's Feature: places blocks for one configuration at an origin.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/**
 * Minecraft's Feature.place takes a single FeaturePlaceContext, but here its parts are passed
 * separately.
 */
public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<OreConfiguration> ORE = Registry.register(BuiltInRegistries.FEATURE, "minecraft:ore", new OreFeature());

    /** Places one instance; true if any block was set. */
    public abstract boolean place(FC config, WorldGenRegion level, RandomSource random, BlockPos origin);

    // A blob of config.size attempts around the origin, each replacing a block a target accepts.
    private static final class OreFeature extends Feature<OreConfiguration> {
        @Override
        public boolean place(OreConfiguration config, WorldGenRegion level, RandomSource random, BlockPos origin) {
            // Blocks land at random points in a cube, not in Minecraft's ore shape, which spreads
            // them along a stretched line; for example, size 8 gives r = round(2 / 2) = 1, a 3×3×3
            // cube.
            int r = Math.max(1, (int) Math.round(Math.cbrt(config.size) / 2.0));
            boolean placed = false;
            for (int i = 0; i < config.size; i++) {
                BlockPos pos = new BlockPos(origin.getX() + random.nextInt(2 * r + 1) - r,
                        origin.getY() + random.nextInt(2 * r + 1) - r, origin.getZ() + random.nextInt(2 * r + 1) - r);
                if (level.isOutsideBuildHeight(pos)) continue;
                var current = level.getBlockState(pos);
                for (var target : config.targetStates) {
                    if (!target.target.test(current, random)) continue;
                    if (config.discardChanceOnAirExposure > 0 && random.nextFloat() < config.discardChanceOnAirExposure
                            && exposed(level, pos)) break;
                    placed |= level.setBlock(pos, target.state, 2);
                    break;
                }
            }
            return placed;
        }

        private static boolean exposed(WorldGenRegion level, BlockPos pos) {
            int[][] d = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
            for (int[] o : d) {
                if (level.getBlockState(new BlockPos(pos.getX() + o[0], pos.getY() + o[1], pos.getZ() + o[2])).isAir()) return true;
            }
            return false;
        }
    }
}
