// Stand-in for Minecraft's WorldData: the save's global data (level.dat).
package net.minecraft.world.level.storage;

public interface WorldData {
    ServerLevelData overworldData();

    boolean isDebugWorld();

    /** The world seed (kept here rather than in world generation options). */
    long getSeed();
}
