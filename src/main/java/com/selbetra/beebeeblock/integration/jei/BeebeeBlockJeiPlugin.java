/*
 * Registers the Electrope transmute recipes with JEI. It adds one category, reads the recipes from
 * the client's recipe manager and sets the Electrope wand as their catalyst.
 */
package com.selbetra.beebeeblock.integration.jei;

import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.recipe.ElectropeTransmuteRecipe;
import com.selbetra.beebeeblock.recipe.ModRecipeTypes;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

@JeiPlugin
public class BeebeeBlockJeiPlugin implements IModPlugin {
	public static final ResourceLocation PLUGIN_UID = ResourceLocation.fromNamespaceAndPath("beebeeblock", "jei_plugin");

	@Override
	public ResourceLocation getPluginUid() {
		return PLUGIN_UID;
	}

	@Override
	public void registerCategories(final IRecipeCategoryRegistration registration) {
		registration.addRecipeCategories(new ElectropeTransmuteJeiCategory(registration.getJeiHelpers().getGuiHelper()));
	}

	@Override
	public void registerRecipes(final IRecipeRegistration registration) {
		final Minecraft minecraft = Minecraft.getInstance();
		// Without a loaded client level there is no recipe manager to read, so no recipes are
		// registered.
		if (minecraft.level == null) {
			return;
		}

		// Holders are unwrapped to the recipe objects, which is the type the category is declared
		// for.
		final List<ElectropeTransmuteRecipe> recipes = minecraft.level.getRecipeManager()
			.getAllRecipesFor(ModRecipeTypes.ELECTROPE_TRANSMUTE.get())
			.stream()
			.map(RecipeHolder::value)
			.toList();

		// This must be the same RecipeType the category reports, or JEI will not match these
		// recipes to it.
		registration.addRecipes(ElectropeTransmuteJeiCategory.RECIPE_TYPE, recipes);
	}

	@Override
	public void registerRecipeCatalysts(final IRecipeCatalystRegistration registration) {
		// With the wand set as catalyst, JEI lists this category for the wand.
		registration.addRecipeCatalyst(new ItemStack(ModItems.ELECTROPE_WAND.get()), ElectropeTransmuteJeiCategory.RECIPE_TYPE);
	}
}
