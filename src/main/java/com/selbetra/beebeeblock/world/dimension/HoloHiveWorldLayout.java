/*
 * Fixes the vertical layout of the holo hive terrain as stacked, fully filled layers starting from
 * MIN_BUILD_Y. Each layer's bounds are derived from the layer below it, so changing one thickness
 * shifts every layer above it, as well as the anchor and spawn heights.
 */
package com.selbetra.beebeeblock.world.dimension;

public final class HoloHiveWorldLayout {
    public static final int MIN_BUILD_Y = -64;

    public static final int GENERATION_DEPTH = 384;
    // Bottom-to-top fully filled layers.
    public static final int BEDROCK_THICKNESS = 1;
    public static final int END_STONE_THICKNESS = 48;
    public static final int NETHERRACK_THICKNESS = 48;
    public static final int DEEPSLATE_THICKNESS = 48;
    public static final int STONE_THICKNESS = 80;
    public static final int DIRT_THICKNESS = 6;
    public static final int SURFACE_THICKNESS = 1;

    /**
     * With the current thicknesses the ranges are bedrock -64, end stone -63 to -16, netherrack
     * -15 to 32, deepslate 33 to 80, stone 81 to 160, dirt 161 to 166, and the surface layer at
     * 167.
     */
    public static final int BEDROCK_MIN_Y = MIN_BUILD_Y;
    public static final int BEDROCK_MAX_Y = BEDROCK_MIN_Y + BEDROCK_THICKNESS - 1;
    public static final int END_STONE_MIN_Y = BEDROCK_MAX_Y + 1;
    public static final int END_STONE_MAX_Y = END_STONE_MIN_Y + END_STONE_THICKNESS - 1;
    public static final int NETHERRACK_MIN_Y = END_STONE_MAX_Y + 1;
    public static final int NETHERRACK_MAX_Y = NETHERRACK_MIN_Y + NETHERRACK_THICKNESS - 1;
    public static final int DEEPSLATE_MIN_Y = NETHERRACK_MAX_Y + 1;
    public static final int DEEPSLATE_MAX_Y = DEEPSLATE_MIN_Y + DEEPSLATE_THICKNESS - 1;
    public static final int STONE_MIN_Y = DEEPSLATE_MAX_Y + 1;
    public static final int STONE_MAX_Y = STONE_MIN_Y + STONE_THICKNESS - 1;
    public static final int DIRT_MIN_Y = STONE_MAX_Y + 1;
    public static final int DIRT_MAX_Y = DIRT_MIN_Y + DIRT_THICKNESS - 1;
    public static final int SURFACE_Y = DIRT_MAX_Y + 1;

    /**
     * Anchors sit directly on the surface at y 168, and a player standing on an anchor has their
     * feet at y 169.
     */
    public static final int ANCHOR_Y = SURFACE_Y + 1;
    public static final int PLAYER_FEET_Y = ANCHOR_Y + 1;
    public static final int SPAWN_Y = ANCHOR_Y;

    /**
     * Adds up to 232 filled layers, which is fewer than GENERATION_DEPTH.
     */
    public static final int FILLED_LAYER_COUNT = BEDROCK_THICKNESS
            + END_STONE_THICKNESS
            + NETHERRACK_THICKNESS
            + DEEPSLATE_THICKNESS
            + STONE_THICKNESS
            + DIRT_THICKNESS
            + SURFACE_THICKNESS;

    private HoloHiveWorldLayout() {
    }
}
