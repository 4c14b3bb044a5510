// Stand-in for Minecraft's VoxelShape: a union of boxes in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean isEmpty() { return boxes.isEmpty(); }



    /** Ray against this shape placed at pos; null when missed. */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        // Minecraft's clip returns null for a near-zero-length ray before testing any box; this
        // stub has no such check.
        BlockHitResult best = null;
        double bestT = Double.MAX_VALUE;
        for (AABB local : boxes) {
            AABB b = local.move(pos);
            var hit = b.clip(from, to);
            if (hit.isEmpty()) continue;
            double t = from.distanceToSqr(hit.get());
            if (t < bestT) {
                bestT = t;
                boolean inside = b.contains(from);
                Vec3 d = to.subtract(from);
                best = new BlockHitResult(hit.get(), inside ? Direction.getNearest(-d.x, -d.y, -d.z) : face(b, hit.get(), d), pos, inside);
            }
        }
        return best;
    }

    private static Direction face(AABB b, Vec3 p, Vec3 d) {
        double e = 1.0E-7;
        if (Math.abs(p.x - b.minX) < e && d.x > 0) return Direction.WEST;
        if (Math.abs(p.x - b.maxX) < e && d.x < 0) return Direction.EAST;
        if (Math.abs(p.y - b.minY) < e && d.y > 0) return Direction.DOWN;
        if (Math.abs(p.y - b.maxY) < e && d.y < 0) return Direction.UP;
        if (Math.abs(p.z - b.minZ) < e && d.z > 0) return Direction.NORTH;
        if (Math.abs(p.z - b.maxZ) < e && d.z < 0) return Direction.SOUTH;
        return Direction.getNearest(-d.x, -d.y, -d.z);
    }

    @Override
    public String toString() { return "VoxelShape" + boxes; }
}
