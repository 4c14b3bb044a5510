/*
 * Carries two maps from resource locations to long values, star point values and replication
 * costs, as one custom packet. The stream codec writes the star point map first and the cost map
 * second. On receipt, handle passes both maps together to the client-side rule cache in a single
 * replace call.
 */
package com.selbetra.beebeeblock.network;

import com.selbetra.beebeeblock.starpoint.ClientStarPointRuleCache;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncStarPointRulesPayload(
        Map<ResourceLocation, Long> starPointValues,
        Map<ResourceLocation, Long> replicationCosts
) implements CustomPacketPayload {
    public static final Type<SyncStarPointRulesPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("beebeeblock", "sync_star_point_rules")
    );

    /**
     * Each map is written as its entry count followed by key/value pairs, with resource location
     * keys and variable-length long values; decoding builds a fresh HashMap.
     */
    private static final StreamCodec<ByteBuf, Map<ResourceLocation, Long>> RULE_MAP_CODEC =
            ByteBufCodecs.map(
                    HashMap::new,
                    ResourceLocation.STREAM_CODEC,
                    ByteBufCodecs.VAR_LONG
            );

    /**
     * The order of the fields here sets the wire order, so the two maps are always read back in
     * the order they were written.
     */
    public static final StreamCodec<ByteBuf, SyncStarPointRulesPayload> STREAM_CODEC = StreamCodec.composite(
            RULE_MAP_CODEC,
            SyncStarPointRulesPayload::starPointValues,
            RULE_MAP_CODEC,
            SyncStarPointRulesPayload::replicationCosts,
            SyncStarPointRulesPayload::new
    );

    @Override
    public Type<SyncStarPointRulesPayload> type() {
        return TYPE;
    }

    /**
     * Both maps go to the cache in one call, so it receives a matching pair from the same packet.
     */
    public static void handle(SyncStarPointRulesPayload payload) {
        ClientStarPointRuleCache.replace(payload.starPointValues(), payload.replicationCosts());
    }
}
