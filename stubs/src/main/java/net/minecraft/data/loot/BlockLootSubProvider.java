// Stand-in for Minecraft's BlockLootSubProvider: collects one loot table per known block.
package net.minecraft.data.loot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;

public abstract class BlockLootSubProvider {
    protected final Set<Item> explosionResistant;
    protected final FeatureFlagSet enabledFeatures;
    protected final HolderLookup.Provider registries;
    private final Map<ResourceKey<LootTable>, LootTable> map = new HashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
        this.explosionResistant = explosionResistant;
        this.enabledFeatures = enabledFeatures;
        this.registries = registries;
    }

    protected abstract void generate();

    protected Iterable<Block> getKnownBlocks() {
        return BuiltInRegistries.BLOCK;
    }

    protected void dropSelf(Block block) {
        // One roll of the block's item with no condition; the game's dropSelf also requires the
        // block to survive an explosion.
        add(block, new LootTable(List.of(new LootTable.Pool(1, 1, List.of(new LootTable.Entry(block.asItem(), 1, 1, 1))))));
    }

    protected void add(Block block, LootTable table) {
        map.put(lootTable(block), table);
    }

    /** blocks/<path> in the block's namespace. */
    public static ResourceKey<LootTable> lootTable(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()));
    }

    /** Runs generate() and hands out a table for every known block; fails as the game does on a gap. */
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable> output) {
        generate();
        // Every known block needs a table here; the game skips blocks disabled by the feature
        // flags or without a loot table.
        for (Block block : getKnownBlocks()) {
            ResourceKey<LootTable> key = lootTable(block);
            LootTable table = map.remove(key);
            if (table == null) throw new IllegalStateException("Missing loottable '" + key.location() + "' for '" + BuiltInRegistries.BLOCK.getKey(block) + "'");
            output.accept(key, table);
        }
        if (!map.isEmpty()) throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
    }
}
