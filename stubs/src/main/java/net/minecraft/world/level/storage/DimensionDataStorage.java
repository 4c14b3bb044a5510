// Stand-in for Minecraft's DimensionDataStorage: a level's SavedData by name, read from and written to data/<name>.dat.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DimensionDataStorage {
    private static final Logger LOGGER = LoggerFactory.getLogger(DimensionDataStorage.class);
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Path dataFolder;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
        this.dataFolder = dataFolder;
        this.registries = registries;
    }

    public Path getDataFile(String name) { return dataFolder.resolve(name + ".dat"); }

    /** The cached or stored data; null when there is none or the file cannot be read or parsed (logged). */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData cached = cache.get(name);
        if (cached != null || cache.containsKey(name)) return (T) cached;
        T loaded = read(factory, name);
        // Only data that was found is cached, so a name with no file goes back to disk on every
        // call; the game caches the miss as null.
        if (loaded != null) cache.put(name, loaded);
        return loaded;
    }

    private <T extends SavedData> T read(SavedData.Factory<T> factory, String name) {
        Path file = getDataFile(name);
        if (!Files.exists(file)) return null;
        try {
            CompoundTag root = NbtIo.readCompressed(file);
            // The tag is handed over as stored, with none of the game's data-version upgrade.
            return factory.deserializer().apply(root.getCompound("data"), registries);
        } catch (Exception e) {
            LOGGER.error("Error loading saved data: {}", name, e);
            return null;
        }
    }

    public void set(String name, SavedData data) { cache.put(name, data); }

    /** Writes every dirty entry. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data != null) data.save(getDataFile(name), registries);
        });
    }
}
