/*
 * The honeycomb generator block. It holds a HoneycombGeneratorBlockEntity, which the server ticks
 * through the block entity's static tick; the client gets no ticker. A right-click opens the
 * generator's menu, sending the block position along so the client menu can find the block
 * entity. Comparators read the stored energy through getComparatorOutput.
 */
package com.selbetra.beebeeblock.block.functional;

import com.selbetra.beebeeblock.block.entity.HoneycombGeneratorBlockEntity;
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

public class HoneycombGeneratorBlock extends Block implements EntityBlock {
    public static final MapCodec<HoneycombGeneratorBlock> CODEC = simpleCodec(HoneycombGeneratorBlock::new);

    public HoneycombGeneratorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HoneycombGeneratorBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide() || type != ModBlockEntities.HONEYCOMB_GENERATOR.get()) {
            return null;
        }
        return (tickLevel, tickPos, tickState, blockEntity) -> HoneycombGeneratorBlockEntity.tick(
                tickLevel, tickPos, tickState, (HoneycombGeneratorBlockEntity) blockEntity);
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
                && level.getBlockEntity(pos) instanceof HoneycombGeneratorBlockEntity generator) {
            serverPlayer.openMenu(generator, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof HoneycombGeneratorBlockEntity generator) {
            return generator.getComparatorOutput();
        }
        return 0;
    }
}
