/*
 * Automation side of the cosmic credit interface: its buffer takes items the interface converts
 * (isValidInput, an item the star point rules give a value); the interface moves it into its
 * input slot on each tick.
 */
package com.selbetra.beebeeblock.item.handler;

import com.selbetra.beebeeblock.block.entity.CosmicCreditInterfaceBlockEntity;

import net.minecraft.world.item.ItemStack;

public class CosmicCreditInterfaceItemHandler extends BufferItemHandler {
    private final CosmicCreditInterfaceBlockEntity blockEntity;

    public CosmicCreditInterfaceItemHandler(CosmicCreditInterfaceBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    @Override
    protected boolean accepts(ItemStack stack) {
        return this.blockEntity.isValidInput(stack);
    }

    @Override
    protected void onContentsChanged() {
        this.blockEntity.markContentsChangedFromHandler();
    }
}
