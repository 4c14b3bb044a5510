// Stand-in host: what other mods of the modpack register that BeebeeBlock reads: plain items the machines
// read, "standin:energy_sink" (a block that takes any energy offered), Productive Bees' honey, the honey
// and royal jelly fluids BeebeeDripperItem names (a source, its flowing form and its liquid block under
// the source's id), and Productive Bees' bee entity type.
package standin;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import cy.jdkdigital.productivebees.common.entity.bee.ProductiveBee;
import cy.jdkdigital.productivebees.init.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Registers what other mods would add, all from a single call to register: plain items, an energy
 * sink block with its block entity type and energy capability, and for each named fluid a still
 * source, a flowing form named "flowing_" plus the path, and a liquid block under the source's id.
 * The sink reports every offer as fully accepted and never gives energy back. Reading
 * ModFluids.HONEY and ProductiveBee.TYPE makes those classes initialize here.
 */
final class OtherMods {
    private static final List<String> ITEMS = List.of("xiv_flavor:lunar_credit", "xiv_flavor:cosmocredit",
            "xiv_flavor:omega_part_a", "productivelib:upgrade_productivity", "productivelib:upgrade_productivity_2",
            "productivelib:upgrade_productivity_3", "productivelib:upgrade_productivity_4", "productivelib:upgrade_time",
            "productivelib:upgrade_time_2");
    private static final List<String> FLUIDS = List.of("the_bumblezone:honey_fluid_still",
            "the_bumblezone:royal_jelly_fluid_still", "create:honey", "extended_industrialization:honey");
    private static BlockEntityType<Sink> sinkType;

    private OtherMods() {
    }

    static void register() {
        ITEMS.forEach(id -> BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), new Item(new Item.Properties())));
        Block sink = BuiltInRegistries.BLOCK.register(ResourceLocation.parse("standin:energy_sink"), new SinkBlock());
        sinkType = new BlockEntityType<>(Sink::new, Set.of(sink), null);
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(ResourceLocation.parse("standin:energy_sink"), sinkType);
        new RegisterCapabilitiesEvent().registerBlockEntity(Capabilities.EnergyStorage.BLOCK, sinkType, (be, side) -> be.storage);
        Objects.requireNonNull(ModFluids.HONEY);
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

    private static final class SinkBlock extends Block implements EntityBlock {
        SinkBlock() {
            super(BlockBehaviour.Properties.of());
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new Sink(pos, state);
        }
    }

    private static final class Sink extends BlockEntity {
        private int energy;
        final IEnergyStorage storage = new IEnergyStorage() {
            @Override public int receiveEnergy(int amount, boolean simulate) {
                if (!simulate) energy += amount;
                return amount;
            }
            @Override public int extractEnergy(int amount, boolean simulate) { return 0; }
            @Override public int getEnergyStored() { return energy; }
            @Override public int getMaxEnergyStored() { return Integer.MAX_VALUE; }
            @Override public boolean canExtract() { return false; }
            @Override public boolean canReceive() { return true; }
        };

        Sink(BlockPos pos, BlockState state) {
            super(sinkType, pos, state);
        }
    }
}
