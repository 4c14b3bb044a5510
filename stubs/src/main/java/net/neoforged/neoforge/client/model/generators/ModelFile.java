// Stand-in for NeoForge's ModelFile: a model id, with the JSON to write when it is a generated model.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class ModelFile {
    private final ResourceLocation location;
    private final @Nullable JsonObject json;

    public ModelFile(ResourceLocation location, @Nullable JsonObject json) {
        this.location = location;
        this.json = json;
    }

    public ResourceLocation getLocation() { return location; }

    public @Nullable JsonObject json() { return json; }
}
