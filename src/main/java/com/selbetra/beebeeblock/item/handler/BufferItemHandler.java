/*
 * Automation side of a machine: one buffer slot that pipes and hoppers can fill. Only what the
 * machine accepts right now goes in, and only on top of an equal stack; the machine empties the
 * buffer on its tick. Nothing can be taken back out. Inserting reports the change to the machine;
 * setStackInSlot is the block entity's own access and reports nothing.
 */
package com.selbetra.beebeeblock.item.handler;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public abstract class BufferItemHandler implements IItemHandler {
    private ItemStack buffer = ItemStack.EMPTY;

    /** Whether the machine would take this stack into its buffer now. */
    protected abstract boolean accepts(ItemStack stack);

    /** Reports an insert to the machine. */
    protected abstract void onContentsChanged();

    @Override
    public int getSlots() {
        return 1;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        if (slot != 0) {
            return ItemStack.EMPTY;
        }
        return this.buffer;
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        if (slot == 0) {
            this.buffer = stack;
        }
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty() || !isItemValid(slot, stack)) {
            return stack;
        }
        if (!this.buffer.isEmpty() && !ItemStack.isSameItemSameComponents(this.buffer, stack)) {
            return stack;
        }

        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        int moved = Math.min(limit - this.buffer.getCount(), stack.getCount());
        if (moved <= 0) {
            return stack;
        }

        if (!simulate) {
            if (this.buffer.isEmpty()) {
                this.buffer = stack.copyWithCount(moved);
            } else {
                this.buffer.grow(moved);
            }
            onContentsChanged();
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return ItemStack.EMPTY;
    }

    @Override
    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return slot == 0 && accepts(stack);
    }
}
