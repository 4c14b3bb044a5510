// Stand-in for Minecraft's CustomSpawner: extra per-level mob spawners (none in the stand-in).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface CustomSpawner {
    int tick(ServerLevel level, boolean spawnEnemies, boolean spawnFriendlies);
}
