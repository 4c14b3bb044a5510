// Stand-in for NeoForge's ExistingFileHelper: tells data generators which resources already exist.
package net.neoforged.neoforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    private final List<Path> roots;
    private final boolean enabled;
    private final Set<String> generated = new HashSet<>();

    /** roots are resource folders holding assets/ and data/; a disabled helper accepts everything. */
    public ExistingFileHelper(Collection<Path> roots, boolean enabled) {
        this.roots = List.copyOf(roots);
        this.enabled = enabled;
    }

    public boolean isEnabled() { return enabled; }

    /** Whether <pack>/<namespace>/<prefix>/<path><suffix> exists, e.g. ("assets", id, "textures", ".png"). */
    public boolean exists(String pack, ResourceLocation id, String prefix, String suffix) {
        String rel = pack + "/" + id.getNamespace() + "/" + prefix + "/" + id.getPath() + suffix;
        if (!enabled || generated.contains(rel)) return true;
        return roots.stream().anyMatch(root -> Files.exists(root.resolve(rel)));
    }

    /** Records a file a generator is about to write, so later checks find it. */
    public void trackGenerated(String pack, ResourceLocation id, String prefix, String suffix) {
        generated.add(pack + "/" + id.getNamespace() + "/" + prefix + "/" + id.getPath() + suffix);
    }
}
