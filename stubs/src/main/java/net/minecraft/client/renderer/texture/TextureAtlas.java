// Stand-in for Minecraft's TextureAtlas: hands out one sprite per texture name, each in its own cell of a 64x64 grid.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    private static final int CELLS = 64;
    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        // Any name not seen yet gets a fresh cell, where the game's atlas returns its
        // missing-texture sprite for an unknown name.
        return sprites.computeIfAbsent(name, n -> {
            int i = sprites.size();
            float u = (i % CELLS) / (float) CELLS;
            float v = (i / CELLS % CELLS) / (float) CELLS;
            return new TextureAtlasSprite(location, n, u, v, u + 1f / CELLS, v + 1f / CELLS);
        });
    }
}
