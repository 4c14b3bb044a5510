// Stand-in for Minecraft's FixedBiomeSource: one biome everywhere; JSON {"type": "minecraft:fixed", "biome": <id>}.
package net.minecraft.world.level.biome;

import java.util.Set;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class FixedBiomeSource extends BiomeSource {
    public static final MapCodec<FixedBiomeSource> CODEC = Biome.CODEC.fieldOf("biome").xmap(FixedBiomeSource::new, s -> s.biome);

    static {
        // vanilla content registers itself; Bootstrap touches this class
        Registry.register(BuiltInRegistries.BIOME_SOURCE, "minecraft:fixed", CODEC);
    }

    private final Holder<Biome> biome;

    public FixedBiomeSource(Holder<Biome> biome) {
        this.biome = biome;
    }

    @Override
    protected MapCodec<? extends BiomeSource> codec() {
        return CODEC;
    }

    /**
     * Takes no Climate.Sampler; Minecraft's getNoiseBiome receives one, which the fixed source
     * ignores.
     */
    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z) {
        return biome;
    }

    @Override
    public Set<Holder<Biome>> possibleBiomes() {
        return Set.of(biome);
    }
}
