// Stand-in for Minecraft's FeatureFlags: the stand-in has one flag set, "vanilla".
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry(java.util.List.of("vanilla"));

    private FeatureFlags() {}
}
