// Stand-in for Minecraft's ServerChunkCache: a server level's generator and data storage.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Only holds the four values it is given; unlike Minecraft's, it loads and generates no chunks.
 */
public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final DimensionDataStorage dataStorage;
    private final RandomState randomState;

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator, DimensionDataStorage dataStorage, RandomState randomState) {
        this.level = level;
        this.generator = generator;
        this.dataStorage = dataStorage;
        this.randomState = randomState;
    }

    public ChunkGenerator getGenerator() { return generator; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public RandomState randomState() { return randomState; }
    public ServerLevel getLevel() { return level; }
}
