/*
 * Defines the block tag key for blocks in the beebeeblock namespace at path mineable/paxel, which
 * code elsewhere can test block states against.
 */
package com.selbetra.beebeeblock.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class ModBlockTags {
    public static final TagKey<Block> MINEABLE_WITH_PAXEL = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("beebeeblock", "mineable/paxel")
    );

    private ModBlockTags() {
    }
}
