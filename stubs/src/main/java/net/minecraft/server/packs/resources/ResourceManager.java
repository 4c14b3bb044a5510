// Stand-in for Minecraft's ResourceManager: finds resources by id ("ns:path" -> <type dir>/ns/path).
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation id);

    /** Every resource under <type dir>/<ns>/<directory>/ whose id (full path) passes filter, sorted by id. */
    Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter);

    Set<String> getNamespaces();
}
