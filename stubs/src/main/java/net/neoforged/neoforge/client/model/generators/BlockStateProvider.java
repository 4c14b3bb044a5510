// Stand-in for NeoForge's BlockStateProvider: writes block state, block model and item model JSON
// into the resource pack: assets/<ns>/blockstates/<block>.json, models/block/..., models/item/...
package net.neoforged.neoforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final ExistingFileHelper existingFileHelper;
    private final Map<ResourceLocation, JsonObject> states = new LinkedHashMap<>();
    private final Map<ResourceLocation, JsonObject> models = new LinkedHashMap<>();

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerStatesAndModels();

    private static ResourceLocation key(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block);
    }

    public ResourceLocation blockTexture(Block block) {
        ResourceLocation id = key(block);
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath());
    }

    /** A block/<name> model with parent block/cube_all and the block's texture on every face. */
    public ModelFile cubeAll(Block block) {
        ResourceLocation texture = blockTexture(block);
        if (!existingFileHelper.exists("assets", texture, "textures", ".png"))
            throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        JsonObject json = new JsonObject();
        // The parent is written without asking existingFileHelper whether it exists, a check
        // NeoForge makes when cubeAll builds the model on an existing parent.
        json.addProperty("parent", "minecraft:block/cube_all");
        JsonObject textures = new JsonObject();
        textures.addProperty("all", texture.toString());
        json.add("textures", textures);
        models.put(texture, json);
        existingFileHelper.trackGenerated("assets", texture, "models", ".json");
        return new ModelFile(texture, json);
    }

    /** A block state with a single variant using model. */
    public void simpleBlock(Block block, ModelFile model) {
        JsonObject variant = new JsonObject();
        variant.addProperty("model", model.getLocation().toString());
        JsonObject variants = new JsonObject();
        variants.add("", variant);
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        states.put(key(block), json);
    }

    /** simpleBlock, plus an item model whose parent is the block model. */
    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        ResourceLocation id = key(block);
        JsonObject item = new JsonObject();
        item.addProperty("parent", model.getLocation().toString());
        models.put(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath()), item);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        states.clear();
        models.clear();
        registerStatesAndModels();
        var blockstates = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        var modelPaths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        List<CompletableFuture<?>> writes = new ArrayList<>();
        states.forEach((id, json) -> writes.add(DataProvider.saveStable(cache, json, blockstates.json(id))));
        models.forEach((id, json) -> writes.add(DataProvider.saveStable(cache, json, modelPaths.json(id))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Block States: " + modid;
    }
}
