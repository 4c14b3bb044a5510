// Stand-in for Minecraft's GenerationStep: the carving stages a generator is asked to run.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Carving { AIR, LIQUID }
}
