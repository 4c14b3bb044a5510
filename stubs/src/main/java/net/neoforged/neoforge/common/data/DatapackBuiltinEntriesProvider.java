// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: writes the entries of a RegistrySetBuilder's
// bootstraps in the mods' namespaces as data/<ns>/<registry>/<path>.json.
package net.neoforged.neoforge.common.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    // the codecs the server reads these registries' files with
    private static final Map<ResourceKey<?>, Codec<?>> CODECS = Map.of(Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC,
            Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC);
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.builder = builder;
        this.modIds = modIds;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(base -> {
            HolderLookup.Provider built = builder.build(base);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (ResourceKey<? extends Registry<?>> key : builder.getEntryKeys()) {
                Codec<Object> codec = (Codec<Object>) CODECS.get(key);
                PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, key.location().getPath());
                built.<Object>lookupOrThrow(key).listElements().filter(h -> modIds.contains(h.key().location().getNamespace()))
                        .forEach(h -> writes.add(DataProvider.saveStable(cache, codec.encodeStart(JsonOps.INSTANCE, h.value())
                                .getOrThrow(), paths.json(h.key().location()))));
            }
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() { return "Registries"; }
}
