// Stand-in for Minecraft's RegistryFileCodec: a registry entry written as its id, or inline.
// Data-pack files name entries of other registries (a dimension names its dimension_type, a biome
// source its biome); parse(...) makes those registries visible while a file is decoded.
package net.minecraft.resources;

import java.util.Optional;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;

public final class RegistryFileCodec {
    private static final ThreadLocal<HolderLookup.Provider> LOOKUP = new ThreadLocal<>();

    private RegistryFileCodec() {
    }

    /** Decodes json with codec, resolving registry ids through registries. */
    public static <T> DataResult<T> parse(Codec<T> codec, JsonElement json, HolderLookup.Provider registries) {
        HolderLookup.Provider previous = LOOKUP.get();
        LOOKUP.set(registries);
        try {
            return codec.parse(JsonOps.INSTANCE, json);
        } finally {
            LOOKUP.set(previous);
        }
    }

    /** An id resolved in registry, or (direct != null) an inline value. */
    public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> registry, Codec<E> direct) {
        return Codec.of(in -> {
            if (!(in instanceof String s)) {
                return direct == null ? DataResult.error(() -> "Expected an id of " + registry.location() + ": " + in)
                        : direct.read(in).map(Holder::direct);
            }
            return ResourceLocation.read(s).flatMap(id -> {
                HolderLookup.Provider lookup = LOOKUP.get();
                if (lookup == null) return DataResult.error(() -> "No registries to resolve " + id + " in " + registry.location());
                Optional<? extends Holder<E>> holder = lookup.<E>lookup(registry).flatMap(r -> r.get(ResourceKey.create(registry, id)));
                return holder.<DataResult<Holder<E>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown " + registry.location() + " entry: " + id));
            });
        }, holder -> holder.unwrapKey().<DataResult<Object>>map(k -> DataResult.success(k.location().toString()))
                .orElseGet(() -> direct == null ? DataResult.error(() -> "Unregistered value in " + registry.location())
                        : direct.write(holder.value())));
    }
}
