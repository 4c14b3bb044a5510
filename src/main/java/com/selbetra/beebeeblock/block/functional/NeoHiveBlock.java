/*
 * The neo hive gate. Its EXIT property tells an entry gate (placed by a player, false) from the
 * exit gate NeoHiveTravel builds inside a personal hive (true). Placing the block binds its
 * NeoHiveBlockEntity to the placing player. A right-click hands the gate to NeoHiveTravel.use on
 * the server, telling it whether the click was made with a honeycomb: sneaking travels through
 * the gate, and the owner cycles the display mode or, with a honeycomb or before the hive exists,
 * opens the surface editor.
 */
package com.selbetra.beebeeblock.block.functional;

import com.selbetra.beebeeblock.block.entity.NeoHiveBlockEntity;
import com.selbetra.beebeeblock.world.neo.NeoHiveTravel;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class NeoHiveBlock extends Block implements EntityBlock {
    public static final MapCodec<NeoHiveBlock> CODEC = simpleCodec(NeoHiveBlock::new);
    public static final BooleanProperty EXIT = BooleanProperty.create("exit");

    public NeoHiveBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(EXIT, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(EXIT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new NeoHiveBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Runs on both sides; bind itself keeps the server-only bookkeeping to the server.
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof NeoHiveBlockEntity gate) {
            gate.bind(player.getUUID(), player.getGameProfile().getName());
        }
    }

    /**
     * Only a honeycomb is handled here; any other held item falls through to useWithoutItem.
     */
    @Override
    protected ItemInteractionResult useItemOn(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hitResult
    ) {
        if (!stack.is(Items.HONEYCOMB)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        use(level, pos, player, true);
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hitResult
    ) {
        use(level, pos, player, false);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    private static void use(Level level, BlockPos pos, Player player, boolean honeycomb) {
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof NeoHiveBlockEntity gate) {
            NeoHiveTravel.use(serverPlayer, gate, honeycomb);
        }
    }
}
