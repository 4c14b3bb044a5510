/*
 * Keeps two tables that map item ids to long values in static fields. replace swaps both tables
 * and clear empties them. The two getters look up a stack's registry id and return 0 for empty
 * stacks or unlisted items.
 */
package com.selbetra.beebeeblock.starpoint;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ClientStarPointRuleCache {
    private static Map<ResourceLocation, Long> starPointValues = Map.of();
    private static Map<ResourceLocation, Long> replicationCosts = Map.of();

    private ClientStarPointRuleCache() {
    }

    /**
     * Both arguments are copied into immutable maps, so later changes to the caller's maps don't
     * show up here. Map.copyOf throws on null keys or values.
     */
    public static void replace(Map<ResourceLocation, Long> newStarPointValues, Map<ResourceLocation, Long> newReplicationCosts) {
        starPointValues = Map.copyOf(newStarPointValues);
        replicationCosts = Map.copyOf(newReplicationCosts);
    }

    public static void clear() {
        starPointValues = Map.of();
        replicationCosts = Map.of();
    }

    public static long getStarPointValue(ItemStack stack) {
        if (stack.isEmpty()) {
            return 0L;
        }
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return starPointValues.getOrDefault(itemId, 0L);
    }

    public static long getReplicationCost(ItemStack stack) {
        if (stack.isEmpty()) {
            return 0L;
        }
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return replicationCosts.getOrDefault(itemId, 0L);
    }
}
