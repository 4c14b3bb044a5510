/*
 * Handles a block use in hammer mode. On the server it sets a cooldown, then requires the top face
 * of obsidian with three air blocks above it. When those hold, it drops a damaged anvil from three
 * blocks up and hands it to BeebeeHammerAnvilManager, which watches for it landing on the block
 * just above the obsidian. On the client it reports success without running any of these checks.
 */
package com.selbetra.beebeeblock.item.functional;

import com.selbetra.beebeeblock.hammer.BeebeeHammerAnvilManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.FakePlayer;

public final class QueensPowerHammerHelper {
	/**
	 * 40 ticks, two seconds at the normal 20 ticks per second.
	 */
	private static final int COOLDOWN_TICKS = 40;
	/**
	 * Spawn height above the clicked block; it is also the number of blocks that must be air.
	 */
	private static final int FALL_HEIGHT = 3;

	private QueensPowerHammerHelper() {
	}

	public static InteractionResult use(UseOnContext context) {
		Player player = context.getPlayer();
		if (player == null) {
			return InteractionResult.PASS;
		}
		if (player instanceof FakePlayer) {
			return InteractionResult.FAIL;
		}

		Level level = context.getLevel();
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}

		// The cooldown is set before any check, so rejected attempts still cost the full cooldown.
		player.getCooldowns().addCooldown(context.getItemInHand().getItem(), COOLDOWN_TICKS);

		if (context.getClickedFace() != Direction.UP) {
			player.displayClientMessage(Component.translatable("message.beebeeblock.beebee_hammer.need_flat_top").withStyle(ChatFormatting.YELLOW), true);
			return InteractionResult.SUCCESS;
		}

		BlockPos clickedPos = context.getClickedPos();
		if (!level.getBlockState(clickedPos).is(Blocks.OBSIDIAN)) {
			player.displayClientMessage(Component.translatable("message.beebeeblock.beebee_hammer.need_hard_surface").withStyle(ChatFormatting.YELLOW), true);
			return InteractionResult.SUCCESS;
		}

		if (hasBlockingBlocksAbove(level, clickedPos)) {
			player.displayClientMessage(Component.translatable("message.beebeeblock.beebee_hammer.blocked").withStyle(ChatFormatting.YELLOW), true);
			return InteractionResult.SUCCESS;
		}

		ServerLevel serverLevel = (ServerLevel) level;
		BlockPos spawnPos = clickedPos.above(FALL_HEIGHT);
		BlockPos expectedLandingPos = clickedPos.above();

		FallingBlockEntity fallingAnvil = FallingBlockEntity.fall(serverLevel, spawnPos, Blocks.DAMAGED_ANVIL.defaultBlockState());
		// Centres the anvil horizontally on the column so it falls straight onto the expected
		// landing block.
		fallingAnvil.setPos(spawnPos.getX() + 0.5D, spawnPos.getY(), spawnPos.getZ() + 0.5D);
		// The anvil never turns into a dropped item. It deals 2 damage per block fallen, capped at
		// 40.
		fallingAnvil.dropItem = false;
		fallingAnvil.setHurtsEntities(2.0F, 40);
		BeebeeHammerAnvilManager.track(serverLevel, fallingAnvil, expectedLandingPos);

		return InteractionResult.SUCCESS;
	}

	/**
	 * Checks the blocks 1 to FALL_HEIGHT above the base; any non-air block, even a non-solid one,
	 * counts as blocking.
	 */
	private static boolean hasBlockingBlocksAbove(Level level, BlockPos basePos) {
		for (int i = 1; i <= FALL_HEIGHT; i++) {
			BlockState state = level.getBlockState(basePos.above(i));
			if (!state.isAir()) {
				return true;
			}
		}
		return false;
	}
}
