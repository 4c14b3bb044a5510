/*
 * Upgrade slot of the honeycomb generator menu. It takes the check for its upgrade kind from the
 * menu (the block entity's isValidParallelUpgrade or isValidTimeUpgrade), so a parallel upgrade
 * cannot be clicked into the time slot or the other way round.
 */
package com.selbetra.beebeeblock.menu.slot;

import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class GeneratorUpgradeSlot extends Slot {
    private final Predicate<ItemStack> validator;

    public GeneratorUpgradeSlot(Container container, int slot, int x, int y, Predicate<ItemStack> validator) {
        super(container, slot, x, y);
        this.validator = validator;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return this.validator.test(stack);
    }
}
