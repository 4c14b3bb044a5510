/*
 * Builds the ore world-generation features for seven comb blocks. Each public key is created once,
 * when the class loads, by createKey. bootstrap receives the datagen bootstrap context and gives
 * registerOre a key, the host block to replace, the comb block to place and a vein size;
 * registerOre registers the result as an ORE feature. The comb blocks are read through get(), so
 * bootstrap needs those blocks to be registered first.
 */
package com.selbetra.beebeeblock.world.levelgen;

import com.selbetra.beebeeblock.block.ModBlocks;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;

public final class ModConfiguredFeatures {
    /**
     * Every key lives in the beebeeblock namespace, for example beebeeblock:end_comb_block.
     */
    public static final ResourceKey<ConfiguredFeature<?, ?>> END_COMB_BLOCK =
            createKey("end_comb_block");
    public static final ResourceKey<ConfiguredFeature<?, ?>> NETHER_COMB_BLOCK =
            createKey("nether_comb_block");
    public static final ResourceKey<ConfiguredFeature<?, ?>> DEEPSLATE_COMB_BLOCK =
            createKey("deepslate_comb_block");
    public static final ResourceKey<ConfiguredFeature<?, ?>> SCULK_COMB_BLOCK =
            createKey("sculk_comb_block");
    public static final ResourceKey<ConfiguredFeature<?, ?>> STONE_COMB_BLOCK =
            createKey("stone_comb_block");
    public static final ResourceKey<ConfiguredFeature<?, ?>> BLUE_COMB_BLOCK =
            createKey("blue_comb_block");
    public static final ResourceKey<ConfiguredFeature<?, ?>> DIRT_COMB_BLOCK =
            createKey("dirt_comb_block");

    private ModConfiguredFeatures() {
    }

    public static void bootstrap(BootstrapContext<ConfiguredFeature<?, ?>> context) {
        registerOre(context, END_COMB_BLOCK, Blocks.END_STONE, ModBlocks.END_COMB_BLOCK.get(), 8);
        registerOre(context, NETHER_COMB_BLOCK, Blocks.NETHERRACK, ModBlocks.NETHER_COMB_BLOCK.get(), 8);
        registerOre(context, DEEPSLATE_COMB_BLOCK, Blocks.DEEPSLATE, ModBlocks.DEEPSLATE_COMB_BLOCK.get(), 8);
        // Sculk and deepslate comb both target deepslate; they stay separate features, so each can
        // replace deepslate independently.
        registerOre(context, SCULK_COMB_BLOCK, Blocks.DEEPSLATE, ModBlocks.SCULK_COMB_BLOCK.get(), 6);
        registerOre(context, STONE_COMB_BLOCK, Blocks.STONE, ModBlocks.STONE_COMB_BLOCK.get(), 10);
        registerOre(context, BLUE_COMB_BLOCK, Blocks.STONE, ModBlocks.BLUE_COMB_BLOCK.get(), 6);
        registerOre(context, DIRT_COMB_BLOCK, Blocks.DIRT, ModBlocks.DIRT_COMB_BLOCK.get(), 4);
    }

    private static void registerOre(
            BootstrapContext<ConfiguredFeature<?, ?>> context,
            ResourceKey<ConfiguredFeature<?, ?>> key,
            Block targetBlock,
            Block resultBlock,
            int veinSize
    ) {
        // BlockMatchTest matches only that exact block, not a block tag, so the stone-hosted veins
        // do not replace granite or deepslate.
        var target = OreConfiguration.target(
                new BlockMatchTest(targetBlock),
                resultBlock.defaultBlockState()
        );
        // The third argument is the discard chance on air exposure; at 0.0F, ore blocks that touch
        // air are never discarded.
        var configuration = new OreConfiguration(List.of(target), veinSize, 0.0F);
        // Registering the same key twice in one context would be a duplicate entry, so each key
        // appears once in bootstrap.
        context.register(key, new ConfiguredFeature<>(Feature.ORE, configuration));
    }

    private static ResourceKey<ConfiguredFeature<?, ?>> createKey(String name) {
        return ResourceKey.create(
                Registries.CONFIGURED_FEATURE,
                ResourceLocation.fromNamespaceAndPath("beebeeblock", name)
        );
    }
}
