/*
 * Tells JEI how to show one Electrope transmute recipe on a fixed 116 by 54 panel. The input
 * ingredient sits on the left, the result on the right, a furnace arrow between them and the cost
 * above. setRecipe places the two slots for each recipe, and draw paints the arrow and the cost
 * text.
 */
package com.selbetra.beebeeblock.integration.jei;

import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.recipe.ElectropeTransmuteRecipe;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ElectropeTransmuteJeiCategory implements IRecipeCategory<ElectropeTransmuteRecipe> {
	/**
	 * The plugin also registers the recipes and the catalyst under this type.
	 */
	public static final RecipeType<ElectropeTransmuteRecipe> RECIPE_TYPE = RecipeType.create(
		"beebeeblock",
		"electrope_transmute",
		ElectropeTransmuteRecipe.class
	);

	private static final int WIDTH = 116;
	private static final int HEIGHT = 54;

	private static final int INPUT_X = 10;
	private static final int INPUT_Y = 19;
	private static final int OUTPUT_X = 88;
	private static final int OUTPUT_Y = 19;

	private static final ResourceLocation FURNACE_TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/furnace.png");

	/**
	 * The arrow spans x 46 to 70, which lies between the input slot at x 10 and the output slot at
	 * x 88.
	 */
	private static final int ARROW_X = 46;
	private static final int ARROW_Y = 20;
	private static final int ARROW_WIDTH = 24;
	private static final int ARROW_HEIGHT = 16;

	private final IDrawable icon;
	private final IDrawable slotBackground;
	private final Component title;

	public ElectropeTransmuteJeiCategory(final IGuiHelper guiHelper) {
		this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModItems.ELECTROPE_WAND.get()));
		this.slotBackground = guiHelper.getSlotDrawable();
		this.title = Component.translatable("jei.category.beebeeblock.electrope_transmute");
	}

	@Override
	public RecipeType<ElectropeTransmuteRecipe> getRecipeType() {
		return RECIPE_TYPE;
	}

	@Override
	public Component getTitle() {
		return this.title;
	}

	@Override
	public int getWidth() {
		return WIDTH;
	}

	@Override
	public int getHeight() {
		return HEIGHT;
	}

	@Override
	public IDrawable getIcon() {
		return this.icon;
	}

	@Override
	public void setRecipe(final IRecipeLayoutBuilder builder, final ElectropeTransmuteRecipe recipe, final IFocusGroup focuses) {
		// The -1, -1 offset draws the slot background one pixel up and to the left of the item
		// position, so it frames the item.
		builder.addSlot(RecipeIngredientRole.INPUT, INPUT_X, INPUT_Y)
			.addIngredients(recipe.ingredient())
			.setBackground(this.slotBackground, -1, -1);

		builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, OUTPUT_Y)
			.addItemStack(recipe.result().copy())
			.setBackground(this.slotBackground, -1, -1);
	}

	@Override
	public void draw(
		final ElectropeTransmuteRecipe recipe,
		final IRecipeSlotsView recipeSlotsView,
		final GuiGraphics guiGraphics,
		final double mouseX,
		final double mouseY
	) {
		// Copies the 24 by 16 region at u 79, v 34 of the 256 by 256 vanilla furnace texture.
		guiGraphics.blit(
			FURNACE_TEXTURE,
			ARROW_X,
			ARROW_Y,
			79.0F,
			34.0F,
			ARROW_WIDTH,
			ARROW_HEIGHT,
			256,
			256
		);

		// The cost text sits at y 4, above both slots at y 19. It is left-aligned with the input
		// slot and drawn in dark grey without a shadow.
		guiGraphics.drawString(
			Minecraft.getInstance().font,
			Component.translatable(
				"jei.beebeeblock.electrope_transmute.cost",
				recipe.cost()
			),
			INPUT_X,
			4,
			0x404040,
			false
		);
	}
}
