/*
 * Holds a fluid tag key for honey, so code can check fluids against it.
 */
package com.selbetra.beebeeblock.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;

public final class ModFluidTags {
    /**
     * Uses the shared "c" namespace, so honey fluids that other mods tag there also match.
     */
    public static final TagKey<Fluid> HONEY = TagKey.create(
        Registries.FLUID,
        ResourceLocation.fromNamespaceAndPath("c", "honey"));

    private ModFluidTags() {
    }
}
