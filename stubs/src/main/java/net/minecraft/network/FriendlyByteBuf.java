// Stand-in for Minecraft's FriendlyByteBuf: a ByteBuf wrapper with the game's helper reads and writes.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;

public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public FriendlyByteBuf writeVarInt(int v) { VarInt.write(this, v); return this; }
    public int readVarInt() { return VarInt.read(this); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public FriendlyByteBuf writeNbt(CompoundTag tag) { ByteBufCodecs.COMPOUND_TAG.encode(this, tag); return this; }
    public CompoundTag readNbt() { return ByteBufCodecs.COMPOUND_TAG.decode(this); }

    public FriendlyByteBuf writeUUID(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() { return new UUID(readLong(), readLong()); }
}
