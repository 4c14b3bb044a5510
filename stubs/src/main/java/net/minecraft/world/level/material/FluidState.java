// Stand-in for Minecraft's FluidState: a fluid and its level (8 = full).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Two states with the same fluid and amount are equal but separate objects, unlike the game's
 * single shared state per fluid and level.
 */
public record FluidState(Fluid fluid, int amount) {
    public Fluid getType() { return fluid; }
    public int getAmount() { return amount; }
    public boolean isEmpty() { return fluid.isEmpty(); }
    public boolean isSource() { return fluid.isSource(this); }
    public boolean is(Fluid other) { return fluid == other; }
    public boolean is(TagKey<Fluid> tag) { return fluid.is(tag); }
    public BlockState createLegacyBlock() { return fluid.createLegacyBlock(this); }
}
