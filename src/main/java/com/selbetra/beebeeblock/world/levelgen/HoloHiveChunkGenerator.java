/*
 * Generates a flat, layered world. From Y -64 up it places one layer of bedrock, then bands of end
 * stone, netherrack, deepslate, stone and dirt, and a single top layer at Y 167. That top layer is
 * yellow concrete on the edge blocks of each chunk and white concrete inside. fillFromNoise writes
 * the bands into a chunk, clipped to the chunk's build height. getBaseHeight and getBaseColumn
 * work out the same layout without a chunk through getStateForPosition, so both paths must use the
 * same Y constants and the same surface(). Carving, surface building, mob spawning and debug info
 * are left empty.
 */
package com.selbetra.beebeeblock.world.levelgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import com.selbetra.beebeeblock.world.dimension.HoloHiveWorldLayout;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

public class HoloHiveChunkGenerator extends ChunkGenerator {
    /**
     * Only the biome source is serialized, and decoding rebuilds the generator through the
     * constructor, so the generator has no other saved settings.
     */
    public static final MapCodec<HoloHiveChunkGenerator> CODEC = RecordCodecBuilder.mapCodec((instance) -> instance.group(BiomeSource.CODEC.fieldOf("biome_source").forGetter((generator) -> generator.biomeSource)).apply(instance, instance.stable((Function<BiomeSource, HoloHiveChunkGenerator>) HoloHiveChunkGenerator::new)));
    /**
     * Each band runs from its MIN_Y constant to its MAX_Y constant, inclusive at both ends. Each
     * MAX_Y is one less than the next band's MIN_Y, so the bands cover -64..167 with no gaps and no
     * overlaps.
     */
    private static final int SURFACE_Y = 167;
    private static final int DIRT_MAX_Y = 166;
    private static final int DIRT_MIN_Y = 161;
    private static final int STONE_MAX_Y = 160;
    private static final int STONE_MIN_Y = 81;
    private static final int DEEPSLATE_MAX_Y = 80;
    private static final int DEEPSLATE_MIN_Y = 33;
    private static final int NETHERRACK_MAX_Y = 32;
    private static final int NETHERRACK_MIN_Y = -15;
    private static final int END_STONE_MAX_Y = -16;
    private static final int END_STONE_MIN_Y = -63;
    private static final int BEDROCK_Y = -64;
    private static final BlockState AIR;
    private static final BlockState BEDROCK;
    private static final BlockState END_STONE;
    private static final BlockState NETHERRACK;
    private static final BlockState DEEPSLATE;
    private static final BlockState STONE;
    private static final BlockState DIRT;
    private static final BlockState YELLOW_CONCRETE;
    private static final BlockState WHITE_CONCRETE;

