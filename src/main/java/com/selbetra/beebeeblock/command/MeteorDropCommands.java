/*
 * Builds the "meteordrop" command branch. Each handler finds the target player and passes the work
 * to MeteorDropData, MeteorDropUtil or MeteorDropManager. The true, false and status branches act
 * only on the caller. The test branch needs permission level 2 and can also name another player.
 * Handlers return 1 when they succeed and 0 when a test is refused or fails, and Brigadier reports
 * that number as the command result.
 */
package com.selbetra.beebeeblock.command;

import com.selbetra.beebeeblock.meteor.MeteorDropData;
import com.selbetra.beebeeblock.meteor.MeteorDropManager;
import com.selbetra.beebeeblock.meteor.MeteorDropUtil;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class MeteorDropCommands {
    private MeteorDropCommands() {
    }

    /**
     * Returns a builder that is not yet attached to anything, so ModCommands can hang it under its
     * own root literal.
     */
    public static ArgumentBuilder<CommandSourceStack, ?> register() {
        return Commands.literal("meteordrop")
                .then(Commands.literal("true")
                        .executes(context -> enableForSelf(context.getSource())))
                .then(Commands.literal("false")
                        .executes(context -> disableForSelf(context.getSource())))
                .then(Commands.literal("status")
                        .executes(context -> statusForSelf(context.getSource())))
                .then(Commands.literal("test")
                        .requires(source -> source.hasPermission(2))
                        .executes(context -> testForSelf(context.getSource()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(context -> testForTarget(
                                        context.getSource(),
                                        EntityArgument.getPlayer(context, "player")
                                ))));
    }

    private static int enableForSelf(CommandSourceStack source) throws CommandSyntaxException {
        // getPlayerOrException throws a CommandSyntaxException when no player ran the command,
        // such as from the console. That happens before any data is touched.
        ServerPlayer player = source.getPlayerOrException();
        // Enabling resets the stored state through the same call the false branch uses, only with
        // true instead of false.
        MeteorDropData.setEnabledAndReset(player, true);
        MeteorDropUtil.sendEnabledMessage(player);
        return 1;
    }

    private static int disableForSelf(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        MeteorDropData.setEnabledAndReset(player, false);
        MeteorDropUtil.sendDisabledMessage(player);
        return 1;
    }

    /**
     * Sends three separate lines: the on/off state, the player's elapsed seconds and the required
     * seconds. Each value is passed as the argument of its translation key. It only reads data, so
     * it always returns 1.
     */
    private static int statusForSelf(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        boolean enabled = MeteorDropData.isEnabled(player);
        int elapsedSeconds = MeteorDropData.getElapsedSeconds(player);
        int requiredSeconds = MeteorDropUtil.getRequiredElapsedSeconds();
        player.sendSystemMessage(Component.translatable(
                "message.beebeeblock.meteor_drop.status.enabled",
                enabled
                        ? Component.translatable("message.beebeeblock.meteor_drop.state.enabled")
                        : Component.translatable("message.beebeeblock.meteor_drop.state.disabled")
        ));
        player.sendSystemMessage(Component.translatable(
                "message.beebeeblock.meteor_drop.status.elapsed",
                elapsedSeconds
        ));
        player.sendSystemMessage(Component.translatable(
                "message.beebeeblock.meteor_drop.status.required",
                requiredSeconds
        ));
        return 1;
    }

    private static int testForSelf(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // Runs the same path as a named target, so a self-test gets the same dimension check.
        return testForTarget(source, player);
    }

    private static int testForTarget(CommandSourceStack source, ServerPlayer target) {
        // If the target is outside an allowed dimension, the failure goes to the command source
        // rather than the target, and the manager is never called.
        if (!MeteorDropUtil.isAllowedDimension(target.serverLevel())) {
            source.sendFailure(Component.translatable("message.beebeeblock.meteor_drop.wrong_dimension"));
            return 0;
        }

        return MeteorDropManager.triggerMeteorDrop(target) ? 1 : 0;
    }
}
