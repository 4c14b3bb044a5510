// Stand-in for Minecraft's ChunkGenerator: the steps a dimension's generator runs on a new chunk.
// The host fills a fresh chunk with generate(...), which runs the steps in the game's order.
package net.minecraft.world.level.chunk;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public abstract class ChunkGenerator {
    /** {"type": <id in BuiltInRegistries.CHUNK_GENERATOR>, ...that codec's fields} */
    public static final Codec<ChunkGenerator> CODEC = BuiltInRegistries.CHUNK_GENERATOR.byNameCodec()
            .dispatch(ChunkGenerator::codec, Function.identity());

    protected final BiomeSource biomeSource;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    protected abstract MapCodec<? extends ChunkGenerator> codec();

    public abstract void applyCarvers(WorldGenRegion level, long seed, RandomState random, BiomeManager biomeManager,
                                      StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step);

    public abstract void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState random, ChunkAccess chunk);

    public abstract void spawnOriginalMobs(WorldGenRegion level);

    public abstract int getGenDepth();

    public abstract CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState,
                                                                 StructureManager structureManager, ChunkAccess chunk);

    public abstract int getSeaLevel();

    public abstract int getMinY();

    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random);

    public abstract NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random);

    public abstract void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos);

    public int getSpawnHeight(LevelHeightAccessor level) {
        return 64;
    }

    /** Runs the placed features of the biome at the chunk's centre, in the biome's order. */
    public void applyBiomeDecoration(WorldGenRegion level, ChunkAccess chunk, StructureManager structureManager, RandomSource random) {
        int minX = level.getCenterX() << 4;
        int minZ = level.getCenterZ() << 4;
        Holder<Biome> biome = biomeSource.getNoiseBiome((minX + 8) >> 2, getSeaLevel() >> 2, (minZ + 8) >> 2);
        BlockPos origin = new BlockPos(minX, chunk.getMinBuildHeight(), minZ);
        for (Holder<PlacedFeature> feature : biome.value().features()) feature.value().place(level, random, origin);
    }

    /**
     * Host entry point: generates a new, empty chunk at chunkX,chunkZ of level. Runs noise (blocks),
     * surface, carvers, biome decoration and the initial mobs, then primes every heightmap the chunk
     * holds from its blocks. randomState is the level's, e.g. RandomState.create(level.getSeed()).
     */
    public ChunkAccess generate(ServerLevel level, ChunkAccess chunk, int chunkX, int chunkZ, RandomState randomState) {
        WorldGenRegion region = new WorldGenRegion(level, chunk, chunkX, chunkZ);
        StructureManager structures = new StructureManager();
        fillFromNoise(Blender.empty(), randomState, structures, chunk).join();
        buildSurface(region, structures, randomState, chunk);
        BiomeManager biomes = new BiomeManager(biomeSource, randomState.seed());
        for (GenerationStep.Carving step : GenerationStep.Carving.values()) {
            applyCarvers(region, randomState.seed(), randomState, biomes, structures, chunk, step);
        }
        applyBiomeDecoration(region, chunk, structures, randomState.forChunk(chunkX, chunkZ));
        spawnOriginalMobs(region);
        for (Heightmap.Types type : Heightmap.Types.values()) chunk.getOrCreateHeightmapUnprimed(type).prime();
        return chunk;
    }
}
