// Stand-in for Minecraft's HeightRangePlacement: a uniform Y between two anchors, inclusive.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.VerticalAnchor;

public class HeightRangePlacement extends PlacementModifier {
    private static final ResourceLocation UNIFORM = ResourceLocation.withDefaultNamespace("uniform");
    // "height": a minecraft:uniform height provider, the only kind the stand-in has
    static final MapCodec<HeightRangePlacement> CODEC = RecordCodecBuilder.<HeightRangePlacement>create(i -> i.group(
            ResourceLocation.CODEC.validate(t -> t.equals(UNIFORM) ? DataResult.success(t) : DataResult.error(() -> "Unknown height provider " + t))
                    .fieldOf("type").forGetter(h -> UNIFORM),
            VerticalAnchor.CODEC.fieldOf("min_inclusive").forGetter(HeightRangePlacement::min),
            VerticalAnchor.CODEC.fieldOf("max_inclusive").forGetter(HeightRangePlacement::max)
    ).apply(i, (type, min, max) -> new HeightRangePlacement(min, max))).fieldOf("height");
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
    protected ResourceLocation type() { return ResourceLocation.withDefaultNamespace("height_range"); }

    @Override
    public Stream<BlockPos> getPositions(WorldGenRegion level, RandomSource random, BlockPos pos) {
        int lo = min.y();
        int hi = max.y();
        if (lo > hi) return Stream.empty();
        return Stream.of(new BlockPos(pos.getX(), lo + random.nextInt(hi - lo + 1), pos.getZ()));
    }
}
