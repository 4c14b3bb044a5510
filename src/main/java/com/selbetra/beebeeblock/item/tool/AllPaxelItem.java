/*
 * Base of the mod's paxels: one digging tool that mines everything in the block tag it is given
 * (the mod passes beebeeblock:mineable/paxel) at its tier's speed. The tier also decides which of
 * those blocks drop. Subclasses such as QueensPowerItem add their own right-click behaviour.
 */
package com.selbetra.beebeeblock.item.tool;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.Block;

public class AllPaxelItem extends DiggerItem {
    public AllPaxelItem(Tier tier, TagKey<Block> mineable, Item.Properties properties) {
        super(tier, mineable, properties);
    }
}
