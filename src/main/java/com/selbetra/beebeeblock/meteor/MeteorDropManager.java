/*
 * Drives the periodic meteor drop. tick walks every level that passes the dimension filter and
 * hands each of its players to tickPlayer. tickPlayer adds one to the player's counter, and once
 * the counter reaches the configured number of seconds it drops a reward and restarts the count.
 * The interval is therefore measured in calls to tick.
 */
package com.selbetra.beebeeblock.meteor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class MeteorDropManager {
    

    private MeteorDropManager() {
    }

    public static void tick(MinecraftServer server) {
        if (!MeteorDropUtil.isMeteorDropEnabled()) {
            return;
        }

        for (ServerLevel level : server.getAllLevels()) {
            if (!MeteorDropUtil.isAllowedDimension(level)) {
                continue;
            }

            for (ServerPlayer player : level.players()) {
                tickPlayer(player);
            }
        }
    }

    public static void tickPlayer(ServerPlayer player) {
        if (!MeteorDropData.isEnabled(player)) {
            return;
        }

        // Repeats the dimension check so that a direct call outside tick still skips players in
        // dimensions that are not listed.
        if (!MeteorDropUtil.isAllowedDimension(player.serverLevel())) {
            return;
        }

        MeteorDropData.addElapsedSecond(player);

        if (MeteorDropData.getElapsedSeconds(player) < MeteorDropUtil.getRequiredElapsedSeconds()) {
            return;
        }

        // The counter is reset only when a drop happens; otherwise it stays at or above the
        // threshold, and a drop is tried again on the next call.
        if (triggerMeteorDrop(player)) {
            MeteorDropData.resetElapsedSeconds(player);
        }
    }

    public static boolean triggerMeteorDrop(ServerPlayer player) {
        if (!MeteorDropUtil.isAllowedDimension(player.serverLevel())) {
            return false;
        }

        BlockPos dropPos = MeteorDropUtil.findDropPosition(player);

        MeteorDropUtil.spawnMeteorReward(player, dropPos);
        MeteorDropUtil.sendDropMessage(player, dropPos);
        return true;
    }

    public static void resetProgress(ServerPlayer player) {
        MeteorDropData.resetElapsedSeconds(player);
    }
}
