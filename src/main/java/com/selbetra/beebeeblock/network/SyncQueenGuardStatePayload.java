/*
 * A server-to-client packet carrying one boolean. Its handler sets the client's queen guard flag,
 * which the fire animation mixin reads to hide fire on the local player.
 */
package com.selbetra.beebeeblock.network;

import com.selbetra.beebeeblock.client.QueenGuardClientState;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncQueenGuardStatePayload(boolean enabled) implements CustomPacketPayload {

    public static final Type<SyncQueenGuardStatePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("beebeeblock", "sync_queen_guard_state")
    );

    public static final StreamCodec<FriendlyByteBuf, SyncQueenGuardStatePayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> buf.writeBoolean(payload.enabled),
                    buf -> new SyncQueenGuardStatePayload(buf.readBoolean())
            );

    @Override
    public Type<SyncQueenGuardStatePayload> type() {
        return TYPE;
    }

    public static void handle(SyncQueenGuardStatePayload payload) {
        QueenGuardClientState.setEnabled(payload.enabled());
    }
}
