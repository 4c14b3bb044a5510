/*
 * Executes a living entity the player is looking at within 16 blocks, on the server side. The ray
 * search in findLookTarget returns the nearest hit, resolving multipart pieces to their living
 * parent. use then rejects players and picks one of two paths. Entity types on the configured
 * whitelist get a loot execution: the mob's loot table is rolled as a player kill and the mob is
 * removed directly. All other targets get one ordinary player attack with a huge temporary
 * attack-damage bonus. That attack is wrapped in an arm/disarm pair on
 * QueensPowerExecutionDamageEvents.
 */
package com.selbetra.beebeeblock.item.functional;

import com.selbetra.beebeeblock.Config;
import com.selbetra.beebeeblock.event.QueensPowerExecutionDamageEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.entity.PartEntity;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public final class QueensPowerExecutionHelper {
	/**
	 * Reach in blocks for the look ray; the caller passes it as the search range.
	 */
	private static final int RANGE = 16;
	/**
	 * Flat amount added to the player's attack damage for a single melee execution swing.
	 */
	private static final double EXECUTION_ATTACK_DAMAGE_BONUS = 2048.0;
	/**
	 * Fixed modifier id, so the bonus can be removed by id both before it is added and after the
	 * attack.
	 */
	private static final ResourceLocation EXECUTION_ATTACK_DAMAGE_ID = ResourceLocation.fromNamespaceAndPath(
			"beebeeblock",
			"queens_power_execution_attack_damage"
	);
	/**
	 * Gold-coloured dust at scale 1.2, used only by spawnExecutionParticles.
	 */
	private static final DustParticleOptions GOLD_DUST = new DustParticleOptions(new Vector3f(1.0F, 0.84F, 0.25F), 1.2F);

	private QueensPowerExecutionHelper() {
	}

	/**
	 * Returns false at once for fake players and when nothing is in sight; otherwise it returns
	 * the chosen path's success. The cooldown is not set here: QueensPowerItem adds it before
	 * calling.
	 */
	public static boolean use(ServerLevel level, Player player) {
		if (player instanceof FakePlayer) {
			return false;
		}

		HitTarget hitTarget = findLookTarget(player, RANGE);
		if (hitTarget == null) {
			player.displayClientMessage(Component.translatable("message.beebeeblock.queens_power.no_target").withStyle(ChatFormatting.YELLOW), true);
			return false;
		}

		LivingEntity target = hitTarget.target();
		// Players are refused even though the ray search can return them, so the execution never
		// runs against another player.
		if (target instanceof Player) {
			player.displayClientMessage(Component.translatable("message.beebeeblock.queens_power.invalid_target").withStyle(ChatFormatting.RED), true);
			return false;
		}

		// A whitelisted type that is not a Mob still ends up on the melee path, because
		// performLootExecution falls back to it.
		boolean success = shouldUseLootExecution(target.getType())
				? performLootExecution(level, player, target, hitTarget.attackEntity())
				: performMassiveMeleeExecution(player, target, hitTarget.attackEntity());
		if (success) {
			player.swing(InteractionHand.MAIN_HAND, true);
		} else {
			player.displayClientMessage(Component.translatable("message.beebeeblock.queens_power.invalid_target").withStyle(ChatFormatting.RED), true);
		}
		return success;
	}

	/**
	 * Casts a ray from the eyes to eyes + look * range. Candidates come from the player's box,
	 * swept along the look and grown by 1. Each candidate's box is grown by 0.3 and clipped
	 * against the ray, and the closest clip point wins. With range 16 the starting limit is 256
	 * (16²). Because the test is `>`, a later candidate at exactly the same distance replaces the
	 * earlier one. Returns null if no candidate is crossed by the ray.
	 */
	@Nullable
	private static HitTarget findLookTarget(Player player, double range) {
		Vec3 eyePos = player.getEyePosition();
		Vec3 look = player.getLookAngle();
		Vec3 reachPos = eyePos.add(look.scale(range));
		AABB box = player.getBoundingBox().expandTowards(look.scale(range)).inflate(1.0);

		HitTarget nearest = null;
		double nearestDistanceSq = range * range;
		for (Entity entity : player.level().getEntitiesOfClass(
				Entity.class,
				box,
				candidate -> candidate != player && candidate.isPickable() && !candidate.isSpectator()
		)) {
			LivingEntity target = resolveLivingTarget(entity);
			// A part can resolve to a dead or spectating parent, so the parent is checked again
			// after resolution.
			if (target == null || target == player || !target.isAlive() || target.isSpectator()) {
				continue;
			}

			// The 0.3 margin widens small or thin targets so the ray can catch them more easily.
			AABB inflated = entity.getBoundingBox().inflate(0.3);
			Optional<Vec3> optional = inflated.clip(eyePos, reachPos);
			if (optional.isEmpty()) {
				continue;
			}

			double distanceSq = eyePos.distanceToSqr(optional.get());
			if (distanceSq > nearestDistanceSq) {
				continue;
			}

			// The living parent is kept for the health checks, and the entity actually crossed
			// (possibly a part) is kept for the attack.
			nearest = new HitTarget(target, entity);
			nearestDistanceSq = distanceSq;
		}

		return nearest;
	}

	// Multipart entities (e.g. the ender dragon) are resolved to their living parent.
	@Nullable
	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof LivingEntity livingEntity) {
			return livingEntity;
		}
		if (entity instanceof EnderDragonPart dragonPart) {
			return dragonPart.parentMob;
		}
		if (entity instanceof PartEntity<?> partEntity
				&& partEntity.getParent() instanceof LivingEntity parentLiving) {
			return parentLiving;
		}
		// Items, projectiles and other non-living entities resolve to null and are skipped by the
		// search.
		return null;
	}

	/**
	 * The config list is re-read and parsed on every use, and entries that
	 * ResourceLocation.tryParse rejects are dropped. For example, "minecraft:zombie" enables the
	 * loot path for zombies. A null, empty or wholly unparseable list sends every target to the
	 * melee path.
	 */
	private static boolean shouldUseLootExecution(EntityType<?> type) {
		List<? extends String> configured = Config.QUEENS_POWER_EXECUTION_LOOT_WHITELIST.get();
		if (configured == null || configured.isEmpty()) {
			return false;
		}

		List<ResourceLocation> validIds = new ArrayList<>();
		for (String entry : configured) {
			ResourceLocation id = ResourceLocation.tryParse(entry);
			if (id != null) {
				validIds.add(id);
			}
		}
		if (validIds.isEmpty()) {
			return false;
		}

		ResourceLocation targetId = EntityType.getKey(type);
		return targetId != null && validIds.contains(targetId);
	}

	/**
	 * Adds the bonus, attacks once through the normal player attack, then judges success from
	 * snapshots taken before the attack. Example: health 20 falling to 0, or absorption 4 falling
	 * to 0, counts as success. A target that was already dead, or that took no effect at all,
	 * returns false.
	 */
	private static boolean performMassiveMeleeExecution(Player player, LivingEntity target, Entity attackEntity) {
		AttributeInstance attackDamage = player.getAttribute(Attributes.ATTACK_DAMAGE);
		boolean addedModifier = false;
		if (attackDamage != null) {
			// Clearing any modifier with this id first keeps the add below from meeting a leftover
			// modifier with the same id.
			attackDamage.removeModifier(EXECUTION_ATTACK_DAMAGE_ID);
			attackDamage.addTransientModifier(new AttributeModifier(
					EXECUTION_ATTACK_DAMAGE_ID,
					EXECUTION_ATTACK_DAMAGE_BONUS,
					AttributeModifier.Operation.ADD_VALUE
			));
			addedModifier = true;
		}

		float healthBefore = target.getHealth();
		float absorptionBefore = target.getAbsorptionAmount();
		int hurtTimeBefore = target.hurtTime;
		boolean aliveBefore = target.isAlive();

		// Resetting the invulnerability timer lets a target that was just hit still take this
		// attack.
		target.invulnerableTime = 0;
		// The arm call names both player and target before the attack; the finally block disarms
		// and strips the bonus even if the attack throws.
		QueensPowerExecutionDamageEvents.arm(player, target);
		try {
			player.attack(attackEntity);
		} finally {
			QueensPowerExecutionDamageEvents.disarm(player);
			if (addedModifier && attackDamage != null) {
				attackDamage.removeModifier(EXECUTION_ATTACK_DAMAGE_ID);
			}
		}

		return aliveBefore && (!target.isAlive()
				|| target.getHealth() < healthBefore
				|| target.getAbsorptionAmount() < absorptionBefore
				|| target.hurtTime > hurtTimeBefore);
	}

	/**
	 * Only Mob targets take this path. Loot is rolled with the player as killer, attacker and last
	 * damaging player. Each stack is spawned at the mob's position, then the custom death drops
	 * are invoked, then the effects play. Only after all of that is health set to zero and the mob
	 * killed and removed. The result reports whether the mob was alive when the path began.
	 */
	private static boolean performLootExecution(ServerLevel level, Player player, LivingEntity target, Entity attackEntity) {
		if (target instanceof Mob mob) {
			boolean wasAlive = target.isAlive();
			DamageSource source = level.damageSources().playerAttack(player);
			LootTable lootTable = level.getServer().reloadableRegistries().getLootTable(target.getLootTable());
			LootParams.Builder context = new LootParams.Builder(level)
					.withParameter(LootContextParams.THIS_ENTITY, target)
					.withParameter(LootContextParams.DAMAGE_SOURCE, source)
					.withParameter(LootContextParams.ORIGIN, target.position())
					.withParameter(LootContextParams.ATTACKING_ENTITY, player)
					.withParameter(LootContextParams.LAST_DAMAGE_PLAYER, player)
					.withOptionalParameter(LootContextParams.DIRECT_ATTACKING_ENTITY, player);

			lootTable.getRandomItems(context.create(LootContextParamSets.ENTITY)).forEach(stack -> spawnLoot(level, target.position(), stack));
			invokeDropCustomDeathLoot(level, mob, source);

			spawnExecutionParticles(level, target);
			level.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 0.8F, 1.25F);
			target.setHealth(0.0F);
			target.kill();
			target.remove(Entity.RemovalReason.KILLED);
			return wasAlive;
		}

		return performMassiveMeleeExecution(player, target, attackEntity);
	}

	/**
	 * Empty stacks are skipped, and a copy of the stack is dropped 0.2 above the position.
	 * Horizontal speed falls in [-0.075, 0.075) on each axis and upward speed in [0.15, 0.2), so
	 * drops pop up and scatter slightly.
	 */
	private static void spawnLoot(ServerLevel level, Vec3 pos, ItemStack stack) {
		if (stack.isEmpty()) {
			return;
		}

		ItemEntity itemEntity = new ItemEntity(level, pos.x, pos.y + 0.2D, pos.z, stack.copy());
		itemEntity.setDeltaMovement(
				(level.random.nextDouble() - 0.5D) * 0.15D,
				0.15D + (level.random.nextDouble() * 0.05D),
				(level.random.nextDouble() - 0.5D) * 0.15D
		);
		level.addFreshEntity(itemEntity);
	}

	// Mob#dropCustomDeathLoot is not public, so it is called reflectively; failures are ignored.
	private static void invokeDropCustomDeathLoot(ServerLevel level, Mob mob, DamageSource source) {
		try {
			// The lookup is made on Mob itself, but invoke dispatches virtually, so a subclass
			// override of this method is the one that runs.
			Method method = Mob.class.getDeclaredMethod("dropCustomDeathLoot", ServerLevel.class, DamageSource.class, boolean.class);
			method.setAccessible(true);
			method.invoke(mob, level, source, true);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
		}
	}

	/**
	 * Particles burst at the target's mid-height. The gold dust spread scales with the target's
	 * size: a target 0.6 wide and 2.0 tall gets a spread of 0.21 horizontally and 0.5 vertically.
	 */
	private static void spawnExecutionParticles(ServerLevel level, LivingEntity target) {
		double x = target.getX();
		double y = target.getY() + target.getBbHeight() * 0.5D;
		double z = target.getZ();
		level.sendParticles(ParticleTypes.END_ROD, x, y, z, 8, 0.15D, 0.25D, 0.15D, 0.02D);
		level.sendParticles(ParticleTypes.GLOW, x, y, z, 10, 0.2D, 0.3D, 0.2D, 0.02D);
		level.sendParticles(GOLD_DUST, x, y, z, 18, target.getBbWidth() * 0.35D, target.getBbHeight() * 0.25D, target.getBbWidth() * 0.35D, 0.02D);
		level.sendParticles(ParticleTypes.POOF, x, y, z, 8, 0.2D, 0.3D, 0.2D, 0.03D);
	}

	/**
	 * target is the living entity that is checked and killed; attackEntity is the entity the ray
	 * actually crossed, which may be one of its parts.
	 */
	private record HitTarget(LivingEntity target, Entity attackEntity) {
	}
}
