// Stand-in for NeoForge's IMenuTypeExtension: menu types whose client menu reads extra data.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IMenuTypeExtension<T extends AbstractContainerMenu> {
    /** Same shape as NeoForge's IContainerFactory. */
    @FunctionalInterface
    interface ContainerFactory<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData);
    }

    static <T extends AbstractContainerMenu> MenuType<T> create(ContainerFactory<T> factory) { return new MenuType<>(factory); }
}
