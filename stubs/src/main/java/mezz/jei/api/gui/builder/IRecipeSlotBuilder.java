// Stand-in for JEI's IRecipeSlotBuilder: a slot's ingredients and background.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addIngredients(Ingredient ingredient);

    IRecipeSlotBuilder addItemStack(ItemStack stack);

    IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset);
}
