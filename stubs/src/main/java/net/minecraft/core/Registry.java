// Stand-in for Minecraft's Registry: id <-> value tables in registration order.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    /** Adds an entry; throws when the id or the value is already registered. */
    T register(ResourceLocation id, T value);

    static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        registry.register(ResourceLocation.parse(id), value);
        return value;
    }

    /** The value, or null. */
    T get(ResourceLocation id);

    /** The id, or null for an unregistered value. */
    ResourceLocation getKey(T value);

    Set<ResourceLocation> keySet();

    Stream<Holder.Reference<T>> holders();

    default Stream<T> stream() { return holders().map(Holder.Reference::value); }

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    default Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return getHolder(key.location()); }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) { return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key)); }

    default Holder<T> wrapAsHolder(T value) {
        ResourceLocation id = getKey(value);
        return id == null ? Holder.direct(value) : getHolder(id).<Holder<T>>map(h -> h).orElse(Holder.direct(value));
    }

    default Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) { return holders().filter(h -> h.is(tag)).<Holder<T>>map(h -> h).toList(); }

    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(id -> Optional.ofNullable(get(id)).map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key().location() + ": " + id)), this::getKey);
    }

    default HolderLookup.RegistryLookup<T> asLookup() {
        Registry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return self.key(); }
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return self.getHolder(key); }
            @Override public Stream<Holder.Reference<T>> listElements() { return self.holders(); }
        };
    }
}
