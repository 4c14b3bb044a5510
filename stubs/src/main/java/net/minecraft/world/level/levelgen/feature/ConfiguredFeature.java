// Stand-in for Minecraft's ConfiguredFeature: a feature paired with its settings.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    // {"type": "minecraft:ore", "config": ...}: ore is the stand-in's only feature
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = BuiltInRegistries.FEATURE.byNameCodec().dispatch(ConfiguredFeature::feature,
            f -> OreConfiguration.CODEC.fieldOf("config").xmap(c -> new ConfiguredFeature<>(Feature.ORE, c), c -> (OreConfiguration) c.config()));
    public static final Codec<Holder<ConfiguredFeature<?, ?>>> CODEC = RegistryFileCodec.create(Registries.CONFIGURED_FEATURE, DIRECT_CODEC);

    /**
     * Minecraft's version takes a WorldGenLevel and the ChunkGenerator as well, while this one
     * takes a WorldGenRegion and no generator.
     */
    public boolean place(WorldGenRegion level, RandomSource random, BlockPos origin) {
        return feature.place(config, level, random, origin);
    }
}
