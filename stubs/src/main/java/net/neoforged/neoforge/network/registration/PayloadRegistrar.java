// Stand-in for NeoForge's PayloadRegistrar: records each payload's codec, handler and direction.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registered<?>> PAYLOADS = new HashMap<>();
    /**
     * The version is only stored in each entry, whereas NeoForge also checks it against the other
     * side's when connecting.
     */
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public record Registered<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, String version,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient, boolean toServer) {
    }

    public static Registered<?> get(ResourceLocation id) { return PAYLOADS.get(id); }

    /** Host: every registered payload, by id. */
    public static java.util.Collection<Registered<?>> all() { return PAYLOADS.values(); }

    /** Host: forget all registrations (a fresh game in the same JVM). */
    public static void clear() { PAYLOADS.clear(); }

    private <T extends CustomPacketPayload> PayloadRegistrar add(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient, boolean toServer) {
        if (PAYLOADS.putIfAbsent(type.id(), new Registered<>(type, version, codec, handler, toClient, toServer)) != null)
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, codec, handler, true, false);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, codec, handler, false, true);
    }
}
