// Stand-in for Minecraft's RegistryAccess: the registries a server or level sees (given ones first, then built-in).
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.location()));
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> root) {
        return new ImmutableRegistryAccess(root.stream().<Registry<?>>map(r -> r).toList());
    }

    interface Frozen extends RegistryAccess {}

    /** Holds the given registries (e.g. the data pack's dimension types, biomes, level stems); others come from BuiltInRegistries. */
    class ImmutableRegistryAccess implements Frozen {
        private final Map<ResourceLocation, Registry<?>> registries = new LinkedHashMap<>();

        public ImmutableRegistryAccess(Collection<? extends Registry<?>> registries) {
            for (Registry<?> r : registries) this.registries.put(r.key().location(), r);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> r = registries.get(key.location());
            // Minecraft's ImmutableRegistryAccess answers only from the registries it was given,
            // while this stub falls back to the built-in ones.
            return Optional.ofNullable((Registry<E>) (r != null ? r : BuiltInRegistries.byKey(key)));
        }
    }
}
