// Stand-in for Minecraft's BakedQuad: four corners (x, y, z, u, v each), a face, a sprite and a tint index.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    private final float[] corners;
    private final int tintIndex;
    private final Direction direction;
    private final TextureAtlasSprite sprite;

    public BakedQuad(float[] corners, int tintIndex, Direction direction, TextureAtlasSprite sprite) {
        this.corners = corners;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
    }

    /** 20 floats: x, y, z, u, v for each of the four corners. */
    public float[] corners() {
        return corners;
    }

    public float[] normal() {
        return switch (direction) {
            case DOWN -> new float[] {0, -1, 0};
            case UP -> new float[] {0, 1, 0};
            case NORTH -> new float[] {0, 0, -1};
            case SOUTH -> new float[] {0, 0, 1};
            case WEST -> new float[] {-1, 0, 0};
            case EAST -> new float[] {1, 0, 0};
        };
    }

    public boolean isTinted() {
        return tintIndex != -1;
    }

    public int getTintIndex() {
        return tintIndex;
    }

    public Direction getDirection() {
        return direction;
    }

    public TextureAtlasSprite getSprite() {
        return sprite;
    }
}
