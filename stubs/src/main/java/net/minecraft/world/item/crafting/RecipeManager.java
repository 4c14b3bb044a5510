// Stand-in for Minecraft's RecipeManager: the loaded recipes, looked up by type and input.
// The host fills it (replaceRecipes), decoding data/*/recipe/*.json with fromJson.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byName.clear();
        for (RecipeHolder<?> r : recipes) byName.put(r.id(), r);
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> r : byName.values()) if (r.value().getType() == type) out.add((RecipeHolder<T>) r);
        return out;
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        if (input.isEmpty()) return Optional.empty();
        for (RecipeHolder<T> r : this.<I, T>getAllRecipesFor(type)) if (r.value().matches(input, level)) return Optional.of(r);
        return Optional.empty();
    }

    /** Decodes one recipe JSON through the codec of the serializer named by its "type". */
    public static RecipeHolder<?> fromJson(ResourceLocation id, JsonObject json) {
        ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
        if (serializer == null) throw new IllegalArgumentException("Unknown recipe serializer " + type + " in " + id);
        Recipe<?> recipe = serializer.codec().codec().parse(JsonOps.INSTANCE, json)
                .getOrThrow(msg -> new IllegalArgumentException("Bad recipe " + id + ": " + msg));
        return new RecipeHolder<>(id, recipe);
    }
}
