// Stand-in for Minecraft's RandomSequences: named random sequences of a level (unused; ServerLevel accepts null).
package net.minecraft.world;

public class RandomSequences {
}
