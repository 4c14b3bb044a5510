// Stand-in for Minecraft's MultiBufferSource: BufferSource counts the vertices written to each render type.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, int[]> pending = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            int[] count = pending.computeIfAbsent(type, t -> new int[1]);
            return new VertexConsumer() {
                // Only counts vertices; the colour, uv and normal values are dropped, whereas the
                // game's buffers store every attribute and draw it when the batch ends.
                public VertexConsumer addVertex(float x, float y, float z) {
                    count[0]++;
                    return this;
                }

                public VertexConsumer setColor(int r, int g, int b, int a) {
                    return this;
                }

                public VertexConsumer setUv(float u, float v) {
                    return this;
                }

                public VertexConsumer setUv1(int u, int v) {
                    return this;
                }

                public VertexConsumer setUv2(int u, int v) {
                    return this;
                }

                public VertexConsumer setNormal(float x, float y, float z) {
                    return this;
                }
            };
        }

        /** Vertices written per render type since the last endBatch, in first-use order; clears them. */
        public Map<RenderType, Integer> endBatch() {
            Map<RenderType, Integer> out = new LinkedHashMap<>();
            pending.forEach((t, c) -> {
                if (c[0] > 0) out.put(t, c[0]);
            });
            pending.clear();
            return out;
        }
    }
}
