// Stand-in for Minecraft's VerticalAnchor: a Y position; the mod only uses absolute ones.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

public final class VerticalAnchor {
    /** Data-pack JSON: {"absolute": y}. */
    public static final Codec<VerticalAnchor> CODEC = Codec.INT.fieldOf("absolute").xmap(VerticalAnchor::absolute, VerticalAnchor::y).codec();
    private final int y;

    private VerticalAnchor(int y) {
        this.y = y;
    }

    public static VerticalAnchor absolute(int y) {
        return new VerticalAnchor(y);
    }

    public int y() {
        return y;
    }

    @Override
    public String toString() {
        return "absolute " + y;
    }
}
