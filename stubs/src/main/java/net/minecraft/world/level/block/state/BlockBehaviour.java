// Stand-in for Minecraft's BlockBehaviour: the overridable block behaviour, its Properties, and BlockStateBase.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.Tags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected abstract com.mojang.serialization.MapCodec<? extends Block> codec();

    // ---- behaviour hooks, reached through BlockStateBase ----
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.block(); }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return properties.hasCollision ? state.getShape(level, pos, ctx) : Shapes.empty();
    }

    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {}
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) { return null; }
    protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }

    public static class Properties {
        boolean hasCollision = true;
        boolean isAir;
        boolean replaceable;
        boolean requiresCorrectToolForDrops;
        boolean noLootTable;
        boolean liquid;
        float destroyTime;
        float explosionResistance;
        ToIntFunction<BlockState> lightEmission = s -> 0;

        protected Properties() {}

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties s = block.properties, p = new Properties();
            p.hasCollision = s.hasCollision; p.isAir = s.isAir; p.replaceable = s.replaceable;
            p.requiresCorrectToolForDrops = s.requiresCorrectToolForDrops; p.noLootTable = s.noLootTable; p.liquid = s.liquid;
            p.destroyTime = s.destroyTime; p.explosionResistance = s.explosionResistance; p.lightEmission = s.lightEmission;
            return p;
        }

        public Properties noCollission() { hasCollision = false; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties noLootTable() { noLootTable = true; return this; }
        public Properties liquid() { liquid = true; return this; }
        public Properties strength(float destroy, float resistance) { destroyTime = destroy; explosionResistance = Math.max(0, resistance); return this; }
        public Properties strength(float both) { return strength(both, both); }
        public Properties lightLevel(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
    }

    /** Per-state view of the block's behaviour (BlockState's base). */
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        protected abstract BlockState asState();

        public Block getBlock() { return owner; }
        public boolean is(Block block) { return owner == block; }
        public boolean is(TagKey<Block> tag) { return Tags.is(tag, owner); }
        public boolean isAir() { return owner.properties.isAir; }
        public FluidState getFluidState() { return owner.getFluidState(asState()); }
        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.getShape(asState(), level, pos, ctx); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.getCollisionShape(asState(), level, pos, ctx); }

        /** True when the collision shape covers the whole face on that side. */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
            // Recomputed on every call by checking that a slab 1.0E-4 thick against that face lies
            // wholly inside the collision shape; for UP the step sum is 1, so the slab spans y
            // 0.9999 to 1, and for DOWN it spans 0 to 0.0001. Minecraft instead caches the answer
            // per state, measures the block's support shape, which some blocks override, and also
            // offers a SupportType overload for center and rigid support.
            VoxelShape shape = getCollisionShape(level, pos);
            if (shape.isEmpty()) return false;
            double e = 1.0E-4, lo = face.getStepX() + face.getStepY() + face.getStepZ() > 0 ? 1 - e : 0, hi = lo + e;
            AABB slab = switch (face.getAxis()) {
                case X -> new AABB(lo, 0, 0, hi, 1, 1);
                case Y -> new AABB(0, lo, 0, 1, hi, 1);
                case Z -> new AABB(0, 0, lo, 1, 1, hi);
            };
            return !Shapes.joinIsNotEmpty(Shapes.create(slab), shape, BooleanOp.ONLY_FIRST);
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit); }

        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit);
        }

        public void onPlace(Level level, BlockPos pos, BlockState old, boolean moved) { owner.onPlace(asState(), level, pos, old, moved); }
        public void onRemove(Level level, BlockPos pos, BlockState next, boolean moved) { owner.onRemove(asState(), level, pos, next, moved); }
        public boolean hasAnalogOutputSignal() { return owner.hasAnalogOutputSignal(asState()); }
        public int getAnalogOutputSignal(Level level, BlockPos pos) { return owner.getAnalogOutputSignal(asState(), level, pos); }

        public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockEntityType<T> type) {
            return owner instanceof EntityBlock eb ? eb.getTicker(level, asState(), type) : null;
        }
    }
}
