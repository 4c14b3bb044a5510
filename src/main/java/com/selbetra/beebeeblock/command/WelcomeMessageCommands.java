/*
 * Defines the "welcome disable" subcommand. A player uses it to turn off their own welcome message
 * through the welcome event handler.
 */
package com.selbetra.beebeeblock.command;

import com.selbetra.beebeeblock.event.ModPlayerWelcomeEvents;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public final class WelcomeMessageCommands {
    private WelcomeMessageCommands() {
    }

    /**
     * Returns only the builder; the caller attaches it under a parent command.
     */
    public static ArgumentBuilder<CommandSourceStack, ?> register() {
        return Commands.literal("welcome")
            .then(Commands.literal("disable")
                .executes(context -> disableForSelf(context.getSource())));
    }

    private static int disableForSelf(CommandSourceStack source) throws CommandSyntaxException {
        // Throws CommandSyntaxException when a non-player such as the console runs the command,
        // and Brigadier reports that as a failure.
        ServerPlayer player = source.getPlayerOrException();
        ModPlayerWelcomeEvents.setWelcomeDisabled(player);
        // Brigadier reads 1 as one successful execution.
        return 1;
    }
}
