// Stand-in for Minecraft's LevelStorageSource: a folder of worlds; an access is one world's folder.
package net.minecraft.world.level.storage;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class LevelStorageSource {
    public static class LevelStorageAccess implements AutoCloseable {
        private final Path levelDirectory;

        public LevelStorageAccess(String levelId, Path levelDirectory) {
            this.levelDirectory = levelDirectory;
        }

        public Path getLevelPath(LevelResource resource) { return levelDirectory.resolve(resource.id()).normalize(); }

        /** The overworld lives in the world folder, the nether in DIM-1, the end in DIM1, others under dimensions/ns/path. */
        public Path getDimensionPath(ResourceKey<Level> dimension) {
            if (dimension.equals(Level.OVERWORLD)) return levelDirectory;
            if (dimension.equals(Level.NETHER)) return levelDirectory.resolve("DIM-1");
            if (dimension.equals(Level.END)) return levelDirectory.resolve("DIM1");
            return levelDirectory.resolve("dimensions").resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath());
        }

        @Override
        public void close() {}
    }
}
