// Stand-in for Minecraft's NumericTag: the common base of the number tags (immutable values).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public int getAsInt() { return getAsNumber().intValue(); }
    public long getAsLong() { return getAsNumber().longValue(); }

    public Tag copy() { return this; }

    public String getAsString() { return String.valueOf(getAsNumber()); }

    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.getId() == getId() && n.getAsNumber().equals(getAsNumber());
    }

    public int hashCode() { return getAsNumber().hashCode(); }
}
