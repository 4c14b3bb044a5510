/*
 * A machine block: it holds its block entity, which the server ticks through the block entity's
 * static tick; the client gets no ticker. A right-click opens the machine's menu, sending the block
 * position along so the client menu can find the block entity. Comparators read the block entity's
 * getComparatorOutput.
 */
package com.selbetra.beebeeblock.block.functional;

import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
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

/**
 * E is both a block entity and a MenuProvider, so the same object can be ticked, read by
 * comparators and passed straight to openMenu.
 */
public abstract class MachineBlock<E extends BlockEntity & MenuProvider> extends Block implements EntityBlock {
    /**
     * The type is kept as a supplier and resolved with get() on each use, because the block is
     * constructed before its block entity type is registered.
     */
    private final Supplier<BlockEntityType<E>> type;
    private final BiFunction<BlockPos, BlockState, E> factory;
    private final BlockEntityTicker<E> ticker;
    private final ToIntFunction<E> comparatorOutput;

    protected MachineBlock(
            BlockBehaviour.Properties properties,
            Supplier<BlockEntityType<E>> type,
            BiFunction<BlockPos, BlockState, E> factory,
            BlockEntityTicker<E> ticker,
            ToIntFunction<E> comparatorOutput
    ) {
        super(properties);
        this.type = type;
        this.factory = factory;
        this.ticker = ticker;
        this.comparatorOutput = comparatorOutput;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return factory.apply(pos, state);
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The unchecked cast below depends on this check. The ticker is handed out only when the
        // requested type is this machine's own type, so T is E there.
        if (level.isClientSide() || type != this.type.get()) {
            return null;
        }
        return (BlockEntityTicker<T>) ticker;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private E machineAt(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // The registered type is compared instead of testing for E, which erasure would not allow.
        // A missing block entity, or one of another type at this position, yields null.
        return blockEntity != null && blockEntity.getType() == type.get() ? (E) blockEntity : null;
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hitResult
    ) {
        // The client returns SUCCESS without opening anything so the hand swings at once. The
        // server decides whether a menu opens.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        E machine = machineAt(level, pos);
        if (player instanceof ServerPlayer serverPlayer && machine != null) {
            // The position written here is all that the client-side menu receives in this buffer.
            // A missing machine or a non-server player opens nothing.
            serverPlayer.openMenu(machine, buf -> buf.writeBlockPos(pos));
        }
        // CONSUME is returned even when no menu opened, so the click is never passed on to further
        // handling.
        return InteractionResult.CONSUME;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        // Always true, so comparators always poll getAnalogOutputSignal, even though the reading
        // may be 0.
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        E machine = machineAt(level, pos);
        // A missing or foreign block entity reads 0 instead of reaching the comparator function.
        return machine != null ? comparatorOutput.applyAsInt(machine) : 0;
    }
}
