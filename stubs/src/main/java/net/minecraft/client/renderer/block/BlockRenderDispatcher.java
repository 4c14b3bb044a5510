// Stand-in for Minecraft's BlockRenderDispatcher: every block state gets a cached full-cube model whose faces all
// use the sprite "<namespace>:block/<path>" of the block's id, untinted.
package net.minecraft.client.renderer.block;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final Map<BlockState, BakedModel> models = new HashMap<>();

    public BakedModel getBlockModel(BlockState state) {
        // Every state gets a full textured cube here, whatever its blockstate model says, so
        // slabs, stairs or cross-shaped plants render as cubes; the game looks each state's model
        // up in its baked model set.
        return models.computeIfAbsent(state, s -> {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(s.getBlock());
            TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS)
                    .apply(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath()));
            return new Cube(sprite);
        });
    }

    private static final class Cube implements BakedModel {
        private final TextureAtlasSprite sprite;
        private final Map<Direction, List<BakedQuad>> faces = new EnumMap<>(Direction.class);

        Cube(TextureAtlasSprite sprite) {
            this.sprite = sprite;
            for (Direction d : Direction.values()) faces.put(d, List.of(face(d)));
        }

        private BakedQuad face(Direction d) {
            // Corners of the unit cube face, counter-clockwise seen from outside.
            float[][] p = switch (d) {
                case DOWN -> new float[][] {{0, 0, 1}, {0, 0, 0}, {1, 0, 0}, {1, 0, 1}};
                case UP -> new float[][] {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}};
                case NORTH -> new float[][] {{1, 1, 0}, {1, 0, 0}, {0, 0, 0}, {0, 1, 0}};
                case SOUTH -> new float[][] {{0, 1, 1}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}};
                case WEST -> new float[][] {{0, 1, 0}, {0, 0, 0}, {0, 0, 1}, {0, 1, 1}};
                case EAST -> new float[][] {{1, 1, 1}, {1, 0, 1}, {1, 0, 0}, {1, 1, 0}};
            };
            float[] us = {sprite.getU0(), sprite.getU0(), sprite.getU1(), sprite.getU1()};
            float[] vs = {sprite.getV0(), sprite.getV1(), sprite.getV1(), sprite.getV0()};
            float[] c = new float[20];
            for (int i = 0; i < 4; i++) {
                System.arraycopy(p[i], 0, c, i * 5, 3);
                c[i * 5 + 3] = us[i];
                c[i * 5 + 4] = vs[i];
            }
            // A tint index of -1 leaves every face untinted, so grass or leaves show no biome
            // colour here, unlike the game's models.
            return new BakedQuad(c, -1, d, sprite);
        }

        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) {
            return side == null ? List.of() : faces.get(side);
        }

        @Override
        public TextureAtlasSprite getParticleIcon() {
            return sprite;
        }
    }
}
