// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: writes a RegistrySetBuilder's entries of the mods as data JSON.
package net.neoforged.neoforge.common.data;

import java.util.*;
import java.util.concurrent.CompletableFuture;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private static final Map<ResourceKey<?>, Codec<?>> CODECS = Map.of(Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC,
            Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC);
    private final PackOutput output;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    /**
     * The registries future is ignored here; NeoForge patches that lookup with the builder's
     * entries.
     */
    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.builder = builder;
        this.modIds = modIds;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> writes = new ArrayList<>();
        for (Registry<?> built : builder.build()) {
            Registry<Object> registry = (Registry<Object>) built;
            // Only configured and placed features have a codec in this stub, while NeoForge writes
            // every datapack registry the builder fills.
            Codec<Object> codec = (Codec<Object>) CODECS.get(registry.key());
            var paths = output.createPathProvider(PackOutput.Target.DATA_PACK, registry.key().location().getPath());
            registry.keySet().stream().filter(id -> modIds.contains(id.getNamespace())).forEach(id -> writes.add(DataProvider.saveStable(
                    cache, codec.encodeStart(JsonOps.INSTANCE, registry.get(id)).getOrThrow(), paths.json(id))));
        }
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() { return "Registries"; }
}
