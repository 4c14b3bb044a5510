// Stand-in for Minecraft's DoubleTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) { this.value = value; }

    public static DoubleTag valueOf(double value) { return new DoubleTag(value); }

    public byte getId() { return TAG_DOUBLE; }
    public Number getAsNumber() { return value; }
    public void write(DataOutput out) throws IOException { out.writeDouble(value); }
    public String toString() { return value + "d"; }
}
