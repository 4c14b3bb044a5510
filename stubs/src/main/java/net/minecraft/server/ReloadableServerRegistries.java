// Stand-in for Minecraft's ReloadableServerRegistries: data loaded per reload (loot tables).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}

    public static class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new LinkedHashMap<>();

        /** The loot table, or LootTable.EMPTY when none is loaded under that key. */
        public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, LootTable.EMPTY); }

        public void setLootTable(ResourceKey<LootTable> key, LootTable table) { lootTables.put(key, table); }
    }
}
