/*
 * Handles a client mouse-scroll event by sending a direction-less SelectElectropeWandModePayload
 * and cancelling the event, but only when the local player is sneaking with the Electrope Wand in
 * the main hand. Each failed check returns early and leaves the event uncancelled.
 */
package com.selbetra.beebeeblock.client;

import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.network.SelectElectropeWandModePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ElectropeWandClientEvents {
    private ElectropeWandClientEvents() {}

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
        if (!held.is(ModItems.ELECTROPE_WAND.get())) {
            return;
        }
        // Any nonzero vertical delta, up or down, sends the same request.
        if (event.getScrollDeltaY() == 0.0D) {
            return;
        }

        PacketDistributor.sendToServer(new SelectElectropeWandModePayload());
        event.setCanceled(true);
    }
}
