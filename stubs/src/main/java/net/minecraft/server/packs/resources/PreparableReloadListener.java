// Stand-in for Minecraft's PreparableReloadListener: something reloaded with the resources. The stand-in runs
// the ResourceManagerReloadListener kind only.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
