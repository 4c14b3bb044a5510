/*
 * Turns a sneaking, empty-handed right-click on this block into a call to
 * HoloHiveTeleportHelper.useAnchor with the block's position, and that call happens only on the
 * server. A cooldown for each player is kept in the player's persistent data as the server tick of
 * the last accepted use. setCooldown writes that tick before the helper runs, and isOnCooldown
 * compares it with the current tick.
 */
package com.selbetra.beebeeblock.block.functional;

import com.selbetra.beebeeblock.world.dimension.HoloHiveTeleportHelper;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class HoloHiveAnchorBlock extends Block {
    public static final MapCodec<HoloHiveAnchorBlock> CODEC = simpleCodec(HoloHiveAnchorBlock::new);
    private static final String LAST_USE_TICK_KEY = "beebeeblock.holo_hive_anchor_last_use_tick";
    /**
     * A use within 40 server ticks of the last accepted one is swallowed; at the usual 20 ticks
     * per second that is two seconds.
     */
    private static final long COOLDOWN_TICKS = 40L;

    public HoloHiveAnchorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hitResult
    ) {
        if (!player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }
        if (!player.getMainHandItem().isEmpty()) {
            return InteractionResult.PASS;
        }
        // The client only reports success, while the cooldown check and the teleport are decided
        // on the server side.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // A use during the cooldown still returns CONSUME, so the click is taken without
            // teleporting and without restarting the timer.
            if (isOnCooldown(serverPlayer)) {
                return InteractionResult.CONSUME;
            }
            // The tick is stamped before the helper is called, so the cooldown starts whatever the
            // helper then does.
            setCooldown(serverPlayer);
            HoloHiveTeleportHelper.useAnchor(serverPlayer, pos);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.CONSUME;
    }

    private static boolean isOnCooldown(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        long now = player.server.getTickCount();
        // A missing entry, or one that is not a long, counts as no previous use.
        if (!data.contains(LAST_USE_TICK_KEY, Tag.TAG_LONG)) {
            return false;
        }
        // Example: a stored 1000 with now at 1039 gives 39 < 40, so the player is still cooling
        // down; at 1040 the gap reaches 40 and use is allowed again.
        long lastUseTick = data.getLong(LAST_USE_TICK_KEY);
        // A stored tick ahead of the current one is treated as stale
        return lastUseTick <= now && now - lastUseTick < COOLDOWN_TICKS;
    }

    private static void setCooldown(ServerPlayer player) {
        player.getPersistentData().putLong(LAST_USE_TICK_KEY, player.server.getTickCount());
    }
}
