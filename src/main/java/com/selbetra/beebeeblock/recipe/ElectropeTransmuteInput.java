/*
 * Recipe input of an electrope transmutation: the single stack the wand works on (the player's
 * offhand item). ElectropeTransmuteRecipe matches its ingredient against stack().
 */
package com.selbetra.beebeeblock.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record ElectropeTransmuteInput(ItemStack stack) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        if (index != 0) {
            throw new IllegalArgumentException("No item for index " + index);
        }
        return this.stack;
    }

    @Override
    public int size() {
        return 1;
    }
}
