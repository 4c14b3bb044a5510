// Stand-in for Minecraft's ClipContext: a ray and which block shapes and fluids it stops at.
package net.minecraft.world.level;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this(from, to, block, fluid, entity == null ? CollisionContext.empty() : CollisionContext.of(entity));
    }

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext ctx) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.collisionContext = ctx;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }

    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
        // VISUAL uses the outline shape and FALLDAMAGE_RESETTING the collision shape here;
        // Minecraft gives VISUAL the visual shape and FALLDAMAGE_RESETTING a full cube only for
        // fall-damage-resetting blocks.
        return block == Block.COLLIDER || block == Block.FALLDAMAGE_RESETTING
                ? state.getCollisionShape(level, pos, collisionContext) : state.getShape(level, pos, collisionContext);
    }

    /** Placed fluids are full cubes in the stand-in. */
    public VoxelShape getFluidShape(FluidState state, BlockGetter level, BlockPos pos) {
        return fluid.canPick(state) ? Shapes.block() : Shapes.empty();
    }

    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }

    public enum Fluid {
        NONE(s -> false),
        SOURCE_ONLY(FluidState::isSource),
        ANY(s -> !s.isEmpty()),
        WATER(s -> s.is(FluidTags.WATER));

        private final Predicate<FluidState> canPick;

        Fluid(Predicate<FluidState> canPick) { this.canPick = canPick; }

        public boolean canPick(FluidState state) { return canPick.test(state); }
    }
}
