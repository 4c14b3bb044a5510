// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots and
// shift-click moving (moveItemStackTo) with the game's rules.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && pos.closerToCenterThan(player.position(), 8.0D), true);
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }

    /** Number of synced ints over all added ContainerData. */
    public int getDataCount() {
        int n = 0;
        for (ContainerData d : dataSlots) n += d.getCount();
        return n;
    }

    public int getData(int id) {
        for (ContainerData d : dataSlots) {
            if (id < d.getCount()) return d.get(id);
            id -= d.getCount();
        }
        throw new IndexOutOfBoundsException();
    }

    /** What the client does with a synced data value. */
    public void setData(int id, int value) {
        // An id past the last data value is silently ignored here. Minecraft looks the id up in
        // its list of data slots and throws.
        for (ContainerData d : dataSlots) {
            if (id < d.getCount()) {
                d.set(id, value);
                return;
            }
            id -= d.getCount();
        }
    }

    /**
     * Empty in this stub, so closing a menu does nothing. In Minecraft, on the server it gives the
     * stack the player is carrying back to their inventory, or drops it.
     */
    public void removed(Player player) {
    }

    /** Merges into matching stacks first, then the first empty slot that accepts it; true if anything moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack here = slot.getItem();
                if (here.isEmpty() || !ItemStack.isSameItemSameComponents(stack, here)) continue;
                int max = slot.getMaxStackSize(here);
                int total = here.getCount() + stack.getCount();
                if (total <= max) {
                    stack.setCount(0);
                    here.setCount(total);
                    slot.setChanged();
                    moved = true;
                } else if (here.getCount() < max) {
                    stack.shrink(max - here.getCount());
                    here.setCount(max);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (!slot.getItem().isEmpty() || !slot.mayPlace(stack)) continue;
                int max = slot.getMaxStackSize(stack);
                slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                slot.setChanged();
                moved = true;
                break;
            }
        }
        return moved;
    }
}
