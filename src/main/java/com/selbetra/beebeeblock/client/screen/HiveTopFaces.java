/*
 * Caches the sprite and opaque ARGB tint of each of 32 NeoHivePalette variants' upward-facing
 * model face. It draws them as flat textured squares in the GUI. refresh must run before tile or
 * grid, because those read only the cached arrays. grid lays out a whole 256-cell floor in the
 * same z*16+x order the drawing grid uses, then flushes.
 */
package com.selbetra.beebeeblock.client.screen;

import com.selbetra.beebeeblock.world.neo.NeoHivePalette;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix4f;

final class HiveTopFaces {
    private final TextureAtlasSprite[] sprites = new TextureAtlasSprite[32];
    private final int[] tints = new int[32];
    private TextureAtlasSprite reference;

    /**
     * Change is detected by comparing the identity of variant 0's particle sprite against the one
     * saved last time. A new sprite object triggers a full rebuild of all 32 entries.
     */
    void refresh(Minecraft minecraft) {
        BlockRenderDispatcher models = minecraft.getBlockRenderer();
        TextureAtlasSprite current = models.getBlockModel(NeoHivePalette.state(0))
                .getParticleIcon(ModelData.EMPTY);
        // Cached sprites stay valid until the atlas is reloaded.
        if (reference != null && reference == current) return;
        for (int variant = 0; variant < sprites.length; variant++) {
            BlockState state = NeoHivePalette.state(variant);
            BakedModel model = models.getBlockModel(state);
            // Quads culled to the UP face are preferred. If there are none, unculled quads facing
            // up are used, and the particle icon is the last fallback. A fixed seed of 0 keeps the
            // quad choice the same on every rebuild.
            List<BakedQuad> topQuads = model.getQuads(state, Direction.UP,
                    RandomSource.create(0L), ModelData.EMPTY, null);
            BakedQuad top = topQuads.isEmpty()
                    ? model.getQuads(state, null, RandomSource.create(0L),
                            ModelData.EMPTY, null).stream()
                    .filter(quad -> quad.getDirection() == Direction.UP)
                    .findFirst().orElse(null)
                    : topQuads.getFirst();
            sprites[variant] = top == null ? model.getParticleIcon(ModelData.EMPTY)
                    : top.getSprite();
            // Tinted faces ask the block colour handler with no level or position. Untinted faces
            // get white, which leaves the sprite unchanged.
            int tint = top != null && top.isTinted()
                    ? minecraft.getBlockColors().getColor(state, null, null, top.getTintIndex())
                    : 0xFFFFFFFF;
            // For variant 16, when a level is loaded, the grass colour of the
            // beebeeblock:holo_hive biome at (0, 0) replaces the block colour. Without a level, or
            // if that biome is absent, the block colour stays.
            if (variant == 16 && top != null && top.isTinted() && minecraft.level != null) {
                Biome biome = minecraft.level.registryAccess()
                        .registryOrThrow(Registries.BIOME)
                        .get(ResourceLocation.fromNamespaceAndPath("beebeeblock",
                                "holo_hive"));
                if (biome != null) tint = biome.getGrassColor(0.0, 0.0);
            }
            // The alpha byte is forced to full so the tile is never drawn transparent.
            tints[variant] = 0xFF000000 | tint;
        }
        // Saved only after the loop, so the next call skips the work until the sprite changes.
        reference = current;
    }

    /**
     * The whole sprite is stretched over a scale-sized square. Its corners go top-left,
     * bottom-left, bottom-right, top-right, through a text render type keyed to the sprite's
     * atlas.
     */
    void tile(GuiGraphics graphics, int variant, int x, int y, int scale) {
        TextureAtlasSprite sprite = sprites[variant];
        VertexConsumer buffer = graphics.bufferSource()
                .getBuffer(RenderType.text(sprite.atlasLocation()));
        Matrix4f pose = graphics.pose().last().pose();
        int color = tints[variant];
        vertex(buffer, pose, x, y, sprite.getU0(), sprite.getV0(), color);
        vertex(buffer, pose, x, y + scale, sprite.getU0(), sprite.getV1(), color);
        vertex(buffer, pose, x + scale, y + scale, sprite.getU1(), sprite.getV1(), color);
        vertex(buffer, pose, x + scale, y, sprite.getU1(), sprite.getV0(), color);
    }

    void grid(GuiGraphics graphics, byte[] cells, int x, int y, int scale) {
        for (int i = 0; i < cells.length; i++) {
            tile(graphics, cells[i], x + i % 16 * scale, y + i / 16 * scale, scale);
        }
        // Flushing makes the queued tiles draw before any GUI elements rendered after the grid.
        graphics.flush();
    }

    /**
     * Every vertex sits at z 0 with the same fixed light value, so the tint colour alone sets the
     * shading.
     */
    private static void vertex(VertexConsumer buffer, Matrix4f pose,
                              int x, int y, float u, float v, int color) {
        buffer.addVertex(pose, x, y, 0.0F).setColor(color)
                .setUv(u, v).setLight(15728880);
    }
}
