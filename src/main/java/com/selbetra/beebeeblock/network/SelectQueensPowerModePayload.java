/*
 * Carries a signed step from the client. When a sneaking player holds the queen's power item in
 * the main hand, it moves the item's mode along the QueensPowerMode declaration order, wrapping at
 * both ends. The new mode is stored on the stack and announced on the action bar as a white label
 * followed by the mode's own translated name in its own colour.
 */
package com.selbetra.beebeeblock.network;

import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.item.functional.data.QueensPowerData;
import com.selbetra.beebeeblock.item.functional.data.QueensPowerMode;

import io.netty.buffer.ByteBuf;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public record SelectQueensPowerModePayload(int direction) implements CustomPacketPayload {

    public static final Type<SelectQueensPowerModePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("beebeeblock", "select_queens_power_mode")
    );

    public static final StreamCodec<ByteBuf, SelectQueensPowerModePayload> STREAM_CODEC =
            StreamCodec.of(
                    (buffer, payload) -> buffer.writeInt(payload.direction()),
                    buffer -> new SelectQueensPowerModePayload(buffer.readInt())
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SelectQueensPowerModePayload payload, ServerPlayer player) {
        ItemStack mainHand = player.getMainHandItem();
        if (!mainHand.is(ModItems.QUEENS_POWER.get())) {
            return;
        }

        if (!player.isShiftKeyDown()) {
            return;
        }

        QueensPowerMode current = QueensPowerData.getMode(mainHand);
        QueensPowerMode next = cycle(current, payload.direction());
        QueensPowerData.setMode(mainHand, next);

        player.displayClientMessage(
                Component.translatable("message.beebeeblock.queens_power.current_mode")
                        .withStyle(ChatFormatting.WHITE)
                        .append(Component.translatable(next.getTranslationKey()).withStyle(next.getColor())),
                true
        );
    }

    /**
     * Steps by ordinal with floorMod, so any int direction wraps. With four constants, for
     * example, ordinal 3 plus 1 gives 0 and ordinal 0 minus 1 gives 3. Reordering or adding enum
     * constants therefore changes the cycle order.
     */
    private static QueensPowerMode cycle(QueensPowerMode current, int direction) {
        QueensPowerMode[] values = QueensPowerMode.values();
        int nextIndex = Math.floorMod(current.ordinal() + direction, values.length);
        return values[nextIndex];
    }
}
