// Stand-in for NeoForge's FluidStack: a fluid and an amount in millibuckets.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0);

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid == null || fluid.isEmpty() ? null : fluid;
        this.amount = amount;
    }

    public boolean isEmpty() { return fluid == null || amount <= 0; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public Holder<Fluid> getFluidHolder() { return BuiltInRegistries.FLUID.wrapAsHolder(getFluid()); }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public void setAmount(int amount) { if (this != EMPTY) this.amount = amount; }
    public void grow(int n) { setAmount(amount + n); }
    public void shrink(int n) { setAmount(amount - n); }
    public FluidStack copyWithAmount(int n) { return isEmpty() ? EMPTY : new FluidStack(fluid, n); }
    public boolean is(Fluid f) { return getFluid() == f; }
    public boolean is(TagKey<Fluid> tag) { return getFluidHolder().is(tag); }

    public Component getHoverName() {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(getFluid().getSource());
        return Component.translatable(id == null ? "block.minecraft.air" : "block." + id.getNamespace() + "." + id.getPath());
    }

    public static boolean isSameFluid(FluidStack a, FluidStack b) { return a.getFluid() == b.getFluid(); }
    /**
     * Data components are not compared here, unlike NeoForge, so any two stacks of one fluid
     * match.
     */
    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) { return isSameFluid(a, b); }

    /** {id, amount}. */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", String.valueOf(BuiltInRegistries.FLUID.getKey(getFluid())));
        tag.putInt("amount", getAmount());
        return tag;
    }

    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        Fluid f = id == null ? null : BuiltInRegistries.FLUID.get(id);
        return f == null ? EMPTY : new FluidStack(f, tag.getInt("amount"));
    }

    @Override
    public String toString() { return getAmount() + " mB " + getFluid(); }
}
