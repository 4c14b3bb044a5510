// Stand-in for Minecraft's ClientPacketListener: the client's connection state: the known level keys and the
// recipes the server sent (the host hands over the server's RecipeManager).
package net.minecraft.client.multiplayer;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientPacketListener {
    private final Set<ResourceKey<Level>> levels = new LinkedHashSet<>();
    private final RecipeManager recipeManager;

    public ClientPacketListener(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    public Set<ResourceKey<Level>> levels() {
        return levels;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
