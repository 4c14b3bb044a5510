// Stand-in for Mojang's VertexConsumer: the vertex builder calls; pose variants transform with joml.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int r, int g, int b, int a);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setUv1(int u, int v);

    VertexConsumer setUv2(int u, int v);

    VertexConsumer setNormal(float x, float y, float z);

    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        return addVertex(p.x, p.y, p.z);
    }

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        return addVertex(pose.pose(), x, y, z);
    }

    default VertexConsumer setColor(int argb) {
        return setColor(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
    }

    default VertexConsumer setColor(float r, float g, float b, float a) {
        return setColor((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }

    default VertexConsumer setLight(int packed) {
        return setUv2(packed & 0xffff, packed >> 16 & 0xffff);
    }

    default VertexConsumer setOverlay(int packed) {
        return setUv1(packed & 0xffff, packed >> 16 & 0xffff);
    }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f n = pose.normal().transform(x, y, z, new Vector3f()).normalize();
        return setNormal(n.x, n.y, n.z);
    }

    /** Emits the quad's four corners through the pose, tinted and lit as given. */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int light, int overlay) {
        float[] v = quad.corners();
        float[] n = quad.normal();
        for (int i = 0; i < 4; i++) {
            // Each corner gets exactly the light passed in; NeoForge's version also merges in any
            // light baked into the quad's vertices.
            addVertex(pose, v[i * 5], v[i * 5 + 1], v[i * 5 + 2]).setColor(r, g, b, a)
                    .setUv(v[i * 5 + 3], v[i * 5 + 4]).setOverlay(overlay).setLight(light)
                    .setNormal(pose, n[0], n[1], n[2]);
        }
    }
}
