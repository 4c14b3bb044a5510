// Stand-in for Minecraft's Inventory: 36 main slots (0-8 hotbar), 4 armor (36-39), offhand (40).
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < 9;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /** First slot (selected, offhand, then main) holding the same item with room left; -1 if none. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) {
            return selected;
        }
        if (hasRemainingSpaceForItem(getItem(40), stack)) {
            return 40;
        }
        for (int i = 0; i < items.size(); i++) {
            if (hasRemainingSpaceForItem(items.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack target, ItemStack stack) {
        return !target.isEmpty() && ItemStack.isSameItemSameComponents(target, stack)
                && target.getCount() < getMaxStackSize(target);
    }

    /** Merges into matching stacks, then fills free slots; shrinks the stack by what went in. True if all of it fit. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int slot;
        while (!stack.isEmpty() && (slot = getSlotWithRemainingSpace(stack)) >= 0) {
            ItemStack target = getItem(slot);
            int move = Math.min(stack.getCount(), getMaxStackSize(target) - target.getCount());
            target.grow(move);
            stack.shrink(move);
        }
        while (!stack.isEmpty() && (slot = getFreeSlot()) >= 0) {
            int move = Math.min(stack.getCount(), getMaxStackSize(stack));
            ItemStack placed = stack.copy();
            placed.setCount(move);
            items.set(slot, placed);
            stack.shrink(move);
        }
        // There is no creative case here, while Minecraft empties the stack and returns true for a
        // player with infinite materials when it does not fit.
        return stack.isEmpty();
    }

    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) {
                return list;
            }
            slot[0] -= list.size();
        }
        return null;
    }

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public boolean isEmpty() {
        return compartments.stream().allMatch(list -> list.stream().allMatch(ItemStack::isEmpty));
    }

    @Override
    public ItemStack getItem(int slot) {
        int[] i = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartment(i);
        return list == null ? ItemStack.EMPTY : list.get(i[0]);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        int[] i = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartment(i);
        if (list != null) {
            list.set(i[0], stack);
        }
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = stack.copy();
        taken.setCount(Math.min(amount, stack.getCount()));
        stack.shrink(taken.getCount());
        if (stack.isEmpty()) {
            setItem(slot, ItemStack.EMPTY);
        }
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    /**
     * Does nothing here, while Minecraft increments the inventory's change counter.
     */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        // Minecraft instead rejects a removed owner and any player more than 8 blocks away, while
        // here the owner always passes and anyone passes while the owner is alive.
        return this.player.isAlive() || this.player == player;
    }

    @Override
    public void clearContent() {
        compartments.forEach(list -> list.replaceAll(s -> ItemStack.EMPTY));
    }

    /** Host (player saving): non-empty slots as "Slot<N>" compounds. */
    public CompoundTag save(HolderLookup.Provider registries) {
        // The layout differs from Minecraft's, which writes a list of stacks each tagged with a
        // Slot byte (armor from 100, offhand at 150) and keeps the selected slot on the player.
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty()) {
                tag.put("Slot" + i, getItem(i).save(registries));
            }
        }
        tag.putInt("Selected", selected);
        return tag;
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        for (int i = 0; i < getContainerSize(); i++) {
            setItem(i, tag.contains("Slot" + i) ? ItemStack.parseOptional(registries, tag.getCompound("Slot" + i)) : ItemStack.EMPTY);
        }
        selected = tag.getInt("Selected");
    }
}
