// Stand-in for NeoForge's DeferredHolder: a registry entry looked up by id once registration has run.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T>, Holder<R> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // The registry is searched on every call, whereas NeoForge binds the value once and reuses
        // it.
        Registry<R> registry = (Registry<R>) BuiltInRegistries.byKey(key.registry());
        R value = registry == null ? null : registry.get(key.location());
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + key.location());
        }
        return (T) value;
    }

    public T value() {
        return get();
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key.location() + "}";
    }
}
