/*
 * Generates blockstate, block model and item model files for the seven comb blocks during data
 * generation. Each one becomes a plain cube with the same texture on every face, and each block's
 * item reuses that model.
 */
package com.selbetra.beebeeblock.datagen;

import com.selbetra.beebeeblock.block.ModBlocks;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public final class ModBlockStateProvider extends BlockStateProvider {
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // Output is written under the mod's namespace. The file helper lets the generator check
        // that referenced textures exist.
        super(output, "beebeeblock", existingFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        // cubeAll points every face at the texture named by the block's registry path.
        // simpleBlockWithItem writes a single-variant blockstate and an item model that uses that
        // model.
        simpleBlockWithItem(ModBlocks.END_COMB_BLOCK.get(), cubeAll(ModBlocks.END_COMB_BLOCK.get()));
        simpleBlockWithItem(ModBlocks.NETHER_COMB_BLOCK.get(), cubeAll(ModBlocks.NETHER_COMB_BLOCK.get()));
        simpleBlockWithItem(ModBlocks.DEEPSLATE_COMB_BLOCK.get(), cubeAll(ModBlocks.DEEPSLATE_COMB_BLOCK.get()));
        simpleBlockWithItem(ModBlocks.SCULK_COMB_BLOCK.get(), cubeAll(ModBlocks.SCULK_COMB_BLOCK.get()));
        simpleBlockWithItem(ModBlocks.STONE_COMB_BLOCK.get(), cubeAll(ModBlocks.STONE_COMB_BLOCK.get()));
        simpleBlockWithItem(ModBlocks.BLUE_COMB_BLOCK.get(), cubeAll(ModBlocks.BLUE_COMB_BLOCK.get()));
        simpleBlockWithItem(ModBlocks.DIRT_COMB_BLOCK.get(), cubeAll(ModBlocks.DIRT_COMB_BLOCK.get()));
    }
}
