// Stand-in for Minecraft's RegistrySetBuilder: data-driven registries filled by bootstrap functions, in order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistrySetBuilder {
    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private final Map<ResourceKey<? extends Registry<?>>, RegistryBootstrap<?>> entries = new LinkedHashMap<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.put(key, bootstrap);
        return this;
    }

    public List<ResourceKey<? extends Registry<?>>> getEntryKeys() { return List.copyOf(entries.keySet()); }

    /** Runs each bootstrap into a new registry; lookups see the registries built so far, then base. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public HolderLookup.Provider build(HolderLookup.Provider base) {
        Map<ResourceLocation, Registry<?>> built = new LinkedHashMap<>();
        HolderLookup.Provider lookup = new HolderLookup.Provider() {
            @Override
            public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                Registry<T> registry = (Registry<T>) built.get(key.location());
                return registry != null ? Optional.of(registry.asLookup()) : base.lookup(key);
            }
        };
        entries.forEach((key, bootstrap) -> {
            MappedRegistry<Object> registry = new MappedRegistry<>((ResourceKey) key);
            built.put(key.location(), registry);
            ((RegistryBootstrap<Object>) bootstrap).run(new BootstrapContext<>() {
                @Override
                public Holder<Object> register(ResourceKey<Object> id, Object value) {
                    registry.register(id.location(), value);
                    return registry.getHolderOrThrow(id);
                }

                @Override
                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
                    return lookup.lookupOrThrow(registryKey);
                }
            });
        });
        return lookup;
    }
}
