// Stand-in for Minecraft's DataGenerator: the providers of one data run and the folder they write under.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() { return packOutput; }

    /** Adds the provider when run is true; returns it either way. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** Runs the providers in order; prints each one's name and how many files it wrote. */
    public void run() {
        for (DataProvider provider : providers) {
            int[] files = {0};
            provider.run((path, data) -> {
                files[0]++;
                CachedOutput.NO_CACHE.writeIfNeeded(path, data);
            }).join();
            standin.Console.print("[datagen] " + provider.getName() + ": " + files[0] + " files");
        }
    }
}
