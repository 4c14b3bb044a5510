/*
 * Generates block loot tables during data generation. Each of the seven comb blocks drops itself.
 * The known-blocks set lists the same seven, and those tables are checked against it.
 */
package com.selbetra.beebeeblock.datagen;

import com.selbetra.beebeeblock.block.ModBlocks;

import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;

public final class ModBlockLootSubProvider extends BlockLootSubProvider {
    public ModBlockLootSubProvider(HolderLookup.Provider registries) {
        // An empty set means no block is explosion-resistant, and all feature flags are enabled,
        // so no block is filtered out.
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), registries);
    }

    @Override
    protected void generate() {
        dropSelf(ModBlocks.END_COMB_BLOCK.get());
        dropSelf(ModBlocks.NETHER_COMB_BLOCK.get());
        dropSelf(ModBlocks.DEEPSLATE_COMB_BLOCK.get());
        dropSelf(ModBlocks.SCULK_COMB_BLOCK.get());
        dropSelf(ModBlocks.STONE_COMB_BLOCK.get());
        dropSelf(ModBlocks.BLUE_COMB_BLOCK.get());
        dropSelf(ModBlocks.DIRT_COMB_BLOCK.get());
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // This set must match the blocks given a table in generate(). The base provider throws
        // when a known block has no loot table.
        return Set.of(
            ModBlocks.END_COMB_BLOCK.get(),
            ModBlocks.NETHER_COMB_BLOCK.get(),
            ModBlocks.DEEPSLATE_COMB_BLOCK.get(),
            ModBlocks.SCULK_COMB_BLOCK.get(),
            ModBlocks.STONE_COMB_BLOCK.get(),
            ModBlocks.BLUE_COMB_BLOCK.get(),
            ModBlocks.DIRT_COMB_BLOCK.get()
        );
    }
}
