// Stand-in for Minecraft's DataComponentType: a typed key for item components, with its NBT form
// (save/load under its id inside an item's "components" compound; null saver = not persisted).
package net.minecraft.core.component;

import net.minecraft.nbt.CompoundTag;

public final class DataComponentType<T> {
    public interface Saver<T> { void save(CompoundTag into, String key, T value); }
    public interface Loader<T> { T load(CompoundTag from, String key); }

    private final String id;
    private final Saver<T> saver;
    private final Loader<T> loader;

    public DataComponentType(String id, Saver<T> saver, Loader<T> loader) {
        this.id = id;
        this.saver = saver;
        this.loader = loader;
    }

    public String id() { return id; }
    public boolean isTransient() { return saver == null; }

    @SuppressWarnings("unchecked")
    public void save(CompoundTag into, Object value) { saver.save(into, id, (T) value); }
    public T load(CompoundTag from) { return loader.load(from, id); }

    @Override
    public String toString() { return id; }
}
