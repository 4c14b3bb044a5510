/*
 * The 32 materials a personal hive's surface can be drawn with. A surface is 256 palette indices,
 * one per column of a 16 by 16 grid. Indices 0 to 15 are the concrete colours in dye order (0
 * white and 4 yellow, the two colours of the plain holo hive floor), 16 is the grass block, whose
 * top the editor tints with the hive biome's grass colour, and 17 to 31 are plain building blocks.
 * Surfaces come from clients and from saved data, so every path checks them with valid first.
 */
package com.selbetra.beebeeblock.world.neo;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class NeoHivePalette {
    private static final int SIZE = 32;
    private static final int CELLS = 256;

    /**
     * Read on first use, after the vanilla blocks exist. Saved hives store indices, so the order
     * must never change.
     */
    private static final Block[] BLOCKS = {
            Blocks.WHITE_CONCRETE, Blocks.ORANGE_CONCRETE, Blocks.MAGENTA_CONCRETE, Blocks.LIGHT_BLUE_CONCRETE,
            Blocks.YELLOW_CONCRETE, Blocks.LIME_CONCRETE, Blocks.PINK_CONCRETE, Blocks.GRAY_CONCRETE,
            Blocks.LIGHT_GRAY_CONCRETE, Blocks.CYAN_CONCRETE, Blocks.PURPLE_CONCRETE, Blocks.BLUE_CONCRETE,
            Blocks.BROWN_CONCRETE, Blocks.GREEN_CONCRETE, Blocks.RED_CONCRETE, Blocks.BLACK_CONCRETE,
            Blocks.GRASS_BLOCK,
            Blocks.STONE, Blocks.COBBLESTONE, Blocks.STONE_BRICKS, Blocks.SMOOTH_STONE, Blocks.DEEPSLATE,
            Blocks.SAND, Blocks.SANDSTONE, Blocks.OAK_PLANKS, Blocks.SPRUCE_PLANKS, Blocks.BIRCH_PLANKS,
            Blocks.BRICKS, Blocks.QUARTZ_BLOCK, Blocks.END_STONE, Blocks.NETHERRACK, Blocks.HONEYCOMB_BLOCK
    };

    private NeoHivePalette() {
    }

    /** The block state drawn for an index; an index outside 0..31 throws. */
    public static BlockState state(int index) {
        return BLOCKS[index].defaultBlockState();
    }

    /** The registry id of the block drawn for an index, as the editor's tooltip shows it. */
    public static ResourceLocation id(int index) {
        return BuiltInRegistries.BLOCK.getKey(BLOCKS[index]);
    }

    /** True only for exactly 256 values, each a palette index 0..31. */
    public static boolean valid(int[] surface) {
        if (surface == null || surface.length != CELLS) {
            return false;
        }
        for (int value : surface) {
            if (value < 0 || value >= SIZE) {
                return false;
            }
        }
        return true;
    }
}
