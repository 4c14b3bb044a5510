// Stand-in for Minecraft's MenuType: builds the menu on the client side from the server's extra data.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

public class MenuType<T extends AbstractContainerMenu> implements IMenuTypeExtension<T> {
    private final IMenuTypeExtension.ContainerFactory<T> factory;

    public MenuType(IMenuTypeExtension.ContainerFactory<T> factory) {
        this.factory = factory;
    }

    /** The client-side constructor call (extra data written by the server's openMenu). */
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        return factory.create(containerId, inventory, extraData);
    }
}
