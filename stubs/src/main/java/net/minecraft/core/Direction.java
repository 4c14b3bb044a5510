// Stand-in for Minecraft's Direction: the six block faces, their axes and steps.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN(1, Axis.Y, 0, -1, 0), UP(0, Axis.Y, 0, 1, 0), NORTH(3, Axis.Z, 0, 0, -1),
    SOUTH(2, Axis.Z, 0, 0, 1), WEST(5, Axis.X, -1, 0, 0), EAST(4, Axis.X, 1, 0, 0);

    private final int opposite;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int opposite, Axis axis, int x, int y, int z) {
        this.opposite = opposite;
        this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    public Axis getAxis() { return axis; }
    public Direction getOpposite() { return values()[opposite]; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String toString() { return getName(); }

    public static Direction byName(String name) {
        for (Direction d : values()) if (d.getName().equals(name)) return d;
        return null;
    }

    /** The face whose normal points most along (x, y, z). */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        // Starting below every possible dot product means a zero vector gives DOWN here, whereas
        // Minecraft starts from Float.MIN_VALUE and returns NORTH for it.
        double bestDot = -Double.MAX_VALUE;
        for (Direction d : values()) {
            double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    public enum Axis { X, Y, Z }
}
