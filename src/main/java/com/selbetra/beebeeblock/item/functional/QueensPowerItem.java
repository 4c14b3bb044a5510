/*
 * A paxel tool whose right-click behaviour depends on a mode stored on the stack and read through
 * QueensPowerData. use handles right-clicks in the air for the bee-comb, lightning, execution and
 * life modes. useOn handles clicks on blocks for hammer mode and for normal paxel block use. Both
 * refuse the off hand and fail for fake players. Each mode sets its own cooldown, and the work
 * itself is handed off to the helper classes.
 */
package com.selbetra.beebeeblock.item.functional;

import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.item.ModToolTiers;
import com.selbetra.beebeeblock.item.functional.data.QueensPowerData;
import com.selbetra.beebeeblock.item.functional.data.QueensPowerMode;
import com.selbetra.beebeeblock.item.tool.AllPaxelItem;
import com.selbetra.beebeeblock.tag.ModBlockTags;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.jetbrains.annotations.Nullable;

public class QueensPowerItem extends AllPaxelItem {
	/**
	 * Reach passed to QueensPowerLightningHelper.
	 */
	private static final int LIGHTNING_RANGE = 16;
	private static final int LIGHTNING_COOLDOWN_TICKS = 20;
	private static final int EXECUTION_COOLDOWN_TICKS = 20;
	private static final int LIFE_COOLDOWN_TICKS = 20;
	private static final int PAXEL_BEE_COMB_COOLDOWN_TICKS = 20;
	/**
	 * Bee search reach in blocks; it gives a starting distance limit of 36 (6²).
	 */
	private static final int PAXEL_BEE_COMB_RANGE = 6;

	/**
	 * One per stack, epic rarity, and unbreakable with the unbreakable tooltip line hidden.
	 */
	public QueensPowerItem(Item.Properties properties) {
		super(
				ModToolTiers.QUEENS_POWER,
				ModBlockTags.MINEABLE_WITH_PAXEL,
				properties
						.stacksTo(1)
						.rarity(Rarity.EPIC)
						.component(DataComponents.UNBREAKABLE, new Unbreakable(false))
						.attributes(createAttributes())
		);
	}

	/**
	 * DiggerItem combines the 6.0 damage and -1.6 speed values with the QUEENS_POWER tier.
	 */
	private static ItemAttributeModifiers createAttributes() {
		return DiggerItem.createAttributes(ModToolTiers.QUEENS_POWER, 6.0F, -1.6F);
	}

	/**
	 * Hammer mode passes here because it only acts on a clicked block through useOn.
	 */
	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (hand != InteractionHand.MAIN_HAND) {
			return InteractionResultHolder.pass(stack);
		}
		if (player instanceof FakePlayer) {
			return InteractionResultHolder.fail(stack);
		}

