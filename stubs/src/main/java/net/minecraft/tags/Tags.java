// Stand-in helper (no game counterpart): tag membership read from data/*/tags, as plain sets of ids.
package net.minecraft.tags;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Tags {
    // "registry id / tag id" -> entries ("ns:id" or "#ns:tag")
    private static final Map<String, List<String>> RAW = new HashMap<>();

    private Tags() {}

    public static synchronized void clear() { RAW.clear(); }

    /** Adds one tag file; dir is its folder under tags/ ("block", "item", "fluid", "worldgen/biome"). */
    public static synchronized void load(String dir, ResourceLocation tagId, JsonObject json) {
        List<String> entries = RAW.computeIfAbsent(ResourceLocation.withDefaultNamespace(dir) + "/" + tagId, k -> new ArrayList<>());
        if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
        if (json.has("values")) for (JsonElement e : json.getAsJsonArray("values"))
            entries.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
    }

    /** Reads every data/<ns>/tags/<registry dir>/<tag>.json afresh ("worldgen/..." dirs take two segments). */
    public static void load(ResourceManager resources) {
        clear();
        resources.listResources("tags", id -> id.getPath().endsWith(".json")).forEach((id, resource) -> {
            String rest = id.getPath().substring(5, id.getPath().length() - 5);
            int cut = rest.indexOf('/', rest.startsWith("worldgen/") ? 9 : 0);
            try (Reader reader = resource.openAsReader()) {
                load(rest.substring(0, cut), ResourceLocation.fromNamespaceAndPath(id.getNamespace(), rest.substring(cut + 1)),
                        JsonParser.parseReader(reader).getAsJsonObject());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Whether the id is in the tag, nested "#tag" entries included. */
    public static synchronized boolean contains(TagKey<?> tag, ResourceLocation id) { return contains(tag.registry().location(), tag.location(), id, new HashSet<>()); }

    private static boolean contains(ResourceLocation registry, ResourceLocation tag, ResourceLocation id, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) return false;
        for (String entry : RAW.getOrDefault(registry + "/" + tag, List.of())) {
            if (entry.startsWith("#") ? contains(registry, ResourceLocation.parse(entry.substring(1)), id, seen) : ResourceLocation.parse(entry).equals(id)) return true;
        }
        return false;
    }

    /** Whether a built-in registry value is in the tag (looked up by its registry id). */
    @SuppressWarnings("unchecked")
    public static <T> boolean is(TagKey<T> tag, T value) {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.byKey(tag.registry());
        ResourceLocation id = registry == null ? null : registry.getKey(value);
        return id != null && contains(tag, id);
    }
}
