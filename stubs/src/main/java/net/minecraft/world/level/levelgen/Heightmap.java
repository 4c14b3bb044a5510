// Stand-in for Minecraft's Heightmap: per-column first free Y above the highest block a type counts.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public class Heightmap {
    private final ChunkAccess chunk;
    private final Types type;
    private final int[] heights = new int[256];

    public Heightmap(ChunkAccess chunk, Types type) {
        this.chunk = chunk;
        this.type = type;
        Arrays.fill(heights, chunk.getMinBuildHeight());
    }

    private static int index(int x, int z) {
        return (x & 15) + (z & 15) * 16;
    }

    /** Call after a block at chunk-local x,z changed to state; true when the column height moved. */
    public boolean update(int x, int y, int z, BlockState state) {
        int i = index(x, z);
        int top = heights[i];
        if (y + 1 < top) return false;
        if (type.isOpaque().test(state)) {
            if (y >= top) {
                heights[i] = y + 1;
                return true;
            }
            return false;
        }
        if (y + 1 == top) {
            heights[i] = scanDown(x, y - 1, z);
            return true;
        }
        return false;
    }

    private int scanDown(int x, int fromY, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = fromY; y >= chunk.getMinBuildHeight(); y--) {
            if (type.isOpaque().test(chunk.getBlockState(pos.set(x & 15, y, z & 15)))) return y + 1;
        }
        return chunk.getMinBuildHeight();
    }

    /** Recomputes every column from the chunk's blocks. */
    public void prime() {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) heights[index(x, z)] = scanDown(x, chunk.getMaxBuildHeight() - 1, z);
        }
    }

    public int getFirstAvailable(int x, int z) {
        return heights[index(x, z)];
    }

    public enum Types {
        WORLD_SURFACE_WG(Heightmap::notAir),
        WORLD_SURFACE(Heightmap::notAir),
        OCEAN_FLOOR_WG(Heightmap::solid),
        OCEAN_FLOOR(Heightmap::solid),
        MOTION_BLOCKING(Heightmap::notAir),
        // the stand-in has no leaves, so this matches MOTION_BLOCKING
        MOTION_BLOCKING_NO_LEAVES(Heightmap::notAir);

        private final Predicate<BlockState> opaque;

        Types(Predicate<BlockState> opaque) {
            this.opaque = opaque;
        }

        public Predicate<BlockState> isOpaque() {
            return opaque;
        }
    }

    private static boolean notAir(BlockState state) {
        return !state.isAir();
    }

    // full cubes only: a non-air block counts unless it is a bare fluid
    private static boolean solid(BlockState state) {
        var fluid = state.getFluidState();
        return !state.isAir() && (fluid.isEmpty() || state.getBlock() != fluid.createLegacyBlock().getBlock());
    }
}
