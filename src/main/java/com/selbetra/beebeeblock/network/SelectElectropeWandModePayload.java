/*
 * An empty client packet that advances the mode of the electrope wand in the main hand and reports
 * the resulting mode on the action bar. Unlike the bag and queen's power payloads, it carries no
 * data and does not require sneaking. The unit codec decodes to the same instance every time, and
 * ElectropeWandData.cycleMode decides how the mode steps.
 */
package com.selbetra.beebeeblock.network;

import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.item.functional.data.ElectropeWandData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public record SelectElectropeWandModePayload() implements CustomPacketPayload {

    public static final Type<SelectElectropeWandModePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("beebeeblock", "select_electrope_wand_mode")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, SelectElectropeWandModePayload> STREAM_CODEC =
            StreamCodec.unit(new SelectElectropeWandModePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SelectElectropeWandModePayload payload, ServerPlayer player) {
        ItemStack mainHand = player.getMainHandItem();
        // A packet sent while holding anything else changes nothing and shows no message.
        if (!mainHand.is(ModItems.ELECTROPE_WAND.get())) {
            return;
        }

        ElectropeWandData.cycleMode(mainHand);

        // The mode is read again after cycling, so the message reflects the value now stored on
        // the stack.
        int mode = ElectropeWandData.getMode(mainHand);
        // Mode 0 is the entity mode, anything else is transmute
        player.displayClientMessage(
                Component.translatable(
                        mode == ElectropeWandData.MODE_ENTITY
                                ? "message.beebeeblock.electrope_wand.mode_entity"
                                : "message.beebeeblock.electrope_wand.mode_transmute"
                ),
                true
        );
    }
}
