// Stand-in for Minecraft's StructureManager: the stand-in has no structures, so it carries nothing.
package net.minecraft.world.level;

public class StructureManager {
}
