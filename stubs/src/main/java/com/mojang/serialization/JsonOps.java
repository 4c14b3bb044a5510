// Stand-in for DataFixerUpper's JsonOps: Gson JsonElement <-> the neutral form (see DynamicOps).
package com.mojang.serialization;

import com.google.gson.*;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    public JsonElement empty() { return JsonNull.INSTANCE; }

    public Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e instanceof JsonPrimitive p) return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsNumber() : p.getAsString();
        if (e instanceof JsonArray a) {
            List<Object> l = new ArrayList<>();
            a.forEach(x -> l.add(toJava(x)));
            return l;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), toJava(x.getValue())));
        return m;
    }

    public JsonElement fromJava(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Map<?, ?> m) {
            JsonObject o = new JsonObject();
            m.forEach((k, x) -> { if (x != null) o.add((String) k, fromJava(x)); });
            return o;
        }
        JsonArray a = new JsonArray();
        if (v instanceof List<?> l) l.forEach(x -> a.add(fromJava(x)));
        else if (v instanceof int[] ia) for (int x : ia) a.add(x);
        else throw new IllegalArgumentException("Not a codec value: " + v);
        return a;
    }
}
