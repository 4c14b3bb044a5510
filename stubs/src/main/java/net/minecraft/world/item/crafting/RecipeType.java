// Stand-in for Minecraft's RecipeType: a marker object grouping recipes.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    static <T extends Recipe<?>> RecipeType<T> simple(String name) {
        return new RecipeType<>() {
            @Override
            public String toString() { return name; }
        };
    }
}
