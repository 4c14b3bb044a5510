/*
 * Registers one "bbb" root with the dispatcher and hangs the NeoHive, meteor-drop and welcome
 * branches under it, so every command is typed as "/bbb <branch> ...".
 */
package com.selbetra.beebeeblock.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/**
 * Registers the mod's command tree.
 */
public final class ModCommands {
    private ModCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("bbb")
                .then(NeoHiveCommands.register())
                .then(MeteorDropCommands.register())
                .then(WelcomeMessageCommands.register()));
    }
}
