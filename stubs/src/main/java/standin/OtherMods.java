// Stand-in host: what other mods of the modpack register that BeebeeBlock reads: the honey and royal
// jelly fluids BeebeeDripperItem names (a source, its flowing form and its liquid block under the
// source's id), and Productive Bees' bee entity type.
package standin;

import java.util.List;
import java.util.Objects;

import cy.jdkdigital.productivebees.common.entity.bee.ProductiveBee;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

final class OtherMods {
    private static final List<String> FLUIDS = List.of("the_bumblezone:honey_fluid_still",
            "the_bumblezone:royal_jelly_fluid_still", "create:honey", "extended_industrialization:honey");

    private OtherMods() {
    }

    static void register() {
        for (String name : FLUIDS) {
            ResourceLocation id = ResourceLocation.parse(name);
            Fluid[] pair = new Fluid[2];
            pair[0] = BuiltInRegistries.FLUID.register(id, new Fluids.Simple(true, () -> pair[0], () -> pair[1]));
            pair[1] = BuiltInRegistries.FLUID.register(ResourceLocation.fromNamespaceAndPath(id.getNamespace(),
                    "flowing_" + id.getPath()), new Fluids.Simple(false, () -> pair[0], () -> pair[1]));
            BuiltInRegistries.BLOCK.register(id, new LiquidBlock(pair[0],
                    BlockBehaviour.Properties.of().strength(100.0F).noLootTable().liquid()));
        }
        Objects.requireNonNull(ProductiveBee.TYPE);
    }
}
