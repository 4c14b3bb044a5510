/*
 * Automation side of the honeycomb generator: its buffer takes combs the generator would accept
 * right now (HoneycombGeneratorBlockEntity canAcceptComb, so the same kind as the cached comb); the
 * generator empties it into its comb cache on each tick.
 */
package com.selbetra.beebeeblock.item.handler;

import com.selbetra.beebeeblock.block.entity.HoneycombGeneratorBlockEntity;

import net.minecraft.world.item.ItemStack;

public class GeneratorItemHandler extends BufferItemHandler {
    private final HoneycombGeneratorBlockEntity blockEntity;

    public GeneratorItemHandler(HoneycombGeneratorBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    @Override
    protected boolean accepts(ItemStack stack) {
        return this.blockEntity.canAcceptComb(stack);
    }

    @Override
    protected void onContentsChanged() {
        this.blockEntity.markContentsChangedFromHandler();
    }
}
