// Stand-in for Minecraft's MultiPackResourceManager: packs are resource roots (directories or zip/jar roots)
// holding assets/ and data/; a later root overrides an earlier one.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

/**
 * Reads loose files straight from each root's assets or data folder; unlike Minecraft's, no
 * pack.mcmeta or its filter section is read.
 */
public class MultiPackResourceManager implements ResourceManager {
    private final PackType type;
    private final List<Path> roots;

    public MultiPackResourceManager(PackType type, List<Path> roots) {
        this.type = type;
        this.roots = List.copyOf(roots);
    }

    private Path dir(Path root) { return root.resolve(type.getDirectory()); }

    public Optional<Resource> getResource(ResourceLocation id) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            Path file = dir(roots.get(i)).resolve(id.getNamespace()).resolve(id.getPath());
            if (Files.isRegularFile(file)) return Optional.of(new Resource(roots.get(i).toString(), file));
        }
        return Optional.empty();
    }

    public Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (Path root : roots) {
            for (String ns : namespaces(root)) {
                Path base = dir(root).resolve(ns);
                Path start = base.resolve(directory);
                if (!Files.isDirectory(start)) continue;
                try (Stream<Path> files = Files.walk(start)) {
                    files.filter(Files::isRegularFile).forEach(f -> {
                        ResourceLocation id = ResourceLocation.tryParse(ns + ":" + base.relativize(f).toString().replace('\\', '/'));
                        if (id != null && filter.test(id)) out.put(id, new Resource(root.toString(), f));
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return out;
    }

    public Set<String> getNamespaces() {
        Set<String> out = new TreeSet<>();
        roots.forEach(r -> out.addAll(namespaces(r)));
        return out;
    }

    private List<String> namespaces(Path root) {
        if (!Files.isDirectory(dir(root))) return List.of();
        try (Stream<Path> s = Files.list(dir(root))) {
            return s.filter(Files::isDirectory).map(p -> p.getFileName().toString().replace("/", "")).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
