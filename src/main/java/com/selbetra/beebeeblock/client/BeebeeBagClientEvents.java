/*
 * Intercepts client mouse-scroll events and, when the local player is sneaking with one of three
 * items in the main hand, sends a selection payload to the server and cancels the event. The
 * checks run in order: player present, sneaking, nonzero vertical delta, then the held item, and
 * the first matching item wins.
 */
package com.selbetra.beebeeblock.client;

import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.network.SelectBeebeeBagSlotPayload;
import com.selbetra.beebeeblock.network.SelectElectropeWandModePayload;
import com.selbetra.beebeeblock.network.SelectQueensPowerModePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Sends selection requests on Shift + scroll while holding the Beebee Bag, Electrope Wand or Queen's Power.
 */
@EventBusSubscriber(Dist.CLIENT)
public final class BeebeeBagClientEvents {
    private BeebeeBagClientEvents() {
    }

    @SubscribeEvent
    public static void onMouseScrolling(InputEvent.MouseScrollingEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null) {
            return;
        }
        if (!player.isShiftKeyDown()) {
            return;
        }

        ItemStack held = player.getMainHandItem();
        double scrollY = event.getScrollDeltaY();
        // A zero vertical delta, such as a purely horizontal scroll, sends nothing and leaves the
        // event uncancelled.
        if (scrollY == 0.0d) {
            return;
        }

        if (held.is(ModItems.BEEBEE_BAG.get())) {
            // Scrolling up (positive delta) maps to -1 and scrolling down maps to +1, and the
            // server applies that step to the bag's slot.
            int direction = scrollY > 0.0d ? -1 : 1;
            PacketDistributor.sendToServer(new SelectBeebeeBagSlotPayload(direction));
            event.setCanceled(true);
            return;
        }

        if (held.is(ModItems.ELECTROPE_WAND.get())) {
            // The wand payload carries no direction, so either scroll direction sends the same
            // request.
            PacketDistributor.sendToServer(new SelectElectropeWandModePayload());
            event.setCanceled(true);
            return;
        }

        // Queen's Power uses the same mapping as the bag, with up as -1; any other held item falls
        // through and leaves the event uncancelled.
        if (held.is(ModItems.QUEENS_POWER.get())) {
            int direction = scrollY > 0.0d ? -1 : 1;
            PacketDistributor.sendToServer(new SelectQueensPowerModePayload(direction));
            event.setCanceled(true);
        }
    }
}
