// Stand-in for Minecraft's BiomeSource: which biome lies at a (4-block cell) position. The codec
// dispatches on "type" through BuiltInRegistries.BIOME_SOURCE.
package net.minecraft.world.level.biome;

import java.util.Set;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public abstract class BiomeSource {
    public static final Codec<BiomeSource> CODEC = BuiltInRegistries.BIOME_SOURCE.byNameCodec()
            .dispatch(BiomeSource::codec, Function.identity());

    protected abstract MapCodec<? extends BiomeSource> codec();

    public abstract Holder<Biome> getNoiseBiome(int x, int y, int z);

    public abstract Set<Holder<Biome>> possibleBiomes();
}
