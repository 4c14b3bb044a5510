// Stand-in for Minecraft's LiquidBlock: a placed fluid, a source at level 0 and flowing above (it does not spread).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LiquidBlock extends Block {
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);
    protected final Fluid fluid;

    public LiquidBlock(Fluid fluid, Properties properties) {
        // Forces no collision and replaceable; Minecraft's constructor keeps the Properties as
        // given.
        super(properties.noCollission().replaceable());
        this.fluid = fluid;
    }

    public Fluid getFluid() { return fluid; }

    /**
     * Decodes to this instance and writes nothing; Minecraft's codec carries the fluid.
     */
    @Override protected MapCodec<? extends LiquidBlock> codec() { return MapCodec.unit(this); }
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LEVEL); }
    @Override protected FluidState getFluidState(BlockState state) {
        int level = state.getValue(LEVEL);
        return level == 0 ? fluid.defaultFluidState() : fluid.getFlowing(level >= 8 ? 8 : 8 - level, level >= 8);
    }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.empty(); }
}
