/*
 * Registers the three machine menu types under the beebeeblock namespace through one deferred
 * register. Each type is created from a menu's three-argument constructor, so the client builds
 * its menu from the buffer sent on opening. register must attach MENUS to the mod event bus before
 * any holder's get() is used, and every menu constructor calls get().
 */
package com.selbetra.beebeeblock.menu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "beebeeblock");

    /**
     * IMenuTypeExtension.create takes a factory that also receives the extra buffer, which is what
     * lets the constructor read the block position.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<HoneycombGeneratorMenu>> HONEYCOMB_GENERATOR =
            MENUS.register(
                    "honeycomb_generator",
                    () -> IMenuTypeExtension.create(HoneycombGeneratorMenu::new)
            );

    public static final DeferredHolder<MenuType<?>, MenuType<CosmicCreditInterfaceMenu>> COSMIC_CREDIT_INTERFACE =
            MENUS.register(
                    "cosmic_credit_interface",
                    () -> IMenuTypeExtension.create(CosmicCreditInterfaceMenu::new)
            );

    public static final DeferredHolder<MenuType<?>, MenuType<StarPointChamberMenu>> STAR_POINT_CHAMBER =
            MENUS.register(
                    "star_point_chamber",
                    () -> IMenuTypeExtension.create(StarPointChamberMenu::new)
            );

    private ModMenus() {
    }

    /**
     * Call once with the mod event bus so the deferred entries are added when the registry is
     * populated.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
