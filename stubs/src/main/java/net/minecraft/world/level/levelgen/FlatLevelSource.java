// Stand-in for Minecraft's FlatLevelSource: layers of blocks from the bottom of the level up, one biome.
// JSON {"type": "minecraft:flat", "settings": {"biome": <id>, "layers": [{"block": <id>, "height": n}, ...]}}.
package net.minecraft.world.level.levelgen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

public class FlatLevelSource extends ChunkGenerator {
    public record Layer(Block block, int height) {
        public static final Codec<Layer> CODEC = RecordCodecBuilder.create(i -> i.group(
                BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block").forGetter(Layer::block),
                Codec.intRange(0, 4064).fieldOf("height").forGetter(Layer::height)
        ).apply(i, Layer::new));
    }

    /**
     * Minecraft's flat settings also hold lakes, features and structure overrides, and treat biome
     * as optional with a default; here only biome and layers exist and biome is required.
     */
    public record Settings(Holder<Biome> biome, List<Layer> layers) {
        public static final Codec<Settings> CODEC = RecordCodecBuilder.create(i -> i.group(
                Biome.CODEC.fieldOf("biome").forGetter(Settings::biome),
                Layer.CODEC.listOf().fieldOf("layers").forGetter(Settings::layers)
        ).apply(i, Settings::new));
    }

    public static final MapCodec<FlatLevelSource> CODEC = Settings.CODEC.fieldOf("settings").xmap(FlatLevelSource::new, FlatLevelSource::settings);

    static {
        Registry.register(BuiltInRegistries.CHUNK_GENERATOR, "minecraft:flat", CODEC);
    }

    private final Settings settings;
    // index 0 is the level's lowest Y
    private final BlockState[] column;

    public FlatLevelSource(Settings settings) {
        super(new FixedBiomeSource(settings.biome()));
        this.settings = settings;
        List<BlockState> states = new ArrayList<>();
        for (Layer layer : settings.layers()) {
            for (int i = 0; i < layer.height(); i++) states.add(layer.block().defaultBlockState());
        }
        this.column = states.toArray(BlockState[]::new);
    }

    public Settings settings() { return settings; }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() { return CODEC; }

    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        // Unlike Minecraft's flat generator, this fill does not update the OCEAN_FLOOR_WG and
        // WORLD_SURFACE_WG heightmaps as it sets blocks.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < column.length && i < chunk.getHeight(); i++) {
            if (column[i].isAir()) continue;
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) chunk.setBlockState(pos.set(x, chunk.getMinBuildHeight() + i, z), column[i], false);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        for (int i = Math.min(column.length, level.getHeight()) - 1; i >= 0; i--) {
            if (type.isOpaque().test(column[i])) return level.getMinBuildHeight() + i + 1;
        }
        return level.getMinBuildHeight();
    }

    @Override
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {
        BlockState[] states = new BlockState[height.getHeight()];
        Arrays.fill(states, Blocks.AIR.defaultBlockState());
        System.arraycopy(column, 0, states, 0, Math.min(column.length, states.length));
        return new NoiseColumn(height.getMinBuildHeight(), states);
    }

    @Override
    public int getSpawnHeight(LevelHeightAccessor level) {
        return level.getMinBuildHeight() + Math.min(column.length, level.getHeight() - 1);
    }

    @Override
    public void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState random, ChunkAccess chunk) {
    }

    @Override
    public void applyCarvers(WorldGenRegion level, long seed, RandomState random, BiomeManager biomeManager,
                             StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    @Override
    public void spawnOriginalMobs(WorldGenRegion level) {
    }

    @Override
    public void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos) {
    }

    @Override
    public int getGenDepth() { return 384; }

    @Override
    public int getMinY() { return -64; }

    @Override
    public int getSeaLevel() { return -63; }
}
