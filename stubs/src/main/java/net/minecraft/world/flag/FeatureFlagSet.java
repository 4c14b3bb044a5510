// Stand-in for Minecraft's FeatureFlagSet: a set of enabled feature flag names.
package net.minecraft.world.flag;

import java.util.HashSet;
import java.util.Set;

public record FeatureFlagSet(Set<String> flags) {
    public static FeatureFlagSet of() { return new FeatureFlagSet(Set.of()); }

    public boolean isEmpty() { return flags.isEmpty(); }

    public FeatureFlagSet join(FeatureFlagSet other) {
        Set<String> all = new HashSet<>(flags);
        all.addAll(other.flags);
        return new FeatureFlagSet(all);
    }
}
