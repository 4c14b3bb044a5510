// Stand-in for Minecraft's CountPlacement: repeats the position a fixed number of times.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;

public class CountPlacement extends PlacementModifier {
    static final MapCodec<CountPlacement> CODEC = Codec.intRange(0, 256).fieldOf("count").xmap(CountPlacement::new, CountPlacement::count);
    private final int count;

    private CountPlacement(int count) {
        this.count = count;
    }

    public static CountPlacement of(int count) {
        return new CountPlacement(count);
    }

    public int count() { return count; }

    @Override
    protected ResourceLocation type() { return ResourceLocation.withDefaultNamespace("count"); }

    @Override
    public Stream<BlockPos> getPositions(WorldGenRegion level, RandomSource random, BlockPos pos) {
        return Stream.generate(() -> pos).limit(count);
    }
}
