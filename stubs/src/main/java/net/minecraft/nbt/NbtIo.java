// Stand-in for Minecraft's NbtIo: reads and writes a CompoundTag in the binary NBT format (plain or gzip).
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import org.jetbrains.annotations.Nullable;

public final class NbtIo {
    private NbtIo() {
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readPayload(Tag.TAG_COMPOUND, in, 0);
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        save(tag, file, true);
    }

    public static CompoundTag readCompressed(Path file) throws IOException {
        return load(file, true);
    }

    private static void save(CompoundTag tag, Path file, boolean gzip) throws IOException {
        // Creates missing parent folders and writes a .tmp sibling that is then moved over the
        // file; the game writes straight to the file.
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        OutputStream raw = Files.newOutputStream(tmp);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(gzip ? new GZIPOutputStream(raw) : raw))) {
            write(tag, (DataOutput) out);
        }
        Files.move(tmp, file, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    @Nullable
    private static CompoundTag load(Path file, boolean gzip) throws IOException {
        // A missing file gives null here; the game's readCompressed throws.
        if (!Files.exists(file)) return null;
        InputStream raw = Files.newInputStream(file);
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(gzip ? new GZIPInputStream(raw) : raw))) {
            return read((DataInput) in);
        }
    }

    static Tag readPayload(int id, DataInput in, int depth) throws IOException {
        // Only depth is limited here; the game also caps the bytes read.
        if (depth > 512) throw new IOException("NBT tree too deep");
        return switch (id) {
            case Tag.TAG_END -> EndTag.INSTANCE;
            case Tag.TAG_BYTE -> ByteTag.valueOf(in.readByte());
            case Tag.TAG_INT -> IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT -> FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING -> StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                yield new IntArrayTag(a);
            }
            case Tag.TAG_LIST -> {
                byte type = in.readByte();
                ListTag l = new ListTag();
                for (int i = in.readInt(); i > 0; i--) l.add(readPayload(type, in, depth + 1));
                yield l;
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != Tag.TAG_END; ) c.put(in.readUTF(), readPayload(t, in, depth + 1));
                yield c;
            }
            default -> throw new IOException("Invalid tag id " + id);
        };
    }
}