		QueensPowerMode mode = QueensPowerData.getMode(stack);
		return switch (mode) {
			case PAXEL -> this.usePaxelMode(level, player, stack);
			case LIGHTNING -> this.useLightningMode(level, player, stack);
			case EXECUTION -> this.useExecutionMode(level, player, stack);
			case LIFE -> this.useLifeMode(level, player, stack);
			case HAMMER -> InteractionResultHolder.pass(stack);
		};
	}

	/**
	 * Modes other than hammer and paxel return PASS, which lets the game fall through to use for
	 * their air-use behaviour.
	 */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		if (player == null) {
			return InteractionResult.PASS;
		}
		if (player instanceof FakePlayer) {
			return InteractionResult.FAIL;
		}
		if (context.getHand() != InteractionHand.MAIN_HAND) {
			return InteractionResult.PASS;
		}

		ItemStack stack = context.getItemInHand();
		QueensPowerMode mode = QueensPowerData.getMode(stack);
		if (mode == QueensPowerMode.HAMMER) {
			return QueensPowerHammerHelper.use(context);
		}
		if (mode == QueensPowerMode.PAXEL) {
			return super.useOn(context);
		}
		return InteractionResult.PASS;
	}

	/**
	 * With no bee in sight it passes, and no cooldown is set. Otherwise the server drops one super
	 * comb 0.25 above the bee and starts the cooldown there; the bee itself is left untouched.
	 */
	private InteractionResultHolder<ItemStack> usePaxelMode(Level level, Player player, ItemStack stack) {
		Bee bee = findLookBee(player, PAXEL_BEE_COMB_RANGE);
		if (bee == null) {
			return InteractionResultHolder.pass(stack);
		}

		if (!level.isClientSide) {
			ItemEntity itemEntity = new ItemEntity(
					level,
					bee.getX(),
					bee.getY() + 0.25D,
					bee.getZ(),
					new ItemStack(ModItems.SUPER_COMB.get())
			);
			level.addFreshEntity(itemEntity);
			player.getCooldowns().addCooldown(this, PAXEL_BEE_COMB_COOLDOWN_TICKS);
		}

		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
	}

	/**
	 * Uses the same look-ray scheme as QueensPowerExecutionHelper.findLookTarget but only
	 * considers bees. Each bee's box is grown by 0.3 and the closest clip point wins. Dead bees
	 * are filtered out by the entity query.
	 */
	@Nullable
	private static Bee findLookBee(Player player, double range) {
		Vec3 eyePos = player.getEyePosition();
		Vec3 look = player.getLookAngle();
		Vec3 reachPos = eyePos.add(look.scale(range));
		AABB box = player.getBoundingBox().expandTowards(look.scale(range)).inflate(1.0);

		Bee nearest = null;
		double nearestDistanceSq = range * range;
		for (Bee bee : player.level().getEntitiesOfClass(
				Bee.class,
				box,
				candidate -> candidate.isAlive() && candidate.isPickable() && !candidate.isSpectator()
		)) {
			AABB inflated = bee.getBoundingBox().inflate(0.3);
			Optional<Vec3> optional = inflated.clip(eyePos, reachPos);
			if (optional.isEmpty()) {
				continue;
			}

			double distanceSq = eyePos.distanceToSqr(optional.get());
			if (distanceSq > nearestDistanceSq) {
				continue;
			}

			nearest = bee;
			nearestDistanceSq = distanceSq;
		}

		return nearest;
	}

	/**
	 * The usage and mode lines always show, with the mode name coloured by the mode. The per-mode
	 * detail lines are added only while Shift is held.
	 */
	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
		QueensPowerMode mode = QueensPowerData.getMode(stack);
		tooltipComponents.add(Component.translatable("tooltip.beebeeblock.queens_power.usage").withStyle(ChatFormatting.WHITE));
		tooltipComponents.add(Component.translatable("tooltip.beebeeblock.queens_power.current_mode")
				.withStyle(ChatFormatting.WHITE)
				.append(Component.translatable(mode.getTranslationKey()).withStyle(mode.getColor())));
		tooltipComponents.add(Component.translatable("tooltip.beebeeblock.queens_power.scroll_switch").withStyle(ChatFormatting.WHITE));
		tooltipComponents.add(Component.translatable("tooltip.beebeeblock.queens_power.shift").withStyle(ChatFormatting.GRAY));
		if (Screen.hasShiftDown()) {
			tooltipComponents.add(Component.translatable("tooltip.beebeeblock.queens_power.detail.execution.title")
					.withStyle(ChatFormatting.RED)
					.append(Component.translatable("tooltip.beebeeblock.queens_power.detail.execution.desc").withStyle(ChatFormatting.GRAY)));
			tooltipComponents.add(Component.translatable("tooltip.beebeeblock.queens_power.detail.paxel.title")
					.withStyle(ChatFormatting.BLUE)
					.append(Component.translatable("tooltip.beebeeblock.queens_power.detail.paxel.desc").withStyle(ChatFormatting.GRAY)));
			tooltipComponents.add(Component.translatable("tooltip.beebeeblock.queens_power.detail.hammer.title")
					.withStyle(ChatFormatting.YELLOW)
					.append(Component.translatable("tooltip.beebeeblock.queens_power.detail.hammer.desc").withStyle(ChatFormatting.GRAY)));
			tooltipComponents.add(Component.translatable("tooltip.beebeeblock.queens_power.detail.lightning.title")
					.withStyle(ChatFormatting.LIGHT_PURPLE)
					.append(Component.translatable("tooltip.beebeeblock.queens_power.detail.lightning.desc").withStyle(ChatFormatting.GRAY)));
			tooltipComponents.add(Component.translatable("tooltip.beebeeblock.queens_power.detail.life.title")
					.withStyle(ChatFormatting.GREEN)
					.append(Component.translatable("tooltip.beebeeblock.queens_power.detail.life.desc").withStyle(ChatFormatting.GRAY)));
		}
	}

	/**
	 * The cooldown is set on both sides before the helper runs, so a failed strike still costs it.
	 */
	private InteractionResultHolder<ItemStack> useLightningMode(Level level, Player player, ItemStack stack) {
		player.getCooldowns().addCooldown(this, LIGHTNING_COOLDOWN_TICKS);

		boolean success = QueensPowerLightningHelper.use(level, player, LIGHTNING_RANGE);
		return success ? InteractionResultHolder.sidedSuccess(stack, level.isClientSide) : InteractionResultHolder.fail(stack);
	}

	/**
	 * The client only sets the cooldown and returns consume; the execution itself runs on the
	 * server alone.
	 */
	private InteractionResultHolder<ItemStack> useExecutionMode(Level level, Player player, ItemStack stack) {
		player.getCooldowns().addCooldown(this, EXECUTION_COOLDOWN_TICKS);
		if (level.isClientSide()) {
			return InteractionResultHolder.consume(stack);
		}

		boolean success = QueensPowerExecutionHelper.use((ServerLevel) level, player);
		return success ? InteractionResultHolder.sidedSuccess(stack, false) : InteractionResultHolder.fail(stack);
	}

	private InteractionResultHolder<ItemStack> useLifeMode(Level level, Player player, ItemStack stack) {
		player.getCooldowns().addCooldown(this, LIFE_COOLDOWN_TICKS);
		return ElectropeWandEntityHelper.useEntityMode(level, player, stack, false);
	}
}
