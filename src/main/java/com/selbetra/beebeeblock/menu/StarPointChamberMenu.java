/*
 * Builds the container screen for the star point chamber: four machine slots from the block
 * entity's inventory (card input, output, single template, up to four upgrades), then the player's
 * main inventory and hotbar. Two synced values hold the current and total process time, and
 * getScaledProgress maps them onto a bar. The output slot refuses all placement, and
 * shift-clicking routes player items only to the card, template and upgrade slots. The slot order
 * from the constructor defines the index ranges that quickMoveStack computes.
 */
package com.selbetra.beebeeblock.menu;

import com.selbetra.beebeeblock.block.entity.StarPointChamberBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class StarPointChamberMenu extends AbstractContainerMenu {
    private final StarPointChamberBlockEntity blockEntity;
    private final ContainerData data;

    /**
     * Client-side factory: the block position must be the first value in the buffer, and both
     * progress values stay at zero until synced.
     */
    public StarPointChamberMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, getBlockEntity(playerInventory, extraData), new SimpleContainerData(2));
    }

    public StarPointChamberMenu(
            int containerId,
            Inventory playerInventory,
            StarPointChamberBlockEntity blockEntity,
            ContainerData data
    ) {
        super(ModMenus.STAR_POINT_CHAMBER.get(), containerId);

        this.blockEntity = blockEntity;
        this.data = data;

        // Resulting indices: machine 0 to 3, main inventory 4 to 30, hotbar 31 to 39. This is why
        // quickMoveStack uses 4 machine slots here.
        addDataSlots(data);
        addMachineSlots(blockEntity.getInventory());
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    /**
     * Rejects a position whose block entity is absent or not a star point chamber by throwing, so
     * the menu never holds a mismatched machine.
     */
    private static StarPointChamberBlockEntity getBlockEntity(Inventory playerInventory, FriendlyByteBuf extraData) {
        if (playerInventory.player.level().getBlockEntity(extraData.readBlockPos()) instanceof StarPointChamberBlockEntity blockEntity) {
            return blockEntity;
        }

        throw new IllegalStateException("Missing StarPointChamberBlockEntity");
    }

    public StarPointChamberBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public int getProcessTime() {
        return data.get(0);
    }

    public int getProcessTimeTotal() {
        return data.get(1);
    }

    /**
     * Example with progress 30, total 120 and 22 pixels: 30 * 22 / 120 gives 5. A small positive
     * progress that rounds to 0 is shown as 1. Non-positive values in either field return 0
     * without dividing.
     */
    public int getScaledProgress(int pixels) {
        int progress = getProcessTime();
        int total = getProcessTimeTotal();

        if (progress <= 0 || total <= 0) {
            return 0;
        }

        return Math.max(1, progress * pixels / total);
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(
                ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()),
                player,
                blockEntity.getBlockState().getBlock()
        );
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-click handler. It returns the original copy when part of the stack moved, or EMPTY
        // when nothing moved, which ends the caller's repeat loop.
        ItemStack copy = ItemStack.EMPTY;
        Slot slot = slots.get(index);

        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        copy = stack.copy();

        int machineSlotCount = 4;
        int playerInventoryStart = machineSlotCount;
        int playerInventoryEnd = playerInventoryStart + 27;
        int playerHotbarStart = playerInventoryEnd;
        int playerHotbarEnd = playerHotbarStart + 9;

        // Any machine slot, including the output, empties into player slots 4 to 39, filling from
        // the hotbar end backwards.
        if (index < machineSlotCount) {
            if (!moveItemStackTo(stack, playerInventoryStart, playerHotbarEnd, true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // Slot 1 is skipped because it is output-only. Cards go to slot 0, templates to slot 2
            // and upgrades to slot 3. Only the first matching check is tried, so an item whose
            // slot is full stays where it is.
            if (blockEntity.isValidCard(stack)) {
                if (!moveItemStackTo(stack, 0, 1, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (blockEntity.isValidTemplate(stack)) {
                if (!moveItemStackTo(stack, 2, 3, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (blockEntity.isValidUpgrade(stack)) {
                if (!moveItemStackTo(stack, 3, 4, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (index < playerInventoryEnd) {
                if (!moveItemStackTo(stack, playerHotbarStart, playerHotbarEnd, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (index < playerHotbarEnd) {
                if (!moveItemStackTo(stack, playerInventoryStart, playerInventoryEnd, false)) {
                    return ItemStack.EMPTY;
                }
            } else {
                return ItemStack.EMPTY;
            }
        }

        // The moved stack is the slot's own object, so an emptied slot is set to EMPTY and
        // otherwise marked changed.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // Equal counts mean nothing moved, so onTake is not called.
        if (stack.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }

        slot.onTake(player, stack);
        return copy;
    }

    private void addMachineSlots(Container container) {
        addSlot(new Slot(container, 0, 44, 37) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return blockEntity.isValidCard(stack);
            }
        });

        // Output slot: nothing can be placed here
        addSlot(new Slot(container, 1, 116, 37) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });

        // The template slot sits between input and output and holds at most one item.
        addSlot(new Slot(container, 2, 80, 37) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return blockEntity.isValidTemplate(stack);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        // The upgrade slot holds at most 4 items, whatever the item's own stack limit.
        addSlot(new Slot(container, 3, 175, 6) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return blockEntity.isValidUpgrade(stack);
            }

            @Override
            public int getMaxStackSize() {
                return 4;
            }
        });
    }

    private void addPlayerInventory(Inventory inventory) {
        int startX = 8;
        int startY = 84;

        // Three rows of nine slots, 18 pixels apart. Row 0, column 4 maps to inventory index 13,
        // drawn at (80, 84).
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory slots follow the 9 hotbar slots
                int slotIndex = column + row * 9 + 9;
                int x = startX + column * 18;
                int y = startY + row * 18;

                addSlot(new Slot(inventory, slotIndex, x, y));
            }
        }
    }

    private void addPlayerHotbar(Inventory inventory) {
        int startX = 8;
        int startY = 142;

        // Inventory indices 0 to 8 form the hotbar, drawn left to right at y 142.
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, startX + column * 18, startY));
        }
    }
}
