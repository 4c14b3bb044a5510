/*
 * Automation side of the cosmic credit interface: one buffer slot that pipes and hoppers can fill
 * with items to convert. Only what the interface takes as input goes in (isValidInput, an item the
 * star point rules can convert), and only on top of an equal stack. The interface moves the buffer
 * into its input slot on each tick. Nothing can be taken back out. Inserting reports the change
 * through markContentsChangedFromHandler; setStackInSlot is the block entity's own access and
 * reports nothing.
 */
package com.selbetra.beebeeblock.item.handler;

import com.selbetra.beebeeblock.block.entity.CosmicCreditInterfaceBlockEntity;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class CosmicCreditInterfaceItemHandler implements IItemHandler {
    private final CosmicCreditInterfaceBlockEntity blockEntity;
    private ItemStack buffer = ItemStack.EMPTY;

    public CosmicCreditInterfaceItemHandler(CosmicCreditInterfaceBlockEntity blockEntity) {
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
        return slot == 0 && this.blockEntity.isValidInput(stack);
    }
}
