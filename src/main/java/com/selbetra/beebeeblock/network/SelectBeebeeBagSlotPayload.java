/*
 * Carries a signed step from the client and, on the server, moves the selected slot of the bag
 * held in the main hand, then shows the new slot's name on the action bar. The codec writes the
 * direction as a plain int. handle ignores the packet unless the player holds the bag and is
 * sneaking.
 */
package com.selbetra.beebeeblock.network;

import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.item.functional.BeebeeBagItem;

import io.netty.buffer.ByteBuf;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public record SelectBeebeeBagSlotPayload(int direction) implements CustomPacketPayload {

    public static final Type<SelectBeebeeBagSlotPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("beebeeblock", "select_beebee_bag_slot")
    );

    public static final StreamCodec<ByteBuf, SelectBeebeeBagSlotPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buffer, payload) -> buffer.writeInt(payload.direction()),
                    buffer -> new SelectBeebeeBagSlotPayload(buffer.readInt())
            );

    @Override
    public Type<SelectBeebeeBagSlotPayload> type() {
        return TYPE;
    }

    public static void handle(SelectBeebeeBagSlotPayload payload, ServerPlayer player) {
        ItemStack stack = player.getMainHandItem();

        if (!stack.is(ModItems.BEEBEE_BAG.get())) {
            return;
        }

        if (!player.isShiftKeyDown()) {
            return;
        }

        // Read, step and wrap: floorMod keeps the new slot in 0..2 for either sign of direction,
        // so slot 0 with -1 becomes 2 and slot 2 with +1 becomes 0.
        int current = BeebeeBagItem.getSelectedSlot(stack);
        // The bag has three slots: gold, silver, copper
        int next = Math.floorMod(current + payload.direction(), 3);

        BeebeeBagItem.setSelectedSlot(stack, next);

        // The true flag sends the text to the action bar instead of the chat.
        player.displayClientMessage(
                Component.translatable("message.beebeeblock.beebee_bag.current_selected", getSlotNameComponent(next))
                        .withStyle(ChatFormatting.WHITE),
                true
        );
    }

    private static Component getSlotNameComponent(int slot) {
        return switch (slot) {
            case 0 -> Component.translatable("tooltip.beebeeblock.beebee_bag.slot_gold");
            case 1 -> Component.translatable("tooltip.beebeeblock.beebee_bag.slot_silver");
            case 2 -> Component.translatable("tooltip.beebeeblock.beebee_bag.slot_copper");
            // Any value outside 0..2 is shown with the gold name.
            default -> Component.translatable("tooltip.beebeeblock.beebee_bag.slot_gold");
        };
    }
}
