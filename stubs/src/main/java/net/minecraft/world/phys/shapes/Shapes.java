// Stand-in for Minecraft's Shapes: building and combining VoxelShapes (exact, over the boxes' grid).
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.TreeSet;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    public static final double EPSILON = 1.0E-7;

    private Shapes() {}

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2) throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        return create(new AABB(x1, y1, z1, x2, y2, z2));
    }

    public static VoxelShape create(AABB b) {
        return b.getXsize() < EPSILON || b.getYsize() < EPSILON || b.getZsize() < EPSILON ? EMPTY : new VoxelShape(List.of(b));
    }

    public static boolean joinIsNotEmpty(VoxelShape a, VoxelShape b, BooleanOp op) {
        if (op.apply(false, false)) throw new IllegalArgumentException();
        return forCells(a, b, op, null);
    }

    // Splits space at every box edge of both shapes; each cell is wholly in or out of each shape.
    private static boolean forCells(VoxelShape a, VoxelShape b, BooleanOp op, List<AABB> out) {
        TreeSet<Double> xs = new TreeSet<>(), ys = new TreeSet<>(), zs = new TreeSet<>();
        for (VoxelShape s : List.of(a, b)) for (AABB box : s.boxes) {
            xs.add(box.minX); xs.add(box.maxX); ys.add(box.minY); ys.add(box.maxY); zs.add(box.minZ); zs.add(box.maxZ);
        }
        Double[] x = xs.toArray(Double[]::new), y = ys.toArray(Double[]::new), z = zs.toArray(Double[]::new);
        boolean any = false;
        for (int i = 0; i + 1 < x.length; i++) for (int j = 0; j + 1 < y.length; j++) for (int k = 0; k + 1 < z.length; k++) {
            double cx = (x[i] + x[i + 1]) / 2, cy = (y[j] + y[j + 1]) / 2, cz = (z[k] + z[k + 1]) / 2;
            if (op.apply(inside(a, cx, cy, cz), inside(b, cx, cy, cz))) {
                if (out == null) return true;
                any = true;
                out.add(new AABB(x[i], y[j], z[k], x[i + 1], y[j + 1], z[k + 1]));
            }
        }
        return any;
    }

    private static boolean inside(VoxelShape s, double x, double y, double z) {
        for (AABB b : s.boxes) if (b.contains(x, y, z)) return true;
        return false;
    }
}
