// Stand-in for Minecraft's NbtOps: NBT Tag <-> the codecs' neutral form (see DynamicOps). Booleans are bytes.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    public Tag empty() { return EndTag.INSTANCE; }

    /**
     * Minecraft's NbtOps has no toJava or fromJava; this stub turns tags into plain Java maps,
     * lists, numbers, strings and int arrays and back.
     */
    public Object toJava(Tag t) {
        if (t == null || t instanceof EndTag) return null;
        if (t instanceof NumericTag n) return n.getAsNumber();
        if (t instanceof StringTag) return t.getAsString();
        if (t instanceof IntArrayTag a) return a.getAsIntArray().clone();
        if (t instanceof ListTag l) {
            List<Object> out = new ArrayList<>();
            for (Tag x : l) out.add(toJava(x));
            return out;
        }
        CompoundTag c = (CompoundTag) t;
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : c.getAllKeys()) m.put(k, toJava(c.get(k)));
        return m;
    }

    public Tag fromJava(Object v) {
        if (v == null) return EndTag.INSTANCE;
        if (v instanceof Boolean b) return ByteTag.valueOf(b);
        if (v instanceof Byte b) return ByteTag.valueOf(b);
        if (v instanceof Integer i) return IntTag.valueOf(i);
        if (v instanceof Long l) return LongTag.valueOf(l);
        if (v instanceof Float f) return FloatTag.valueOf(f);
        if (v instanceof Double d) return DoubleTag.valueOf(d);
        if (v instanceof Number n) {
            double d = n.doubleValue();
            return d == (int) d ? IntTag.valueOf((int) d) : d == (long) d ? LongTag.valueOf((long) d) : DoubleTag.valueOf(d);
        }
        if (v instanceof String s) return StringTag.valueOf(s);
        if (v instanceof int[] a) return new IntArrayTag(a.clone());
        if (v instanceof Map<?, ?> m) {
            CompoundTag c = new CompoundTag();
            m.forEach((k, x) -> { if (x != null) c.put((String) k, fromJava(x)); });
            return c;
        }
        ListTag l = new ListTag();
        for (Object x : (List<?>) v) l.add(fromJava(x));
        return l;
    }
}
