// Stand-in for Minecraft's WritableLevelData: a level's clock and spawn point.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public interface WritableLevelData {
    long getGameTime();

    long getDayTime();

    BlockPos getSpawnPos();

    void setSpawn(BlockPos pos, float angle);
}
