/*
 * The cosmic credit interface block. It holds a CosmicCreditInterfaceBlockEntity, which the server
 * ticks through the block entity's static tick; the client gets no ticker. A right-click opens the
 * interface's menu, sending the block position along so the client menu can find the block
 * entity. Comparators read getComparatorOutput, 1 while a card is inserted.
 */
package com.selbetra.beebeeblock.block.functional;

import com.selbetra.beebeeblock.block.entity.CosmicCreditInterfaceBlockEntity;
import com.selbetra.beebeeblock.block.entity.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class CosmicCreditInterfaceBlock extends Block implements EntityBlock {
    public static final MapCodec<CosmicCreditInterfaceBlock> CODEC = simpleCodec(CosmicCreditInterfaceBlock::new);

    public CosmicCreditInterfaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CosmicCreditInterfaceBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide() || type != ModBlockEntities.COSMIC_CREDIT_INTERFACE.get()) {
            return null;
        }
        return (tickLevel, tickPos, tickState, blockEntity) -> CosmicCreditInterfaceBlockEntity.tick(
                tickLevel, tickPos, tickState, (CosmicCreditInterfaceBlockEntity) blockEntity);
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hitResult
    ) {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof CosmicCreditInterfaceBlockEntity machine) {
            serverPlayer.openMenu(machine, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof CosmicCreditInterfaceBlockEntity machine) {
            return machine.getComparatorOutput();
        }
        return 0;
    }
}
