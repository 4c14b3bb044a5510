// Stand-in for NeoForge's IClientFluidTypeExtensions: a fluid's client textures and tint. Extensions are looked up
// per fluid; a fluid without one uses "<namespace>:block/<path>_still" from its id and no tint.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public interface IClientFluidTypeExtensions {
    Map<Fluid, IClientFluidTypeExtensions> BY_FLUID = new HashMap<>();

    static IClientFluidTypeExtensions of(Fluid fluid) {
        IClientFluidTypeExtensions ext = BY_FLUID.get(fluid);
        if (ext != null) return ext;
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(fluid);
        ResourceLocation still = id == null ? null : ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath() + "_still");
        return new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return still;
            }
        };
    }

    default ResourceLocation getStillTexture() {
        return null;
    }

    default ResourceLocation getStillTexture(FluidStack stack) {
        return getStillTexture();
    }

    default int getTintColor() {
        return 0xFFFFFFFF;
    }

    default int getTintColor(FluidStack stack) {
        return getTintColor();
    }
}
