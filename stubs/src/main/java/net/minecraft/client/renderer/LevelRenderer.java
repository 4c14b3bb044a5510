// Stand-in for Minecraft's LevelRenderer: only the box outline helper, which writes the twelve edges as line vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static void renderLineBox(PoseStack pose, VertexConsumer out, AABB box, float r, float g, float b, float a) {
        float[] xs = {(float) box.minX, (float) box.maxX};
        float[] ys = {(float) box.minY, (float) box.maxY};
        float[] zs = {(float) box.minZ, (float) box.maxZ};
        // Each edge joins two corners that differ in exactly one axis bit.
        for (int c = 0; c < 8; c++) {
            for (int axis = 0; axis < 3; axis++) {
                if ((c >> axis & 1) != 0) continue;
                int d = c | 1 << axis;
                line(pose, out, xs[c & 1], ys[c >> 1 & 1], zs[c >> 2 & 1], r, g, b, a, axis);
                line(pose, out, xs[d & 1], ys[d >> 1 & 1], zs[d >> 2 & 1], r, g, b, a, axis);
            }
        }
    }

    private static void line(PoseStack pose, VertexConsumer out, float x, float y, float z, float r, float g, float b, float a, int axis) {
        out.addVertex(pose.last(), x, y, z).setColor(r, g, b, a)
                .setNormal(pose.last(), axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0);
    }
}
