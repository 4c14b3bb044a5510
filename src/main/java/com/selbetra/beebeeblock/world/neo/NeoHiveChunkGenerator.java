/*
 * Generates hive chunks whose surface tiles a 16 by 16 grid of palette indices across the world.
 * The codec reads and writes the raw index array, while the generator keeps both those indices and
 * their resolved block states in one immutable Pattern. updateTemplate swaps in a new Pattern
 * whole, so a reader of surface() sees either the old grid or the new one and never a mix.
 */
package com.selbetra.beebeeblock.world.neo;

import com.selbetra.beebeeblock.world.levelgen.HoloHiveChunkGenerator;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;

import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** Hive chunks whose surface repeats a per-chunk pattern of palette indices. */
public final class NeoHiveChunkGenerator extends HoloHiveChunkGenerator {
    /**
     * At most 257 values are read, and the result must pass palette validation before decoding
     * succeeds.
     */
    private static final Codec<int[]> TEMPLATE = Codec.INT_STREAM.comapFlatMap(values -> {
        int[] pattern = values.limit(257L).toArray();
        return NeoHivePalette.valid(pattern)
                ? DataResult.success(pattern)
                : DataResult.error(() -> "Invalid hive surface");
    }, Arrays::stream);

    public static final MapCodec<NeoHiveChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            BiomeSource.CODEC.fieldOf("biome_source").forGetter(g -> g.biomeSource),
            TEMPLATE.fieldOf("surface").forGetter(g -> g.pattern.indices)
    ).apply(i, NeoHiveChunkGenerator::new));

    private record Pattern(int[] indices, BlockState[] states) implements Surface {
        @Override
        public BlockState at(int x, int z) {
            // The low four bits of each coordinate wrap the grid every 16 blocks, negatives
            // included: x=17, z=3 gives 3*16+1=49, and x=-1 gives column 15.
            return this.states[(z & 15) * 16 + (x & 15)];
        }
    }

    private volatile Pattern pattern;

    public NeoHiveChunkGenerator(BiomeSource biomes, int[] indices) {
        super(biomes);
        this.updateTemplate(indices);
    }

    void updateTemplate(int[] indices) {
        if (!NeoHivePalette.valid(indices)) throw new IllegalArgumentException("Invalid hive surface");
        // The indices are copied so the caller's array cannot change the stored pattern
        // afterwards.
        int[] copy = indices.clone();
        this.pattern = new Pattern(copy, Arrays.stream(copy)
                .mapToObj(NeoHivePalette::state)
                .toArray(BlockState[]::new));
    }

    @Override
    protected Surface surface() { return this.pattern; }
    @Override
    protected MapCodec<? extends ChunkGenerator> codec() { return CODEC; }
}
