// Stand-in for Minecraft's ChunkProgressListener: told as spawn chunks are prepared.
package net.minecraft.server.level.progress;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.status.ChunkStatus;

import org.jetbrains.annotations.Nullable;

public interface ChunkProgressListener {
    void updateSpawnPos(ChunkPos pos);

    void onStatusChange(ChunkPos pos, @Nullable ChunkStatus status);

    void start();

    void stop();
}
