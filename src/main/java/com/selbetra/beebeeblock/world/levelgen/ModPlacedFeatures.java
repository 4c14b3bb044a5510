/*
 * Defines the placed features for the comb veins during data generation. bootstrap looks up each
 * configured feature and wraps it with a vein count per chunk, a random horizontal spread, a
 * uniform height range and a biome filter. The Y ranges follow HoloHiveChunkGenerator's bands: end
 * stone -63..-16, netherrack -15..32, deepslate 33..80 split into sculk 33..44 and deepslate
 * 45..80, stone 81..160 split into blue 81..104 and stone 105..160, and dirt 161..166.
 */
package com.selbetra.beebeeblock.world.levelgen;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

public final class ModPlacedFeatures {
    /**
     * Attempts per chunk. The end, nether and deepslate combs use 18, the stone comb uses 24, and
     * the sculk, blue and dirt combs use 12.
     */
    private static final int DEFAULT_VEINS_PER_CHUNK = 12;
    private static final int BOOSTED_VEINS_PER_CHUNK = 18;
    private static final int STONE_VEINS_PER_CHUNK = 24;

    public static final ResourceKey<PlacedFeature> END_COMB_BLOCK = createKey("end_comb_block");
    public static final ResourceKey<PlacedFeature> NETHER_COMB_BLOCK = createKey("nether_comb_block");
    public static final ResourceKey<PlacedFeature> DEEPSLATE_COMB_BLOCK = createKey("deepslate_comb_block");
    public static final ResourceKey<PlacedFeature> SCULK_COMB_BLOCK = createKey("sculk_comb_block");
    public static final ResourceKey<PlacedFeature> STONE_COMB_BLOCK = createKey("stone_comb_block");
    public static final ResourceKey<PlacedFeature> BLUE_COMB_BLOCK = createKey("blue_comb_block");
    public static final ResourceKey<PlacedFeature> DIRT_COMB_BLOCK = createKey("dirt_comb_block");

    private ModPlacedFeatures() {
    }

    public static void bootstrap(BootstrapContext<PlacedFeature> context) {
        // getOrThrow in register fails if a configured feature key has not been registered, so the
        // configured features must be bootstrapped as well.
        HolderGetter<ConfiguredFeature<?, ?>> configuredFeatures = context.lookup(Registries.CONFIGURED_FEATURE);

        register(context, configuredFeatures, END_COMB_BLOCK, ModConfiguredFeatures.END_COMB_BLOCK, BOOSTED_VEINS_PER_CHUNK, -63, -16);
        register(context, configuredFeatures, NETHER_COMB_BLOCK, ModConfiguredFeatures.NETHER_COMB_BLOCK, BOOSTED_VEINS_PER_CHUNK, -15, 32);
        register(context, configuredFeatures, SCULK_COMB_BLOCK, ModConfiguredFeatures.SCULK_COMB_BLOCK, DEFAULT_VEINS_PER_CHUNK, 33, 44);
        register(context, configuredFeatures, DEEPSLATE_COMB_BLOCK, ModConfiguredFeatures.DEEPSLATE_COMB_BLOCK, BOOSTED_VEINS_PER_CHUNK, 45, 80);
        register(context, configuredFeatures, BLUE_COMB_BLOCK, ModConfiguredFeatures.BLUE_COMB_BLOCK, DEFAULT_VEINS_PER_CHUNK, 81, 104);
        register(context, configuredFeatures, STONE_COMB_BLOCK, ModConfiguredFeatures.STONE_COMB_BLOCK, STONE_VEINS_PER_CHUNK, 105, 160);
        register(context, configuredFeatures, DIRT_COMB_BLOCK, ModConfiguredFeatures.DIRT_COMB_BLOCK, DEFAULT_VEINS_PER_CHUNK, 161, 166);
    }

    /**
     * The modifiers run in list order. The count gives veinsPerChunk positions, each one is moved
     * to a random x,z inside the chunk, then given a uniform Y between the absolute minY and maxY
     * inclusive, and finally dropped if the biome there does not list this placed feature.
     */
    private static void register(
            BootstrapContext<PlacedFeature> context,
            HolderGetter<ConfiguredFeature<?, ?>> configuredFeatures,
            ResourceKey<PlacedFeature> placedFeatureKey,
            ResourceKey<ConfiguredFeature<?, ?>> configuredFeatureKey,
            int veinsPerChunk,
            int minY,
            int maxY
    ) {
        Holder<ConfiguredFeature<?, ?>> configuredFeature = configuredFeatures.getOrThrow(configuredFeatureKey);
        List<PlacementModifier> placementModifiers = List.of(
                CountPlacement.of(veinsPerChunk),
                InSquarePlacement.spread(),
                HeightRangePlacement.uniform(VerticalAnchor.absolute(minY), VerticalAnchor.absolute(maxY)),
                BiomeFilter.biome()
        );
        context.register(placedFeatureKey, new PlacedFeature(configuredFeature, placementModifiers));
    }

    /**
     * The name becomes the id beebeeblock:<name> in the placed feature registry, so it must match
     * the names used by data that refers to these features.
     */
    private static ResourceKey<PlacedFeature> createKey(String name) {
        return ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("beebeeblock", name));
    }
}
