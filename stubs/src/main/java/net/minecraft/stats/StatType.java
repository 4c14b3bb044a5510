// Stand-in for Minecraft's StatType: a family of statistics keyed by a value (an item, a block...).
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class StatType<T> {
    private final ResourceLocation id;
    private final Map<T, Stat<T>> stats = new IdentityHashMap<>();

    public StatType(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Stat<T> get(T value) {
        return stats.computeIfAbsent(value, v -> new Stat<>(this, v));
    }
}
