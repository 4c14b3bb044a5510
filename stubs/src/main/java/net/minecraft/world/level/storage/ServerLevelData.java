// Stand-in for Minecraft's ServerLevelData: server-side level data with a settable clock.
package net.minecraft.world.level.storage;

public interface ServerLevelData extends WritableLevelData {
    void setGameTime(long time);

    void setDayTime(long time);
}
