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

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** Runs the providers in order, printing each one's name. */
    public void run() {
        for (DataProvider provider : providers) {
            provider.run(CachedOutput.NO_CACHE).join();
            standin.Console.print("[datagen] " + provider.getName());
        }
    }
}
