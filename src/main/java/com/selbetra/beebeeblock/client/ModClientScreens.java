/*
 * Binds three mod menu types to the client screen classes that draw them by registering a factory
 * for each with the RegisterMenuScreensEvent passed in. Each factory receives the menu, the
 * player's inventory and the title, and builds a new screen from them whenever the server opens
 * that menu.
 */
package com.selbetra.beebeeblock.client;

import com.selbetra.beebeeblock.client.screen.CosmicCreditInterfaceScreen;
import com.selbetra.beebeeblock.client.screen.HoneycombGeneratorScreen;
import com.selbetra.beebeeblock.client.screen.StarPointChamberScreen;
import com.selbetra.beebeeblock.menu.ModMenus;

import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class ModClientScreens {
    private ModClientScreens() {}

    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(
                ModMenus.HONEYCOMB_GENERATOR.get(),
                (menu, playerInventory, title) -> new HoneycombGeneratorScreen(menu, playerInventory, title)
        );
        event.register(
                ModMenus.COSMIC_CREDIT_INTERFACE.get(),
                (menu, playerInventory, title) -> new CosmicCreditInterfaceScreen(menu, playerInventory, title)
        );
        event.register(
                ModMenus.STAR_POINT_CHAMBER.get(),
                (menu, playerInventory, title) -> new StarPointChamberScreen(menu, playerInventory, title)
        );
    }
}
