// Stand-in for Minecraft's PlacementModifier: turns one position into zero or more positions.
// Data-pack JSON: {"type": id, ...its fields}.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;

public abstract class PlacementModifier {
    public static final Codec<PlacementModifier> CODEC = ResourceLocation.CODEC.dispatch(PlacementModifier::type, PlacementModifier::codec);

    public abstract Stream<BlockPos> getPositions(WorldGenRegion level, RandomSource random, BlockPos pos);

    protected abstract ResourceLocation type();

    private static MapCodec<? extends PlacementModifier> codec(ResourceLocation type) {
        return switch (type.toString()) {
            case "minecraft:count" -> CountPlacement.CODEC;
            case "minecraft:in_square" -> MapCodec.unit(InSquarePlacement.spread());
            case "minecraft:height_range" -> HeightRangePlacement.CODEC;
            case "minecraft:biome" -> MapCodec.unit(BiomeFilter.biome());
            default -> MapCodec.of(m -> DataResult.error(() -> "Unknown placement modifier " + type), null);
        };
    }
}
