// Stand-in for Minecraft's Language: the current key -> text map that Component.getString() reads.
// The host fills it from assets/<ns>/lang/<code>.json (see load).
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance = new Language(new HashMap<>());
    private final Map<String, String> entries;

    public Language(Map<String, String> entries) {
        this.entries = entries;
    }

    public static Language getInstance() { return instance; }
    public static void inject(Language language) { instance = language; }

    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }
    public boolean has(String key) { return entries.containsKey(key); }

    /** Adds the entries of one lang JSON file (later files override earlier ones). */
    public static void load(Reader json, Map<String, String> into) {
        JsonObject obj = JsonParser.parseReader(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) into.put(e.getKey(), e.getValue().getAsString());
    }
}
