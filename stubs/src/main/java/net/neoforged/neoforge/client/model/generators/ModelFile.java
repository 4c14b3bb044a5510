// Stand-in for NeoForge's ModelFile: a model id.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class ModelFile {
    private final ResourceLocation location;

    public ModelFile(ResourceLocation location, @Nullable JsonObject json) {
        this.location = location;
    }

    /**
     * No existence check here; NeoForge's getLocation throws IllegalStateException for a missing
     * model.
     */
    public ResourceLocation getLocation() { return location; }
}
