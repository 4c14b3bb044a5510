// Stand-in helper (no game counterpart): tag membership read from data/*/tags, as plain sets of ids.
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Tags {
    // registry id -> tag id -> raw entries ("ns:id" or "#ns:tag")
    private static final Map<ResourceLocation, Map<ResourceLocation, List<String>>> RAW = new HashMap<>();

    private Tags() {}

    public static synchronized void clear() { RAW.clear(); }

    /** Adds one tag file: dir is the folder under tags/ ("block", "item", "fluid", "worldgen/biome"). */
    public static synchronized void load(String dir, ResourceLocation tagId, JsonObject json) {
        ResourceLocation registry = ResourceLocation.withDefaultNamespace(dir);
        List<String> entries = RAW.computeIfAbsent(registry, k -> new HashMap<>()).computeIfAbsent(tagId, k -> new ArrayList<>());
        if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
        if (json.has("values")) for (JsonElement e : json.getAsJsonArray("values"))
            entries.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
    }

    /** Adds ids (or "#tag" references) to a tag directly. */
    public static synchronized void add(TagKey<?> tag, String... ids) {
        RAW.computeIfAbsent(tag.registry().location(), k -> new HashMap<>()).computeIfAbsent(tag.location(), k -> new ArrayList<>()).addAll(List.of(ids));
    }

    /** Resolved member ids of a tag (nested tags expanded). */
    public static synchronized Set<ResourceLocation> members(TagKey<?> tag) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        expand(tag.registry().location(), tag.location(), out, new HashSet<>());
        return out;
    }

    private static void expand(ResourceLocation registry, ResourceLocation tag, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) return;
        for (String entry : RAW.getOrDefault(registry, Map.of()).getOrDefault(tag, List.of())) {
            if (entry.startsWith("#")) expand(registry, ResourceLocation.parse(entry.substring(1)), out, seen);
            else out.add(ResourceLocation.parse(entry));
        }
    }

    public static boolean contains(TagKey<?> tag, ResourceLocation id) { return members(tag).contains(id); }

    /** Whether a built-in registry value is in the tag (looked up by its registry id). */
    @SuppressWarnings("unchecked")
    public static <T> boolean is(TagKey<T> tag, T value) {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.byKey(tag.registry());
        ResourceLocation id = registry == null ? null : registry.getKey(value);
        return id != null && contains(tag, id);
    }

    public static synchronized <T> Stream<TagKey<T>> tagsOf(ResourceKey<T> key) {
        List<TagKey<T>> out = new ArrayList<>();
        for (ResourceLocation tagId : RAW.getOrDefault(key.registry(), Map.of()).keySet()) {
            TagKey<T> tag = TagKey.create(ResourceKey.createRegistryKey(key.registry()), tagId);
            if (contains(tag, key.location())) out.add(tag);
        }
        return out.stream();
    }
}
