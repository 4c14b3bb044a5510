// Stand-in for Minecraft's PlacementModifier: turns one position into zero or more positions.
// Data-pack JSON: {"type": id, ...its fields}.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.VerticalAnchor;

public abstract class PlacementModifier {
    public static final Codec<PlacementModifier> CODEC = Codec.STRING.dispatch(m -> m instanceof CountPlacement ? "minecraft:count"
            : m instanceof InSquarePlacement ? "minecraft:in_square" : m instanceof HeightRangePlacement ? "minecraft:height_range"
            : "minecraft:biome", type -> switch (type) {
                case "minecraft:count" -> Codec.INT.fieldOf("count").xmap(CountPlacement::of, CountPlacement::count);
                case "minecraft:in_square" -> MapCodec.unit(InSquarePlacement.spread());
                // The height object's type string is read and then dropped, so trapezoid or any
                // other height kind decodes as uniform, unlike Minecraft, which honors it.
                case "minecraft:height_range" -> RecordCodecBuilder.<HeightRangePlacement>create(i -> i.group( // the only height kind: uniform
                        Codec.STRING.fieldOf("type").forGetter(h -> "minecraft:uniform"),
                        VerticalAnchor.CODEC.fieldOf("min_inclusive").forGetter(HeightRangePlacement::min),
                        VerticalAnchor.CODEC.fieldOf("max_inclusive").forGetter(HeightRangePlacement::max)
                ).apply(i, (t, min, max) -> HeightRangePlacement.uniform(min, max))).fieldOf("height");
                case "minecraft:biome" -> MapCodec.unit(BiomeFilter.biome());
                default -> throw new IllegalArgumentException("Unknown placement modifier " + type);
            });

    public abstract Stream<BlockPos> getPositions(WorldGenRegion level, RandomSource random, BlockPos pos);
}
