// Stand-in for Minecraft's DataProvider: one data generator, run by the host's datagen verb.
package net.minecraft.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /** Writes the JSON on one line (the game pretty-prints it; the stand-in keeps shipped data small). */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        try {
            String text = new GsonBuilder().disableHtmlEscaping().create().toJson(json) + "\n";
            output.writeIfNeeded(path, text.getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }
}
