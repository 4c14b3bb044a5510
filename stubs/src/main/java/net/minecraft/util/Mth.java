// Stand-in for Minecraft's Mth: the math helpers BeebeeBlock and the stand-ins call.
package net.minecraft.util;

import net.minecraft.core.Vec3i;

public final class Mth {
    private Mth() {}

    public static int floor(double v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }

    /** Finalization step of the 32-bit MurmurHash3 (public algorithm). */
    public static int murmurHash3Mixer(int h) {
        h ^= h >>> 16;
        h *= 0x85ebca6b;
        h ^= h >>> 13;
        h *= 0xc2b2ae35;
        return h ^ h >>> 16;
    }

    /** A deterministic per-position seed: the coordinates mixed with the SplitMix64 finalizer. */
    public static long getSeed(int x, int y, int z) {
        long h = (x * 0x9E3779B97F4A7C15L) ^ (y * 0xC2B2AE3D27D4EB4FL) ^ (z * 0x165667B19E3779F9L);
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 31);
    }

    public static long getSeed(Vec3i v) { return getSeed(v.getX(), v.getY(), v.getZ()); }
}
