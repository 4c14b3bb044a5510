// Stand-in for NeoForge's PacketDistributor: each payload is encoded with its registered StreamCodec into a
// ByteBuf, decoded on the receiving side and handed to its handler at once. One client is attached.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** Host wiring: the client's own player (LocalPlayer), or null when no client is attached. */
    public static Supplier<? extends Player> clientPlayer = () -> null;
    /** Host wiring: the ServerPlayer of the attached client's connection, or null when not logged in. */
    public static Supplier<? extends ServerPlayer> connectedPlayer = () -> null;
    /** Host: the last payload the client sent, for a replay. */
    public static CustomPacketPayload lastToServer;

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        ServerPlayer sender = connectedPlayer.get();
        if (sender == null || clientPlayer.get() == null) return;
        lastToServer = payload;
        deliver(payload, false, sender);
        for (CustomPacketPayload p : more) deliver(p, false, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        Player client = clientPlayer.get();
        // Only the attached client's player has a connection; packets to other players go nowhere.
        if (client == null || player == null || player != connectedPlayer.get()) return;
        deliver(payload, true, client);
        for (CustomPacketPayload p : more) deliver(p, true, client);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... more) {
        sendToPlayer(connectedPlayer.get(), payload, more);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toClient, Player receiver) {
        var entry = (PayloadRegistrar.Registered<T>) PayloadRegistrar.get(payload.type().id());
        if (entry == null || !(toClient ? entry.toClient() : entry.toServer()))
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the "
                    + (toClient ? "client" : "server"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.level().registryAccess());
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = entry.codec();
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.isReadable())
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        buf.release();
        IPayloadContext context = () -> receiver;
        entry.handler().handle(decoded, context);
    }
}
