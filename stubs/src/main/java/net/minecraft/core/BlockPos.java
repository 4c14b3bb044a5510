// Stand-in for Minecraft's BlockPos: an immutable block position (with a mutable subclass).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    /** Packed as 26 bits x, 26 bits z, 12 bits y. */
    public static long asLong(int x, int y, int z) { return (x & 0x3FFFFFFL) << 38 | (z & 0x3FFFFFFL) << 12 | (y & 0xFFFL); }
    public long asLong() { return asLong(getX(), getY(), getZ()); }
    public static BlockPos of(long p) { return new BlockPos((int) (p >> 38), (int) (p << 52 >> 52), (int) (p << 26 >> 38)); }
    public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public static BlockPos containing(Vec3 v) { return containing(v.x, v.y, v.z); }

    public BlockPos offset(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
    public BlockPos above() { return above(1); }
    public BlockPos above(int n) { return relative(Direction.UP, n); }
    public BlockPos below() { return below(1); }
    public BlockPos below(int n) { return relative(Direction.DOWN, n); }
    public BlockPos relative(Direction d) { return relative(d, 1); }
    public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    public BlockPos immutable() { return this; }
    public MutableBlockPos mutable() { return new MutableBlockPos(getX(), getY(), getZ()); }

    public double distToCenterSqr(Vec3 p) {
        double dx = getX() + 0.5 - p.x, dy = getY() + 0.5 - p.y, dz = getZ() + 0.5 - p.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean closerToCenterThan(Vec3 p, double distance) { return distToCenterSqr(p) < distance * distance; }

    /** The square spiral of the given radius around center (first, second: its two axes), center first then ring by ring. */
    public static Iterable<MutableBlockPos> spiralAround(BlockPos center, int radius, Direction first, Direction second) {
        // Builds every position up front as a separate MutableBlockPos, whereas Minecraft's
        // version yields them lazily through one reused mutable position, which its callers must
        // copy before keeping.
        List<MutableBlockPos> out = new ArrayList<>();
        out.add(center.mutable());
        int[][] legs = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
        for (int r = 1; r <= radius; r++) {
            int a = -r, b = -r;
            for (int[] leg : legs) {
                for (int i = 0; i < 2 * r; i++, a += leg[0], b += leg[1]) out.add(center.relative(first, a).relative(second, b).mutable());
            }
        }
        return out;
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { this(0, 0, 0); }

        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public MutableBlockPos set(int x, int y, int z) {
            setCoords(x, y, z);
            return this;
        }

        @Override
        public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
        @Override
        public BlockPos immutable() { return new BlockPos(getX(), getY(), getZ()); }
    }
}
