/*
 * Holds the registry keys for the holo hive level and its dimension type, which share the id
 * beebeeblock:holo_hive; the teleport code compares dimensions against the level key.
 */
package com.selbetra.beebeeblock.world.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public final class HoloHiveDimensions {
    public static final ResourceKey<Level> HOLO_HIVE_LEVEL = ResourceKey.create(
            Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath("beebeeblock", "holo_hive")
    );

    public static final ResourceKey<DimensionType> HOLO_HIVE_TYPE = ResourceKey.create(
            Registries.DIMENSION_TYPE,
            ResourceLocation.fromNamespaceAndPath("beebeeblock", "holo_hive")
    );

    private HoloHiveDimensions() {
    }
}
