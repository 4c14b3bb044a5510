// Stand-in for Minecraft's InventoryMenu: only its block atlas id is used.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public final class InventoryMenu {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private InventoryMenu() {
    }
}
