// Stand-in for Productive Bees' fluids: its honey "productivebees:honey" (its data tags it c:honey), the
// flowing form and the liquid block.
package cy.jdkdigital.productivebees.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class ModFluids {
    public static final Fluid HONEY = register("honey", true);
    public static final Fluid HONEY_FLOWING = register("flowing_honey", false);
    public static final Block HONEY_BLOCK = BuiltInRegistries.BLOCK.register(id("honey"),
            new LiquidBlock(HONEY, BlockBehaviour.Properties.of().strength(100.0F).noLootTable().liquid()));

    private ModFluids() {
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("productivebees", path);
    }

    private static Fluid register(String path, boolean source) {
        return BuiltInRegistries.FLUID.register(id(path), new Fluids.Simple(source, () -> HONEY, () -> HONEY_FLOWING));
    }
}
