// Stand-in for Minecraft's Blender: the stand-in never blends old terrain, so only the empty one exists.
package net.minecraft.world.level.levelgen.blending;

public class Blender {
    private static final Blender EMPTY = new Blender();

    private Blender() {
    }

    public static Blender empty() {
        return EMPTY;
    }
}
