// Stand-in for Minecraft's ChunkAccess: a 16-wide column of block states (16-high sections), heightmaps, block entities.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    private final int minY;
    private final int height;
    private final BlockState[][] sections;
    protected final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private volatile boolean unsaved;

    protected ChunkAccess(ChunkPos pos, LevelHeightAccessor heightAccessor) {
        this.chunkPos = pos;
        this.minY = heightAccessor.getMinBuildHeight();
        this.height = heightAccessor.getHeight();
        this.sections = new BlockState[(height + 15) >> 4][];
    }

    public ChunkPos getPos() { return chunkPos; }
    @Override public int getMinBuildHeight() { return minY; }
    @Override public int getHeight() { return height; }
    public int getSectionsCount() { return sections.length; }

    private static int index(int ly, int x, int z) { return (ly & 15) << 8 | (z & 15) << 4 | (x & 15); }

    /** x and z may be world or chunk-local; only their low four bits are used. */
    @Override
    public BlockState getBlockState(BlockPos pos) {
        int ly = pos.getY() - minY;
        if (ly < 0 || ly >= height) return Blocks.AIR.defaultBlockState();
        BlockState[] section = sections[ly >> 4];
        BlockState s = section == null ? null : section[index(ly, pos.getX(), pos.getZ())];
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }

    /** Stores the state; returns the previous state, or null when nothing changed. Updates heightmaps. */
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
        int ly = pos.getY() - minY;
        if (ly < 0 || ly >= height) return null;
        BlockState[] section = sections[ly >> 4];
        if (section == null) {
            if (state.isAir()) return null;
            section = sections[ly >> 4] = new BlockState[4096];
        }
        int i = index(ly, pos.getX(), pos.getZ());
        BlockState old = section[i] == null ? Blocks.AIR.defaultBlockState() : section[i];
        if (old == state) return null;
        section[i] = state;
        for (Heightmap map : heightmaps.values()) map.update(pos.getX() & 15, pos.getY(), pos.getZ() & 15, state);
        unsaved = true;
        return old;
    }

    public Heightmap getOrCreateHeightmapUnprimed(Heightmap.Types type) { return heightmaps.computeIfAbsent(type, t -> new Heightmap(this, t)); }

    /** The heightmap of that type, created and computed from the blocks on first use. */
    public Heightmap getPrimedHeightmap(Heightmap.Types type) {
        Heightmap map = heightmaps.get(type);
        if (map == null) {
            map = new Heightmap(this, type);
            map.prime();
            heightmaps.put(type, map);
        }
        return map;
    }

    /** Y of the highest block the heightmap counts in that column (one below the first free Y). */
    public int getHeight(Heightmap.Types type, int x, int z) { return getPrimedHeightmap(type).getFirstAvailable(x & 15, z & 15) - 1; }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity be) { blockEntities.put(be.getBlockPos(), be); }

    public BlockEntity removeBlockEntity(BlockPos pos) { return blockEntities.remove(pos); }

    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }

    public boolean isUnsaved() { return unsaved; }
    public void setUnsaved(boolean unsaved) { this.unsaved = unsaved; }

    /** Section index -> its 4096 states (index (y<<8)|(z<<4)|x), null for all-air sections. */
    public BlockState[] getSectionStates(int section) { return sections[section]; }

    public void setSectionStates(int section, BlockState[] states) { sections[section] = states; }
}
