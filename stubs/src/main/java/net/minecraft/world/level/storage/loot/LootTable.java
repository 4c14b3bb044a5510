// Stand-in for Minecraft's LootTable: pools of weighted item entries, rolled for real. Reads and
// writes the data-pack JSON subset the stand-in needs: pools with rolls, item entries (name,
// weight) and a set_count function (a number or {min,max}); other entry types and conditions are ignored.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    public record Entry(Item item, int weight, int min, int max) {
    }

    public record Pool(int minRolls, int maxRolls, List<Entry> entries) {
    }

    private final List<Pool> pools;

    public LootTable(List<Pool> pools) {
        this.pools = List.copyOf(pools);
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        RandomSource random = params.getLevel().getRandom();
        List<ItemStack> out = new ArrayList<>();
        for (Pool pool : pools) {
            int total = pool.entries.stream().mapToInt(Entry::weight).sum();
            int rolls = between(random, pool.minRolls, pool.maxRolls);
            for (int r = 0; r < rolls && total > 0; r++) {
                int pick = random.nextInt(total);
                for (Entry e : pool.entries) {
                    // Each entry counts its bare weight; the game adds quality times luck.
                    if ((pick -= e.weight) >= 0) continue;
                    int count = between(random, e.min, e.max);
                    // A rolled count above the item's stack limit stays one stack, where the game
                    // splits it.
                    if (count > 0) out.add(new ItemStack(e.item, count));
                    break;
                }
            }
        }
        return out;
    }

    private static int between(RandomSource random, int min, int max) {
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    public static LootTable fromJson(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        for (JsonElement p : array(json, "pools")) {
            JsonObject pool = p.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            for (JsonElement en : array(pool, "entries")) {
                JsonObject entry = en.getAsJsonObject();
                // A missing type counts as an item entry, while the game rejects an entry without
                // one.
                String type = entry.has("type") ? entry.get("type").getAsString() : "item";
                if (!entry.has("name") || !ResourceLocation.parse(type).toString().equals("minecraft:item")) continue;
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString()));
                int[] count = {1, 1};
                for (JsonElement f : array(entry, "functions")) {
                    JsonObject fn = f.getAsJsonObject();
                    // The count always replaces the old one; the game adds it instead when the
                    // function has add set to true.
                    if (ResourceLocation.parse(fn.get("function").getAsString()).getPath().equals("set_count")) count = range(fn.get("count"));
                }
                int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                if (item != null) entries.add(new Entry(item, weight, count[0], count[1]));
            }
            // Only rolls is read; the game also adds bonus_rolls for each point of luck.
            int[] rolls = pool.has("rolls") ? range(pool.get("rolls")) : new int[]{1, 1};
            pools.add(new Pool(rolls[0], rolls[1], entries));
        }
        return new LootTable(pools);
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static int[] range(JsonElement e) {
        if (e.isJsonPrimitive()) return new int[]{e.getAsInt(), e.getAsInt()};
        JsonObject o = e.getAsJsonObject();
        return new int[]{o.get("min").getAsInt(), o.get("max").getAsInt()};
    }

    /** The table as loot-table JSON of the given type, e.g. "minecraft:block". */
    public JsonObject toJson(String type) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        JsonArray poolsJson = new JsonArray();
        for (Pool pool : pools) {
            JsonObject p = new JsonObject();
            p.add("rolls", range(pool.minRolls, pool.maxRolls));
            JsonArray entries = new JsonArray();
            for (Entry e : pool.entries) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", "minecraft:item");
                entry.addProperty("name", BuiltInRegistries.ITEM.getKey(e.item).toString());
                if (e.weight != 1) entry.addProperty("weight", e.weight);
                if (e.min != 1 || e.max != 1) {
                    JsonObject fn = new JsonObject();
                    fn.addProperty("function", "minecraft:set_count");
                    fn.add("count", range(e.min, e.max));
                    JsonArray fns = new JsonArray();
                    fns.add(fn);
                    entry.add("functions", fns);
                }
                entries.add(entry);
            }
            p.add("entries", entries);
            poolsJson.add(p);
        }
        json.add("pools", poolsJson);
        return json;
    }

    private static JsonElement range(int min, int max) {
        if (min == max) return new com.google.gson.JsonPrimitive(min);
        JsonObject o = new JsonObject();
        o.addProperty("min", min);
        o.addProperty("max", max);
        return o;
    }
}
