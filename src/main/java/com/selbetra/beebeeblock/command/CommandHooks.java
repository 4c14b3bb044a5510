/*
 * Registers the mod's command tree whenever the server fires its command registration event.
 */
package com.selbetra.beebeeblock.command;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "beebeeblock")
public final class CommandHooks {
    private CommandHooks() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Commands are rebuilt each time this event fires, so registration must live here.
        ModCommands.register(event.getDispatcher());
    }
}
