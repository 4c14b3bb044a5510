/*
 * Builds the container screen for the honeycomb generator: one comb input slot and two upgrade
 * slots from the block entity's inventory, followed by the player's main inventory and hotbar. An
 * eight-value ContainerData carries six figures as stored/capacity pairs for energy, honey and
 * cached combs, plus process time and total. The server-side caller supplies these values, and the
 * client copy starts at zero until data-slot sync fills it. The slot layout built in the
 * constructor is what quickMoveStack's index ranges assume. The same block entity predicates gate
 * both manual placement and shift-click routing.
 */
package com.selbetra.beebeeblock.menu;

import com.selbetra.beebeeblock.block.entity.HoneycombGeneratorBlockEntity;
import com.selbetra.beebeeblock.menu.slot.GeneratorUpgradeSlot;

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

public class HoneycombGeneratorMenu extends AbstractContainerMenu {
    private final HoneycombGeneratorBlockEntity blockEntity;
    private final ContainerData data;

    /**
     * Client-side factory: reads the block position from the buffer and allocates eight empty
     * synced values, in the order the getters below read them.
     */
    public HoneycombGeneratorMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(
                containerId,
                playerInventory,
                getBlockEntity(playerInventory, extraData),
                new SimpleContainerData(8)
        );
    }

    public HoneycombGeneratorMenu(
            int containerId,
            Inventory playerInventory,
            HoneycombGeneratorBlockEntity blockEntity,
            ContainerData data
    ) {
        super(ModMenus.HONEYCOMB_GENERATOR.get(), containerId);

        this.blockEntity = blockEntity;
        this.data = data;

        // Data slots are not inventory slots. The added slots are machine 0 to 2, main inventory 3
        // to 29 and hotbar 30 to 38, and moving any group shifts every later index used in
        // quickMoveStack.
        addDataSlots(data);
        addMachineSlots(blockEntity.getInventory());
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    /**
     * Fails with an exception when the position read from the buffer does not hold a honeycomb
     * generator block entity.
     */
    private static HoneycombGeneratorBlockEntity getBlockEntity(Inventory playerInventory, FriendlyByteBuf extraData) {
        if (playerInventory.player.level().getBlockEntity(extraData.readBlockPos()) instanceof HoneycombGeneratorBlockEntity blockEntity) {
            return blockEntity;
        }

        throw new IllegalStateException("Missing HoneycombGeneratorBlockEntity");
    }

    public HoneycombGeneratorBlockEntity getBlockEntity() {
        return blockEntity;
    }

    /**
     * Indices 0 to 7 must match the order in which the block entity's data object stores its
     * values; each getter reads one fixed index.
     */
    public int getEnergyStored() {
        return data.get(0);
    }

    public int getEnergyCapacity() {
        return data.get(1);
    }

    public int getHoneyAmount() {
        return data.get(2);
    }

    public int getHoneyCapacity() {
        return data.get(3);
    }

    public int getCachedCombCount() {
        return data.get(4);
    }

    public int getCombCacheCapacity() {
        return data.get(5);
    }

    public int getProcessTime() {
        return data.get(6);
    }

    public int getProcessTimeTotal() {
        return data.get(7);
    }

    /**
     * Example with 5000 stored of 20000 and a 52-pixel bar: 5000 * 52 / 20000 gives 13. Any
     * positive energy shows at least one pixel. A zero or negative stored value or capacity
     * returns 0 and skips the division.
     */
    public int getScaledEnergyHeight(int pixels) {
        int stored = getEnergyStored();
        int capacity = getEnergyCapacity();

        if (stored <= 0 || capacity <= 0) {
            return 0;
        }

        return Math.max(1, stored * pixels / capacity);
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
        // Shift-click handler. Returning EMPTY tells the caller nothing moved, while returning the
        // pre-move copy lets the caller try again.
        ItemStack copy = ItemStack.EMPTY;
        Slot slot = slots.get(index);

        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        copy = stack.copy();

        int machineSlotCount = 3;
        int playerInventoryStart = machineSlotCount;
        int playerInventoryEnd = playerInventoryStart + 27;
        int playerHotbarStart = playerInventoryEnd;
        int playerHotbarEnd = playerHotbarStart + 9;

        // From a machine slot the stack moves into player slots 3 to 38, searched from the hotbar
        // end backwards.
        if (index < machineSlotCount) {
            if (!moveItemStackTo(stack, playerInventoryStart, playerHotbarEnd, true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // The checks run in order comb, parallel upgrade, time upgrade, and only the first
            // match is tried. A comb that cannot fit slot 0 stays put rather than falling through
            // to the inventory and hotbar swap.
            if (blockEntity.canAcceptComb(stack)) {
                if (!moveItemStackTo(stack, 0, 1, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (blockEntity.isValidParallelUpgrade(stack)) {
                if (!moveItemStackTo(stack, 1, 2, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (blockEntity.isValidTimeUpgrade(stack)) {
                if (!moveItemStackTo(stack, 2, 3, false)) {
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

        // The move changes the slot's own stack in place, so an empty result clears the slot and a
        // partial one flags it changed.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // An unchanged count means no slot accepted anything, so EMPTY is returned and onTake is
        // skipped.
        if (stack.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }

        slot.onTake(player, stack);
        return copy;
    }

    private void addMachineSlots(Container container) {
        addSlot(new Slot(container, 0, 116, 37) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return blockEntity.canAcceptComb(stack);
            }
        });

        // Both upgrade slots share GeneratorUpgradeSlot and differ only in position and in the
        // block entity predicate passed as a method reference.
        addSlot(new GeneratorUpgradeSlot(
                container,
                1,
                175,
                6,
                blockEntity::isValidParallelUpgrade
        ));

        addSlot(new GeneratorUpgradeSlot(
                container,
                2,
                175,
                24,
                blockEntity::isValidTimeUpgrade
        ));
    }

    private void addPlayerInventory(Inventory inventory) {
        int startX = 8;
        int startY = 84;

        // Three rows of nine slots 18 pixels apart. Row 2, column 8 maps to inventory index 35,
        // drawn at (152, 120).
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

        // Hotbar inventory indices 0 to 8 sit in one row at y 142.
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, startX + column * 18, startY));
        }
    }
}
