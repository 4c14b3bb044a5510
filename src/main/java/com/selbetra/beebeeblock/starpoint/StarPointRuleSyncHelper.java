/*
 * Builds a rules payload from the two maps StarPointRuleManager currently holds and sends it
 * through PacketDistributor, either to one player or to all players. Each call reads the maps
 * afresh, so the payload reflects the latest reload.
 */
package com.selbetra.beebeeblock.starpoint;

import com.selbetra.beebeeblock.network.SyncStarPointRulesPayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public final class StarPointRuleSyncHelper {
    private StarPointRuleSyncHelper() {
    }

    public static void syncTo(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new SyncStarPointRulesPayload(
                StarPointRuleManager.getStarPointValues(),
                StarPointRuleManager.getReplicationCosts()
        ));
    }

    public static void syncToAll() {
        PacketDistributor.sendToAllPlayers(new SyncStarPointRulesPayload(
                StarPointRuleManager.getStarPointValues(),
                StarPointRuleManager.getReplicationCosts()
        ));
    }
}
