/*
 * Automation side of the honeycomb generator: one buffer slot that pipes and hoppers can fill with
 * combs. Only what the generator would accept right now goes in (HoneycombGeneratorBlockEntity
 * canAcceptComb, so the same kind as the cached comb), and only on top of an equal stack. The
 * generator empties the buffer into its comb cache on each tick. Nothing can be taken back out.
 * Inserting reports the change through markContentsChangedFromHandler; setStackInSlot is the
 * block entity's own access and reports nothing.
 */
package com.selbetra.beebeeblock.item.handler;

import com.selbetra.beebeeblock.block.entity.HoneycombGeneratorBlockEntity;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class GeneratorItemHandler implements IItemHandler {
    private final HoneycombGeneratorBlockEntity blockEntity;
    private ItemStack buffer = ItemStack.EMPTY;

    public GeneratorItemHandler(HoneycombGeneratorBlockEntity blockEntity) {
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
            this.blockEntity.markContentsChangedFromHandler();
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
        return slot == 0 && this.blockEntity.canAcceptComb(stack);
    }
}
