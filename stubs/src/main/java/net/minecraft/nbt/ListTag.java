// Stand-in for Minecraft's ListTag: a list of tags of one element type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {
    }

    public byte getElementType() { return type; }
    public byte getId() { return TAG_LIST; }
    public int size() { return list.size(); }
    public Tag get(int i) { return list.get(i); }

    private void check(Tag tag) {
        if (tag.getId() == TAG_END) throw new UnsupportedOperationException("Can't add an end tag to a list");
        if (type == TAG_END) type = tag.getId();
        else if (type != tag.getId())
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
    }

    public Tag set(int i, Tag tag) {
        // With one element this stub takes the new tag's type without checking it, so an end tag
        // or another type is accepted; Minecraft's ListTag throws on either.
        if (list.size() > 1) check(tag);
        else type = tag.getId();
        return list.set(i, tag);
    }

    public void add(int i, Tag tag) { check(tag); list.add(i, tag); }

    public Tag remove(int i) {
        Tag old = list.remove(i);
        if (list.isEmpty()) type = TAG_END;
        return old;
    }

    public CompoundTag getCompound(int i) {
        return i >= 0 && i < size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : list) c.add(t.copy());
        return c;
    }

    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    public String getAsString() { return toString(); }

    public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) b.append(i == 0 ? "" : ",").append(list.get(i));
        return b.append(']').toString();
    }
}
