// Stand-in for Minecraft's Fluid: a fluid kind (a source fluid or its flowing form).
// Its block is the block registered under the source fluid's id (water -> minecraft:water).
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final FluidState defaultState = new FluidState(this, 8);

    public FluidState defaultFluidState() { return defaultState; }

    public boolean isEmpty() { return false; }

    /** Source fluids answer true; flowing forms override. */
    public boolean isSource(FluidState state) { return !isEmpty(); }

    public Fluid getSource() { return this; }

    public Fluid getFlowing() { return this; }

    public FluidState getFlowing(int amount, boolean falling) { return new FluidState(getFlowing(), amount); }

    public Holder<Fluid> builtInRegistryHolder() { return BuiltInRegistries.FLUID.wrapAsHolder(this); }

    public boolean is(TagKey<Fluid> tag) { return builtInRegistryHolder().is(tag); }

    protected BlockState createLegacyBlock(FluidState state) {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(getSource());
        Block block = id == null || isEmpty() ? null : BuiltInRegistries.BLOCK.get(id);
        return (block != null ? block : Blocks.AIR).defaultBlockState();
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(this);
        return id == null ? super.toString() : id.toString();
    }
}
