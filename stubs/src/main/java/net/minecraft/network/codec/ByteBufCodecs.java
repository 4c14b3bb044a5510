// Stand-in for Minecraft's ByteBufCodecs: stream codecs for plain values over a netty ByteBuf.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.IntFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.VarInt;

public final class ByteBufCodecs {
    private ByteBufCodecs() {
    }

    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    public static final StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    public static final StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(VarInt::writeLong, b -> VarInt.readLong(b, 10));
    public static final StreamCodec<ByteBuf, byte[]> BYTE_ARRAY = StreamCodec.of((b, v) -> {
        VarInt.write(b, v.length);
        b.writeBytes(v);
    }, b -> {
        byte[] a = new byte[VarInt.read(b)];
        b.readBytes(a);
        return a;
    });
    /**
     * Decoding here accepts a string of any length, unlike Minecraft's STRING_UTF8, which rejects
     * strings longer than 32767 characters with a DecoderException.
     */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 =
            BYTE_ARRAY.map(a -> new String(a, StandardCharsets.UTF_8), s -> s.getBytes(StandardCharsets.UTF_8));
    /**
     * Reading here applies no size quota, unlike Minecraft's COMPOUND_TAG, which reads through an
     * NBT accounter with a fixed byte limit.
     */
    public static final StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of((b, tag) -> {
        try {
            NbtIo.write(tag, new ByteBufOutputStream(b));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }, b -> {
        try {
            return NbtIo.read(new ByteBufInputStream(b));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    });

    public static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(
            IntFunction<? extends M> factory, StreamCodec<? super B, K> key, StreamCodec<? super B, V> value) {
        return StreamCodec.of((b, m) -> {
            VarInt.write(b, m.size());
            m.forEach((k, v) -> {
                key.encode(b, k);
                value.encode(b, v);
            });
        }, b -> {
            int n = VarInt.read(b);
            M m = factory.apply(Math.min(n, 65536));
            for (int i = 0; i < n; i++) {
                K k = key.decode(b);
                m.put(k, value.decode(b));
            }
            return m;
        });
    }
}
