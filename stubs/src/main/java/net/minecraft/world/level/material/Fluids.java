// Stand-in for Minecraft's Fluids: empty, water and lava (source and flowing), registered as "minecraft:".
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Water and lava here are one Simple class with no flow logic, where the game uses flowing-fluid
 * subclasses with source and flowing forms that spread and tick.
 */
public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
        @Override
        public boolean isEmpty() { return true; }
    });
    public static final Fluid WATER = register("water", new Simple(true, () -> Fluids.WATER, () -> Fluids.FLOWING_WATER));
    public static final Fluid FLOWING_WATER = register("flowing_water", new Simple(false, () -> Fluids.WATER, () -> Fluids.FLOWING_WATER));
    public static final Fluid LAVA = register("lava", new Simple(true, () -> Fluids.LAVA, () -> Fluids.FLOWING_LAVA));
    public static final Fluid FLOWING_LAVA = register("flowing_lava", new Simple(false, () -> Fluids.LAVA, () -> Fluids.FLOWING_LAVA));

    private Fluids() {
    }

    private static Fluid register(String id, Fluid fluid) {
        return BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace(id), fluid);
    }

    /** A liquid (vanilla's, or another mod's in the host): its source form and its flowing form. */
    public static final class Simple extends Fluid {
        private final boolean source;
        private final java.util.function.Supplier<Fluid> sourceFluid, flowingFluid;

        public Simple(boolean source, java.util.function.Supplier<Fluid> sourceFluid, java.util.function.Supplier<Fluid> flowingFluid) {
            this.source = source;
            this.sourceFluid = sourceFluid;
            this.flowingFluid = flowingFluid;
        }

        @Override
        public boolean isSource(FluidState state) { return source; }

        @Override
        public Fluid getSource() { return sourceFluid.get(); }

        @Override
        public Fluid getFlowing() { return flowingFluid.get(); }
    }
}
