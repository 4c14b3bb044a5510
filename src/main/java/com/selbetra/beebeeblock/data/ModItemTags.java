/*
 * Holds the mod's own item tag key that marks items as queen guard items.
 */
package com.selbetra.beebeeblock.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModItemTags {
    /**
     * Items join this tag through tag data files, not through code.
     */
    public static final TagKey<Item> QUEEN_GUARD = TagKey.create(
        Registries.ITEM,
        ResourceLocation.fromNamespaceAndPath("beebeeblock", "queen_guard")
    );
    private ModItemTags() {
    }
}
