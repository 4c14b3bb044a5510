// Stand-in for Minecraft's LootTableProvider: writes its sub-providers' tables as data/<ns>/loot_table/<path>.json.
package net.minecraft.data.loot;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTableProvider implements DataProvider {
    public record SubProviderEntry(Function<HolderLookup.Provider, BlockLootSubProvider> provider, LootContextParamSet paramSet) {
    }

    private final PackOutput.PathProvider paths;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;

    /**
     * requiredTables is ignored here; the game fails when a required table is not generated.
     */
    public LootTableProvider(PackOutput output, Set<ResourceKey<LootTable>> requiredTables, List<SubProviderEntry> subProviders,
            CompletableFuture<HolderLookup.Provider> registries) {
        this.paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_table");
        this.subProviders = subProviders;
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> writes = new ArrayList<>();
        for (SubProviderEntry entry : subProviders) {
            // Every param set but BLOCK is written as entity, unlike the game, which names each
            // set.
            String type = entry.paramSet() == LootContextParamSets.BLOCK ? "minecraft:block" : "minecraft:entity";
            entry.provider().apply(registries.join()).generate((key, table) ->
                    writes.add(DataProvider.saveStable(cache, table.toJson(type), paths.json(key.location()))));
        }
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() { return "Loot Tables"; }
}
