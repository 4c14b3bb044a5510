/*
 * Carries a 16×16 template editor between server and client. The server's `open` records a single
 * session per player, holding a random token and an optional copy of the existing template, and
 * sends `Open`. The client hook set by `setClientOpener` shows the editor, and the client answers
 * with a `Submit` carrying the token and the cells. `accept` matches the session, checks the
 * player and position, then hands the cells to `NeoHiveTravel.submitTemplate`. `LevelAdded`
 * broadcasts an owner UUID to every client's listener.
 */
package com.selbetra.beebeeblock.network;

import com.selbetra.beebeeblock.world.neo.NeoHiveTravel;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class HoloHiveEditorNetwork {
    /**
     * 256 cells, one byte each; both codecs read exactly this many bytes with no length prefix.
     */
    private static final int CELLS = 16 * 16;
    /**
     * Holds at most one session per player. A new `open` replaces the old session, so a `Submit`
     * carrying the earlier token is dropped. Weak keys let an entry go once its player object is
     * no longer referenced.
     */
    private static final Map<ServerPlayer, Session> SESSIONS = new WeakHashMap<>();
    private static Consumer<Open> clientOpener;
    private static Consumer<UUID> clientLevelAdded;

    public static void setClientLevelAdded(Consumer<UUID> listener) {
        clientLevelAdded = listener;
    }

    public static void announceLevel(UUID owner) {
        PacketDistributor.sendToAllPlayers(new LevelAdded(owner));
    }

    private HoloHiveEditorNetwork() {
    }

    public static void setClientOpener(Consumer<Open> opener) {
        clientOpener = opener;
    }

    public static void register(PayloadRegistrar registrar) {
        // Client-bound payloads are ignored while their hook is still null.
        registrar.playToClient(LevelAdded.TYPE, LevelAdded.CODEC, (message, context) -> context.enqueueWork(() -> {
            if (clientLevelAdded != null) clientLevelAdded.accept(message.owner());
        }));
        registrar.playToClient(Open.TYPE, Open.CODEC, (message, context) -> context.enqueueWork(() -> {
            if (clientOpener != null) clientOpener.accept(message);
        }));
        registrar.playToServer(Submit.TYPE, Submit.CODEC, (message, context) -> context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) accept(player, message);
        }));
    }

    public static void open(ServerPlayer player, BlockPos pos, byte[] existingTemplate) {
        // An invalid existing template quietly opens nothing.
        if (existingTemplate != null && !valid(existingTemplate)) return;

        UUID token = UUID.randomUUID();
        // The clone keeps later changes to the caller's array out of the stored session and the
        // packet.
        byte[] expected = existingTemplate == null ? null : existingTemplate.clone();
        SESSIONS.put(player, new Session(player.level().dimension(), pos.immutable(), token, expected));
        PacketDistributor.sendToPlayer(player, new Open(pos, token, expected));
    }

    private static void accept(ServerPlayer player, Submit submit) {
        Session session = SESSIONS.get(player);
        // A wrong token leaves the session in place. A matching token removes it before the
        // remaining checks, so each token is accepted once even if those checks then fail.
        if (session == null || !session.token().equals(submit.token())) return;
        SESSIONS.remove(player);

        if (!valid(submit.cells()) || !session.pos().equals(submit.pos())) return;
        if (!session.dimension().equals(player.level().dimension()) || !player.isAlive() || player.isSpectator()) return;
        // Requires the block's chunk to be loaded and the player within reach of it (1.0 extra
        // distance).
        if (!player.level().hasChunkAt(session.pos()) || !player.canInteractWithBlock(session.pos(), 1.0D)) return;

        NeoHiveTravel.submitTemplate(player, session.pos(), session.expected(), submit.cells());
    }

    private static boolean valid(byte[] cells) {
        // Each cell must be 0–31. Java bytes are signed, so a wire byte of 200 reads as -56 and
        // fails the `< 0` test.
        if (cells.length != CELLS) return false;
        for (byte value : cells) {
            if (value < 0 || value >= 32) return false;
        }
        return true;
    }

    private static byte[] readCells(FriendlyByteBuf buffer) {
        byte[] cells = new byte[CELLS];
        // Reads exactly `CELLS` bytes; a buffer with fewer bytes left throws.
        buffer.readBytes(cells);
        return cells;
    }

    public record Open(BlockPos pos, UUID token, byte[] existing) implements CustomPacketPayload {
        static final Type<Open> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("beebeeblock",
                "open_neo_hive_editor"));
        /**
         * A boolean flag says whether the 256 raw template bytes follow.
         */
        static final StreamCodec<FriendlyByteBuf, Open> CODEC = StreamCodec.of((buf, data) -> {
            buf.writeBlockPos(data.pos);
            buf.writeUUID(data.token);
            buf.writeBoolean(data.existing != null);
            if (data.existing != null) buf.writeBytes(data.existing);
        }, buf -> new Open(buf.readBlockPos(), buf.readUUID(),
                buf.readBoolean() ? readCells(buf) : null));

        @Override
        public Type<Open> type() {
            return TYPE;
        }
    }

    public record LevelAdded(UUID owner) implements CustomPacketPayload {
        static final Type<LevelAdded> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
                "beebeeblock", "neo_hive_level"));
        static final StreamCodec<FriendlyByteBuf, LevelAdded> CODEC = StreamCodec.of(
                (buf, data) -> buf.writeUUID(data.owner), buf -> new LevelAdded(buf.readUUID()));

        @Override
        public Type<LevelAdded> type() {
            return TYPE;
        }
    }

    public record Submit(BlockPos pos, UUID token, byte[] cells) implements CustomPacketPayload {
        static final Type<Submit> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("beebeeblock",
                "submit_neo_hive_template"));
        /**
         * Cells are written raw without a length; the decoder always reads `CELLS` bytes, so the
         * array must hold exactly 256.
         */
        static final StreamCodec<FriendlyByteBuf, Submit> CODEC = StreamCodec.of((buf, data) -> {
            buf.writeBlockPos(data.pos);
            buf.writeUUID(data.token);
            buf.writeBytes(data.cells);
        }, buf -> new Submit(buf.readBlockPos(), buf.readUUID(), readCells(buf)));

        @Override
        public Type<Submit> type() {
            return TYPE;
        }
    }

    /**
     * Server-side record of an open editor: the dimension and block position it was opened for,
     * its one-use token, and the template clone to pass on with the submission.
     */
    private record Session(ResourceKey<Level> dimension, BlockPos pos, UUID token, byte[] expected) {
    }
}
