/*
 * Hides the on-screen fire overlay while the Queen Guard flag in QueenGuardClientState is set, by
 * cancelling the block screen effect event for the FIRE overlay type; other overlay types are left
 * alone.
 */
package com.selbetra.beebeeblock.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;

@EventBusSubscriber(modid = "beebeeblock", value = Dist.CLIENT)
public final class QueenGuardClientEvents {
    private QueenGuardClientEvents() {}

    @SubscribeEvent
    public static void onRenderBlockScreenEffect(RenderBlockScreenEffectEvent event) {
        if (!QueenGuardClientState.isEnabled()) {
            return;
        }
        if (event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.FIRE) {
            event.setCanceled(true);
        }
    }
}
