// Stand-in for Minecraft's FeatureFlagRegistry: the known feature flag names.
package net.minecraft.world.flag;

import java.util.List;
import java.util.Set;

public final class FeatureFlagRegistry {
    private final List<String> names;

    public FeatureFlagRegistry(List<String> names) { this.names = List.copyOf(names); }

    public FeatureFlagSet allFlags() { return new FeatureFlagSet(Set.copyOf(names)); }
}
