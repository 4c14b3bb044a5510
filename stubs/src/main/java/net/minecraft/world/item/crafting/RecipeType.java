// Stand-in for Minecraft's RecipeType: a marker object grouping recipes.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
