/*
 * Exposes a `StarPointChamberBlockEntity`'s output stack as a single extract-only slot. Insertion
 * always hands the stack back unchanged, and `isItemValid` refuses everything. Extraction reads
 * the block entity's output stack, shrinks that same object when not simulating, and then tells
 * the block entity through `markContentsChangedFromHandler`.
 */
package com.selbetra.beebeeblock.item.handler;

import com.selbetra.beebeeblock.block.entity.StarPointChamberBlockEntity;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class StarPointChamberItemHandler implements IItemHandler {
    private final StarPointChamberBlockEntity blockEntity;

    public StarPointChamberItemHandler(StarPointChamberBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    @Override
    public int getSlots() {
        return 1;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        if (slot != 0) {
            return ItemStack.EMPTY;
        }
        return this.blockEntity.getOutputStack();
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        // Any slot other than 0, or a non-positive amount, yields nothing.
        if (slot != 0 || amount <= 0) {
            return ItemStack.EMPTY;
        }

        ItemStack outputStack = this.blockEntity.getOutputStack();
        if (outputStack.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // Caps the extraction at what is present. For example, asking for 64 from a stack of 10
        // returns a copy of 10.
        int extracted = Math.min(amount, outputStack.getCount());
        ItemStack result = outputStack.copyWithCount(extracted);

        if (!simulate) {
            // Shrinks the stack returned by `getOutputStack` in place. An empty result is then
            // replaced with `ItemStack.EMPTY` in `OUTPUT_SLOT`.
            outputStack.shrink(extracted);
            if (outputStack.isEmpty()) {
                this.blockEntity.getInventory().setItem(StarPointChamberBlockEntity.OUTPUT_SLOT, ItemStack.EMPTY);
            }
            this.blockEntity.markContentsChangedFromHandler();
        }
        return result;
    }

    @Override
    public int getSlotLimit(int slot) {
        // Reports 64 whatever the slot number or the item's own stack limit.
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return false;
    }
}