    public HoloHiveChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    public void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState random, ChunkAccess chunk) {
    }

    /**
     * Math.clamp(long, int, int) returns an int. In a level whose highest buildable Y is below
     * 168, the spawn height drops to that highest Y.
     */
    public int getSpawnHeight(LevelHeightAccessor level) {
        // one block above the surface layer
        return Math.clamp(SURFACE_Y + 1, level.getMinBuildHeight(), level.getMaxBuildHeight() - 1);
    }

    /**
     * All the work runs on the calling thread, so the future is already complete when it is
     * returned. A chunk lying wholly outside -64..167 is returned untouched. For example, a chunk
     * with min -64 and height 384 ends at 319, which gives a terrain range of -64..167.
     */
    public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        int chunkMinY = chunk.getMinBuildHeight();
        int chunkMaxY = chunk.getMinBuildHeight() + chunk.getHeight() - 1;
        int terrainMinY = Math.max(BEDROCK_Y, chunkMinY);
        int terrainMaxY = Math.min(SURFACE_Y, chunkMaxY);
        if (terrainMinY > terrainMaxY) {
            return CompletableFuture.completedFuture(chunk);
        } else {
            BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
            // The surface pattern is built once per chunk and reused for all 256 columns.
            Surface surface = this.surface();
            // The bands do not overlap, so the order of these calls does not change the result.
            // Only the surface layer written last updates the heightmaps.
            fillUniformRange(chunk, mutablePos, BEDROCK_Y, BEDROCK_Y, BEDROCK);
            fillUniformRange(chunk, mutablePos, END_STONE_MIN_Y, END_STONE_MAX_Y, END_STONE);
            fillUniformRange(chunk, mutablePos, NETHERRACK_MIN_Y, NETHERRACK_MAX_Y, NETHERRACK);
            fillUniformRange(chunk, mutablePos, DEEPSLATE_MIN_Y, DEEPSLATE_MAX_Y, DEEPSLATE);
            fillUniformRange(chunk, mutablePos, STONE_MIN_Y, STONE_MAX_Y, STONE);
            fillUniformRange(chunk, mutablePos, DIRT_MIN_Y, DIRT_MAX_Y, DIRT);
            fillSurface(chunk, mutablePos, surface);
            return CompletableFuture.completedFuture(chunk);
        }
    }

    /**
     * Clips the requested inclusive range to the chunk's build height and returns at once if
     * nothing is left. It then fills every chunk-local x,z (0..15) on each layer.
     */
    private static void fillUniformRange(ChunkAccess chunk, BlockPos.MutableBlockPos mutablePos, int requestedMinY, int requestedMaxY, BlockState state) {
        int chunkMinY = chunk.getMinBuildHeight();
        int chunkMaxY = chunk.getMinBuildHeight() + chunk.getHeight() - 1;
        int minY = Math.max(requestedMinY, chunkMinY);
        int maxY = Math.min(requestedMaxY, chunkMaxY);

        if (minY > maxY) {
            return;
        }

        for (int y = minY; y <= maxY; y++) {
            for (int localX = 0; localX < 16; localX++) {
                for (int localZ = 0; localZ < 16; localZ++) {
                    chunk.setBlockState(mutablePos.set(localX, y, localZ), state, false);
                }
            }
        }
    }

    /**
     * The upper bound is exclusive (min + height). With min -64 and height 384 the limit is 320,
     * so Y 167 is written. A chunk whose build range does not reach 167 gets no surface and no
     * heightmap updates.
     */
    private static void fillSurface(ChunkAccess chunk, BlockPos.MutableBlockPos mutablePos, Surface surface) {
        int surfaceY = SURFACE_Y;

        if (surfaceY < chunk.getMinBuildHeight() || surfaceY >= chunk.getMinBuildHeight() + chunk.getHeight()) {
            return;
        }

        // These are the worldgen heightmaps. The surface is the highest block in every column, so
        // feeding it here is enough to set them.
        Heightmap oceanFloor = chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.OCEAN_FLOOR_WG);
        Heightmap worldSurface = chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.WORLD_SURFACE_WG);

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                // Here x and z are chunk-local, from 0 to 15.
                BlockState state = surface.at(localX, localZ);
                chunk.setBlockState(mutablePos.set(localX, surfaceY, localZ), state, false);
                oceanFloor.update(localX, surfaceY, localZ, state);
                worldSurface.update(localX, surfaceY, localZ, state);
            }
        }
    }

    /**
     * Scans down from min(167, top buildable Y) to the first block that is not air and passes the
     * heightmap type's opacity test, then returns the Y above it. With concrete on top, this
     * usually gives 168. If no block matches, it returns the level's minimum build height.
     */
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        int minY = Math.max(BEDROCK_Y, level.getMinBuildHeight());
        int maxY = Math.min(SURFACE_Y, level.getMaxBuildHeight() - 1);
        Surface surface = this.surface();
        for (int y = maxY; y >= minY; y--) {
            BlockState state = getStateForPosition(x, y, z, surface);
            if (!state.isAir() && type.isOpaque().test(state)) {
                return y + 1;
            }
        }

        return level.getMinBuildHeight();
    }

    /**
     * The array index is y minus the level's minimum build Y, so with a minimum of -64, Y -64 maps
     * to index 0. Cells outside the terrain range stay AIR, and the index check keeps writes
     * inside the array.
     */
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {
        int minBuildY = height.getMinBuildHeight();
        BlockState[] states = new BlockState[height.getHeight()];
        Arrays.fill(states, AIR);
        int terrainMinY = Math.max(BEDROCK_Y, minBuildY);
        int terrainMaxY = Math.min(SURFACE_Y, height.getMaxBuildHeight() - 1);
        Surface surface = this.surface();
        for (int y = terrainMinY; y <= terrainMaxY; y++) {
            int index = y - minBuildY;
            if (index >= 0 && index < states.length) {
                states[index] = getStateForPosition(x, y, z, surface);
            }
        }

        return new NoiseColumn(minBuildY, states);
    }

    /**
     * Mirrors the bands written by fillFromNoise, so height queries match the generated blocks.
     * Here x and z are world coordinates. Every Y above 167 or below -64 is air.
     */
    private static BlockState getStateForPosition(int x, int y, int z, Surface surface) {
        if (y >= BEDROCK_Y && y <= BEDROCK_Y) {
            return BEDROCK;
        } else if (y >= END_STONE_MIN_Y && y <= END_STONE_MAX_Y) {
            return END_STONE;
        } else if (y >= NETHERRACK_MIN_Y && y <= NETHERRACK_MAX_Y) {
            return NETHERRACK;
        } else if (y >= DEEPSLATE_MIN_Y && y <= DEEPSLATE_MAX_Y) {
            return DEEPSLATE;
        } else if (y >= STONE_MIN_Y && y <= STONE_MAX_Y) {
            return STONE;
        } else if (y >= DIRT_MIN_Y && y <= DIRT_MAX_Y) {
            return DIRT;
        } else if (y == SURFACE_Y) {
            return surface.at(x, z);
        } else {
            return AIR;
        }
    }

    /**
     * Protected so that a subclass can change the top layer. The override applies both to
     * generated chunks and to getBaseHeight and getBaseColumn.
     */
    protected Surface surface() {
        return (x, z) ->
                isBorder(x, z) ? YELLOW_CONCRETE : WHITE_CONCRETE;
    }

    public void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos) {
    }

    public void applyCarvers(WorldGenRegion level, long seed, RandomState random, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    public void spawnOriginalMobs(WorldGenRegion level) {
    }

    public int getMinY() {
        return BEDROCK_Y;
    }

    /**
     * Together with getMinY, this covers Y -64..319.
     */
    public int getGenDepth() {
        return HoloHiveWorldLayout.GENERATION_DEPTH;
    }

    public int getSeaLevel() {
        // The reported sea level is the bottom end stone layer, -63.
        return END_STONE_MIN_Y;
    }

    // true on the outer ring of each 16x16 chunk column
    private static boolean isBorder(int x, int z) {
        // floorMod keeps negative coordinates in 0..15. For example, x = -1 gives 15, a border,
        // and x = 17 gives 1, an interior block. Because of this, world and chunk-local
        // coordinates give the same pattern.
        int localX = Math.floorMod(x, 16);
        int localZ = Math.floorMod(z, 16);
        return localX == 0 || localX == 15 || localZ == 0 || localZ == 15;
    }

    static {
        // These states are assigned once, in the static initializer, and shared by every generator
        // instance.
        AIR = Blocks.AIR.defaultBlockState();
        BEDROCK = Blocks.BEDROCK.defaultBlockState();
        END_STONE = Blocks.END_STONE.defaultBlockState();
        NETHERRACK = Blocks.NETHERRACK.defaultBlockState();
        DEEPSLATE = Blocks.DEEPSLATE.defaultBlockState();
        STONE = Blocks.STONE.defaultBlockState();
        DIRT = Blocks.DIRT.defaultBlockState();
        YELLOW_CONCRETE = Blocks.YELLOW_CONCRETE.defaultBlockState();
        WHITE_CONCRETE = Blocks.WHITE_CONCRETE.defaultBlockState();
    }

    /**
     * Gives the top-layer block for a column. It is called with chunk-local coordinates from
     * fillSurface and with world coordinates from getStateForPosition, so an implementation must
     * return the same result for both, as isBorder does through floorMod 16.
     */
    @FunctionalInterface
    protected interface Surface {
        BlockState at(int x, int z);
    }
}
