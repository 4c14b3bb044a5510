/*
 * Loads two item-to-value tables from JSON resources into static maps and answers lookups against
 * them. reload replaces both maps from the given resource manager. On the client, every lookup
 * first calls ensureClientRulesLoaded, which loads the same files from the game's resource manager
 * the first time, if no reload has run yet. loadRuleMap parses both files and returns an immutable
 * map; it is empty when a file is missing, unreadable or empty, and bad entries are skipped. An
 * item missing from a table counts as 0, which canConvert and canReplicate treat as not allowed.
 */
package com.selbetra.beebeeblock.starpoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.selbetra.beebeeblock.BeebeeBlockCore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public final class StarPointRuleManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final ResourceLocation STAR_POINT_LIST_PATH = ResourceLocation.fromNamespaceAndPath("beebeeblock", "starpoint_rule/star_point_list.json");
    private static final ResourceLocation REPLICABLE_LIST_PATH = ResourceLocation.fromNamespaceAndPath("beebeeblock", "starpoint_rule/replicable_list.json");

    private static Map<ResourceLocation, Long> starPointValues = Map.of();
    private static Map<ResourceLocation, Long> replicationCosts = Map.of();
    /**
     * Set only on the client, by reload or by the lazy load. Once it is true,
     * ensureClientRulesLoaded no longer reads the client resource manager.
     */
    private static boolean clientRulesLoaded = false;

    private StarPointRuleManager() {
    }

    public static void reload(ResourceManager resourceManager) {
        starPointValues = loadRuleMap(resourceManager, STAR_POINT_LIST_PATH);
        replicationCosts = loadRuleMap(resourceManager, REPLICABLE_LIST_PATH);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            clientRulesLoaded = true;
        }
        BeebeeBlockCore.LOGGER.info("Loaded {} star point conversion rules and {} replication rules.", starPointValues.size(), replicationCosts.size());
    }

    public static long getStarPointValue(ItemStack stack) {
        ensureClientRulesLoaded();
        if (stack.isEmpty()) {
            return 0L;
        }
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return starPointValues.getOrDefault(itemId, 0L);
    }

    public static long getReplicationCost(ItemStack stack) {
        ensureClientRulesLoaded();
        if (stack.isEmpty()) {
            return 0L;
        }
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return replicationCosts.getOrDefault(itemId, 0L);
    }

    /**
     * Only positive values pass. loadRuleMap drops non-positive entries, so any listed item
     * passes, while unlisted items and empty stacks fail.
     */
    public static boolean canConvert(ItemStack stack) {
        return getStarPointValue(stack) > 0L;
    }

    public static boolean canReplicate(ItemStack stack) {
        return getReplicationCost(stack) > 0L;
    }

    public static Map<ResourceLocation, Long> getStarPointValues() {
        ensureClientRulesLoaded();
        // A read-only view of a map that is already immutable; callers such as the sync helper can
        // pass it on but cannot change it.
        return Collections.unmodifiableMap(starPointValues);
    }

    public static Map<ResourceLocation, Long> getReplicationCosts() {
        ensureClientRulesLoaded();
        return Collections.unmodifiableMap(replicationCosts);
    }

    // On the client, loads the rules once from the client resource manager if no reload has populated them yet.
    private static void ensureClientRulesLoaded() {
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }
        if (clientRulesLoaded) {
            return;
        }
        // If the client or its resource manager isn't available yet, the flag stays false so a
        // later call tries again. Until then, lookups use the current maps, which are empty at
        // start.
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) {
            return;
        }
        ResourceManager resourceManager = minecraft.getResourceManager();
        if (resourceManager == null) {
            return;
        }
        starPointValues = loadRuleMap(resourceManager, STAR_POINT_LIST_PATH);
        replicationCosts = loadRuleMap(resourceManager, REPLICABLE_LIST_PATH);
        clientRulesLoaded = true;
        BeebeeBlockCore.LOGGER.info("Client loaded {} star point conversion rules and {} replication rules.", starPointValues.size(), replicationCosts.size());
    }

    private static Map<ResourceLocation, Long> loadRuleMap(ResourceManager resourceManager, ResourceLocation path) {
        Optional<Resource> optionalResource = resourceManager.getResource(path);
        if (optionalResource.isEmpty()) {
            BeebeeBlockCore.LOGGER.warn("Star point rule file not found: {}", path);
            return Map.of();
        }

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(optionalResource.get().open()))) {
            // Gson returns null when the file has no content, and that case is treated like a
            // missing file.
            JsonObject jsonObject = GSON.fromJson(reader, JsonObject.class);
            if (jsonObject == null) {
                BeebeeBlockCore.LOGGER.warn("Star point rule file is empty or invalid: {}", path);
                return Map.of();
            }

            Map<ResourceLocation, Long> result = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                // tryParse returns null for keys with characters a resource location doesn't
                // allow. A key without a colon gets the default minecraft namespace.
                ResourceLocation itemId = ResourceLocation.tryParse(entry.getKey());
                if (itemId == null) {
                    BeebeeBlockCore.LOGGER.warn("Skipping invalid item id '{}' in {}", entry.getKey(), path);
                    continue;
                }

                // Strings, booleans, arrays and objects are skipped with a warning, and so is a
                // numeric string such as "5".
                if (!entry.getValue().isJsonPrimitive() || !entry.getValue().getAsJsonPrimitive().isNumber()) {
                    BeebeeBlockCore.LOGGER.warn("Skipping non-numeric value for '{}' in {}", entry.getKey(), path);
                    continue;
                }

                // getAsLong truncates a fractional number, so 2.7 becomes 2, and 0.5 becomes 0 and
                // is then skipped.
                long value = entry.getValue().getAsLong();
                if (value <= 0L) {
                    BeebeeBlockCore.LOGGER.warn("Skipping non-positive value {} for '{}' in {}", value, entry.getKey(), path);
                    continue;
                }

                // "stone" and "minecraft:stone" parse to the same id, so the later of the two in
                // iteration order replaces the earlier one.
                result.put(itemId, value);
            }

            return Map.copyOf(result);
        } catch (IOException | JsonParseException exception) {
            BeebeeBlockCore.LOGGER.error("Failed to load star point rule file {}", path, exception);
            return Map.of();
        }
    }
}
