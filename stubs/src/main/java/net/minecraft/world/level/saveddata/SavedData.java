// Stand-in for Minecraft's SavedData: world data kept in data/<name>.dat, written when dirty.
package net.minecraft.world.level.saveddata;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

    public void setDirty() { setDirty(true); }
    public void setDirty(boolean dirty) { this.dirty = dirty; }

    /** Writes {"data": save(...), "DataVersion": n} (gzip NBT) when dirty. */
    public void save(Path file, HolderLookup.Provider registries) {
        if (!dirty) return;
        CompoundTag root = new CompoundTag();
        root.put("data", save(new CompoundTag(), registries));
        root.putInt("DataVersion", 3955);
        try {
            NbtIo.writeCompressed(root, file);
        } catch (IOException e) {
            // A failed write throws here and leaves the data dirty, while the game logs the error
            // and still clears the dirty flag.
            throw new java.io.UncheckedIOException("Could not save data " + file, e);
        }
        setDirty(false);
    }

    public record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer) {}
}
