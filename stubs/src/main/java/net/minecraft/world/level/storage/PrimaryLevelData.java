// Stand-in for Minecraft's PrimaryLevelData: the overworld's data and the save's global data, stored in level.dat.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class PrimaryLevelData implements ServerLevelData, WorldData {
    private final long seed;
    private long gameTime;
    private long dayTime;
    private BlockPos spawnPos = BlockPos.ZERO;

    public PrimaryLevelData(long seed) { this.seed = seed; }

    @Override public ServerLevelData overworldData() { return this; }
    @Override public boolean isDebugWorld() { return false; }
    @Override public long getSeed() { return seed; }
    @Override public long getGameTime() { return gameTime; }
    @Override public long getDayTime() { return dayTime; }
    @Override public void setGameTime(long time) { gameTime = time; }
    @Override public void setDayTime(long time) { dayTime = time; }
    @Override public BlockPos getSpawnPos() { return spawnPos; }
    /**
     * The angle is dropped here; the game keeps it as the spawn angle.
     */
    @Override public void setSpawn(BlockPos pos, float angle) { spawnPos = pos.immutable(); }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("Seed", seed);
        tag.putLong("Time", gameTime);
        tag.putLong("DayTime", dayTime);
        // Spawn is one packed long here, while the game's level.dat holds SpawnX, SpawnY, SpawnZ
        // and SpawnAngle as separate ints.
        tag.putLong("Spawn", spawnPos.asLong());
        return tag;
    }

    public static PrimaryLevelData load(CompoundTag tag) {
        PrimaryLevelData data = new PrimaryLevelData(tag.getLong("Seed"));
        data.gameTime = tag.getLong("Time");
        data.dayTime = tag.getLong("DayTime");
        data.spawnPos = BlockPos.of(tag.getLong("Spawn"));
        return data;
    }
}
