// Stand-in for Minecraft's RegistrySetBuilder: data-driven registries filled by bootstrap functions, in order.
package net.minecraft.core;

import java.util.*;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    public interface RegistryBootstrap<T> { void run(BootstrapContext<T> context); }

    private final Map<ResourceKey<?>, RegistryBootstrap<?>> entries = new LinkedHashMap<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.put(key, bootstrap);
        return this;
    }

    /** New registries filled by their bootstraps; lookups see them, then the built-in ones. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Registry<?>> build() {
        List<Registry<?>> built = new ArrayList<>();
        entries.keySet().forEach(key -> built.add(new MappedRegistry<>((ResourceKey) key)));
        RegistryAccess access = new RegistryAccess.ImmutableRegistryAccess(built);
        // Bootstraps run in add order, and lookups see only entries already registered, whereas
        // Minecraft hands out references bound later, so order does not matter there.
        for (Registry registry : built) {
            entries.get(registry.key()).run(new BootstrapContext() {
                public Holder register(ResourceKey key, Object value) {
                    registry.register(key.location(), value);
                    return registry.getHolderOrThrow(key);
                }

                public HolderGetter lookup(ResourceKey key) { return access.lookupOrThrow(key); }
            });
        }
        return built;
    }
}
