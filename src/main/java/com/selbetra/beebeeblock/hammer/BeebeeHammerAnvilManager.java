/*
 * Tracks falling anvil entities per dimension and polices them on each server tick. track
 * registers an entity with its expected landing spot. tick is called for one level at a time. It
 * ages every tracked anvil and discards the anvil after a fixed lifetime or when it touches a
 * living entity. It also forgets entries whose entity is gone. When an anvil expires or is gone,
 * anvil blocks in a short column around its landing spot are removed.
 */
package com.selbetra.beebeeblock.hammer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class BeebeeHammerAnvilManager {
	/**
	 * The outer key is the dimension and the inner key is the entity UUID. A dimension's map is
	 * created on the first track call and dropped once it is empty.
	 */
	private static final Map<ResourceKey<Level>, Map<UUID, TrackedHammerAnvil>> TRACKED_ANVILS = new HashMap<>();
	/**
	 * At the usual 20 ticks per second this is five seconds.
	 */
	private static final int MAX_LIFETIME_TICKS = 100;

	private BeebeeHammerAnvilManager() {
	}

	public static void track(final ServerLevel level, final FallingBlockEntity entity, final BlockPos expectedLandingPos) {
		TRACKED_ANVILS
			.computeIfAbsent(level.dimension(), ignored -> new HashMap<>())
			.put(entity.getUUID(), new TrackedHammerAnvil(expectedLandingPos, 0));
	}

	public static void tick(final ServerLevel level) {
		final Map<UUID, TrackedHammerAnvil> tracked = TRACKED_ANVILS.get(level.dimension());
		if (tracked == null || tracked.isEmpty()) {
			return;
		}

		final Iterator<Map.Entry<UUID, TrackedHammerAnvil>> iterator = tracked.entrySet().iterator();

		while (iterator.hasNext()) {
			final Map.Entry<UUID, TrackedHammerAnvil> entry = iterator.next();
			final UUID uuid = entry.getKey();
			final TrackedHammerAnvil trackedAnvil = entry.getValue();

			final Entity entity = level.getEntity(uuid);
			// A missing, dead or removed entity, or one that is not a falling block, no longer
			// exists as a tracked falling anvil. Any anvil block in its column is cleared before
			// the entry is dropped.
			if (!(entity instanceof FallingBlockEntity fallingAnvil) || !entity.isAlive() || entity.isRemoved()) {
				removeTrackedAnvilColumnIfPresent(level, trackedAnvil.expectedLandingPos());
				iterator.remove();
				continue;
			}

			// Prevent the falling anvil from dropping an item if it gets discarded.
			fallingAnvil.dropItem = false;

			final int newAge = trackedAnvil.age() + 1;

			// Age starts at 0, so the 100th tick call that finds the entity alive discards it.
			if (newAge >= MAX_LIFETIME_TICKS) {
				fallingAnvil.discard();
				removeTrackedAnvilColumnIfPresent(level, trackedAnvil.expectedLandingPos());
				iterator.remove();
				continue;
			}

			// Unlike the other exits, this one leaves the landing column untouched.
			if (hasLivingEntityCollision(fallingAnvil)) {
				fallingAnvil.discard();
				iterator.remove();
				continue;
			}

			// The record is immutable, so the new age is stored as a replacement value.
			entry.setValue(new TrackedHammerAnvil(trackedAnvil.expectedLandingPos(), newAge));
		}

		if (tracked.isEmpty()) {
			TRACKED_ANVILS.remove(level.dimension());
		}
	}

	private static boolean hasLivingEntityCollision(final FallingBlockEntity entity) {
		return !entity.level()
			.getEntities(entity, entity.getBoundingBox(), target -> target instanceof LivingEntity living && living.isAlive())
			.isEmpty();
	}

	private static void removeTrackedAnvilColumnIfPresent(final ServerLevel level, final BlockPos expectedLandingPos) {
		// Covers six positions, from two above the expected landing spot down to three below it.
		removeAnvilBlockIfPresent(level, expectedLandingPos.above(2));
		removeAnvilBlockIfPresent(level, expectedLandingPos.above(1));
		removeAnvilBlockIfPresent(level, expectedLandingPos);
		removeAnvilBlockIfPresent(level, expectedLandingPos.below(1));
		removeAnvilBlockIfPresent(level, expectedLandingPos.below(2));
		removeAnvilBlockIfPresent(level, expectedLandingPos.below(3));
	}

	private static void removeAnvilBlockIfPresent(final ServerLevel level, final BlockPos pos) {
		final BlockState state = level.getBlockState(pos);

		if (state.is(Blocks.ANVIL) || state.is(Blocks.CHIPPED_ANVIL) || state.is(Blocks.DAMAGED_ANVIL)) {
			level.removeBlock(pos, false);
		}
	}

	private record TrackedHammerAnvil(BlockPos expectedLandingPos, int age) {
	}
}
