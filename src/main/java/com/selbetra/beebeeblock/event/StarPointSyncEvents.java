/*
 * When a player logs in, the server sends that player the current star point rules through
 * StarPointRuleSyncHelper. The instanceof check limits the call to server-side player objects.
 */
package com.selbetra.beebeeblock.event;

import com.selbetra.beebeeblock.starpoint.StarPointRuleSyncHelper;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "beebeeblock")
public final class StarPointSyncEvents {
    private StarPointSyncEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            StarPointRuleSyncHelper.syncTo(serverPlayer);
        }
    }
}
