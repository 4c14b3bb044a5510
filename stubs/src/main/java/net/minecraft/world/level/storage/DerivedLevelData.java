// Stand-in for Minecraft's DerivedLevelData: a dimension's data that reads through to the overworld's
// (time and spawn follow the overworld; setters do nothing).
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public class DerivedLevelData implements ServerLevelData {
    private final ServerLevelData wrapped;

    public DerivedLevelData(WorldData worldData, ServerLevelData wrapped) { this.wrapped = wrapped; }

    @Override public long getGameTime() { return wrapped.getGameTime(); }
    @Override public long getDayTime() { return wrapped.getDayTime(); }
    @Override public BlockPos getSpawnPos() { return wrapped.getSpawnPos(); }
    @Override public void setSpawn(BlockPos pos, float angle) {}
    @Override public void setGameTime(long time) {}
    @Override public void setDayTime(long time) {}
}
