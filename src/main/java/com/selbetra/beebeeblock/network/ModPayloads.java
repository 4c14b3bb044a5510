/*
 * Registers all of the mod's network payloads when NeoForge fires `RegisterPayloadHandlersEvent`.
 * The template editor's payloads go through `HoloHiveEditorNetwork`, and the rest are registered
 * here: three client-to-server selection payloads and two server-to-client sync payloads. Each
 * handler forwards to the payload class's static `handle`. Server-bound handlers forward only when
 * the context player is a `ServerPlayer`; client-bound handlers pass just the payload.
 */
package com.selbetra.beebeeblock.network;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModPayloads {
    private ModPayloads() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // All payloads share the registrar version "1", which both sides must agree on.
        PayloadRegistrar registrar = event.registrar("1");
        HoloHiveEditorNetwork.register(registrar);
        registrar.playToServer(
                SelectBeebeeBagSlotPayload.TYPE,
                SelectBeebeeBagSlotPayload.STREAM_CODEC,
                ModPayloads::handleSelectBeebeeBagSlot
        );
        registrar.playToServer(
                SelectElectropeWandModePayload.TYPE,
                SelectElectropeWandModePayload.STREAM_CODEC,
                ModPayloads::handleSelectElectropeWandMode
        );
        registrar.playToServer(
                SelectQueensPowerModePayload.TYPE,
                SelectQueensPowerModePayload.STREAM_CODEC,
                ModPayloads::handleSelectQueensPowerMode
        );
        registrar.playToClient(
                SyncQueenGuardStatePayload.TYPE,
                SyncQueenGuardStatePayload.STREAM_CODEC,
                ModPayloads::handleSyncQueenGuardState
        );
        registrar.playToClient(
                SyncStarPointRulesPayload.TYPE,
                SyncStarPointRulesPayload.STREAM_CODEC,
                ModPayloads::handleSyncStarPointRules
        );
    }

    private static void handleSelectBeebeeBagSlot(SelectBeebeeBagSlotPayload payload, IPayloadContext context) {
        // Packets whose context has no server player are dropped rather than handled.
        if (context.player() instanceof ServerPlayer serverPlayer) {
            SelectBeebeeBagSlotPayload.handle(payload, serverPlayer);
        }
    }

    private static void handleSelectElectropeWandMode(SelectElectropeWandModePayload payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer serverPlayer) {
            SelectElectropeWandModePayload.handle(payload, serverPlayer);
        }
    }

    private static void handleSelectQueensPowerMode(SelectQueensPowerModePayload payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer serverPlayer) {
            SelectQueensPowerModePayload.handle(payload, serverPlayer);
        }
    }

    /**
     * Client-bound, so no player check is made and `handle` takes only the payload.
     */
    private static void handleSyncQueenGuardState(SyncQueenGuardStatePayload payload, IPayloadContext context) {
        SyncQueenGuardStatePayload.handle(payload);
    }

    private static void handleSyncStarPointRules(SyncStarPointRulesPayload payload, IPayloadContext context) {
        SyncStarPointRulesPayload.handle(payload);
    }
}
