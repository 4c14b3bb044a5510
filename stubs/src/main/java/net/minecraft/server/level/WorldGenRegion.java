// Stand-in for Minecraft's WorldGenRegion: the view a generator step writes through. The stand-in
// generates one chunk at a time, so the region is that chunk: reads elsewhere see air and writes
// elsewhere are dropped (no neighbour is generated from inside another chunk's generation).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public class WorldGenRegion implements LevelHeightAccessor {
    private final ServerLevel level;
    private final ChunkAccess chunk;
    private final int chunkX;
    private final int chunkZ;

    public WorldGenRegion(ServerLevel level, ChunkAccess chunk, int chunkX, int chunkZ) {
        this.level = level;
        this.chunk = chunk;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public ServerLevel getLevel() { return level; }

    public int getCenterX() { return chunkX; }

    public int getCenterZ() { return chunkZ; }

    public long getSeed() { return level.getSeed(); }

    public boolean isInChunk(BlockPos pos) {
        return pos.getX() >> 4 == chunkX && pos.getZ() >> 4 == chunkZ && !isOutsideBuildHeight(pos);
    }

    public BlockState getBlockState(BlockPos pos) {
        return isInChunk(pos) ? chunk.getBlockState(local(pos)) : Blocks.AIR.defaultBlockState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!isInChunk(pos)) return false;
        chunk.setBlockState(local(pos), state, false);
        return true;
    }

    private static BlockPos local(BlockPos pos) {
        return new BlockPos(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
    }

    @Override
    public int getHeight() { return chunk.getHeight(); }

    @Override
    public int getMinBuildHeight() { return chunk.getMinBuildHeight(); }
}
