// Stand-in for Minecraft's ByteTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
    private final byte value;

    public static final ByteTag ZERO = new ByteTag((byte) 0), ONE = new ByteTag((byte) 1);

    public static ByteTag valueOf(boolean v) { return v ? ONE : ZERO; }

    private ByteTag(byte value) { this.value = value; }

    /**
     * Always allocates a new tag; the game hands out cached instances.
     */
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }

    public byte getId() { return TAG_BYTE; }
    public Number getAsNumber() { return value; }
    public void write(DataOutput out) throws IOException { out.writeByte(value); }
    public String toString() { return value + "b"; }
}
