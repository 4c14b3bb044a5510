/*
 * Handles the wand's entity mode. It picks the nearest pickable living entity along the player's
 * look within 16 blocks and checks that it is an adult of a type in the friendly pool that is not
 * a villager or trader. On the server it then replaces that entity with a random different type
 * from the same pool and spends one charge. Both sides run the checks so failures and messages
 * match, but only the server spawns, discards and spends charge.
 */
package com.selbetra.beebeeblock.item.functional;

import com.selbetra.beebeeblock.item.functional.data.ElectropeWandData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.jetbrains.annotations.Nullable;

public final class ElectropeWandEntityHelper {
    /**
     * Used as both the ray length and the size of the search box, in blocks.
     */
    private static final int RANGE = 16;

    /**
     * Serves as both the whitelist of valid targets and the set of possible replacements, so
     * adding a type makes it swappable and also a possible result.
     */
    private static final List<EntityType<? extends LivingEntity>> FRIENDLY_POOL = List.of(
            EntityType.ALLAY,
            EntityType.ARMADILLO,
            EntityType.AXOLOTL,
            EntityType.BAT,
            EntityType.BEE,
            EntityType.CAMEL,
            EntityType.CAT,
            EntityType.CHICKEN,
            EntityType.COW,
            EntityType.DONKEY,
            EntityType.FOX,
            EntityType.FROG,
            EntityType.GLOW_SQUID,
            EntityType.GOAT,
            EntityType.HORSE,
            EntityType.IRON_GOLEM,
            EntityType.LLAMA,
            EntityType.MOOSHROOM,
            EntityType.MULE,
            EntityType.OCELOT,
            EntityType.PANDA,
            EntityType.PARROT,
            EntityType.PIG,
            EntityType.POLAR_BEAR,
            EntityType.RABBIT,
            EntityType.SHEEP,
            EntityType.SNIFFER,
            EntityType.SNOW_GOLEM,
            EntityType.SQUID,
            EntityType.STRIDER,
            EntityType.TRADER_LLAMA,
            EntityType.TURTLE,
            EntityType.WOLF
    );

    private ElectropeWandEntityHelper() {
    }

    /**
     * Convenience form that always checks and spends one charge.
     */
    public static InteractionResultHolder<ItemStack> useEntityMode(Level level, Player player, ItemStack wand) {
        return useEntityMode(level, player, wand, true);
    }

    /**
     * With consumeCharge false, both the charge check and the spending are skipped; fake players
     * are refused before any targeting.
     */
    public static InteractionResultHolder<ItemStack> useEntityMode(Level level, Player player, ItemStack wand, boolean consumeCharge) {
        if (player instanceof FakePlayer) {
            return InteractionResultHolder.fail(wand);
        }

        EntityHitResult hitResult = pickLivingTarget(player, RANGE);

        if (hitResult == null) {
            return InteractionResultHolder.fail(wand);
        }

        if (!(hitResult.getEntity() instanceof LivingEntity living)) {
            return InteractionResultHolder.fail(wand);
        }
        if (!isValidFriendlyTarget(living)) {
            sendActionBar(player, Component.translatable("message.beebeeblock.electrope_wand.invalid_target"));
            return InteractionResultHolder.fail(wand);
        }
        // One charge is required before anything changes, and this check runs on both client and
        // server.
        if (consumeCharge && !ElectropeWandData.hasEnoughCharge(wand, 1)) {
            sendActionBar(player, Component.translatable("message.beebeeblock.electrope_wand.not_enough_charge"));
            return InteractionResultHolder.fail(wand);
        }

        if (!level.isClientSide()) {
            ServerLevel serverLevel = (ServerLevel) level;
            // The current type is excluded, so a swap always changes the mob's type; with the
            // current pool this leaves 32 candidates.
            EntityType<? extends LivingEntity> replacementType = getRandomReplacement(serverLevel, living.getType());
            if (replacementType == null) {
                sendActionBar(player, Component.translatable("message.beebeeblock.electrope_wand.invalid_target"));
                return InteractionResultHolder.fail(wand);
            }

            // A null from create fails quietly, before the original entity has been touched.
            LivingEntity replacement = replacementType.create(serverLevel);
            if (replacement == null) {
                return InteractionResultHolder.fail(wand);
            }

            // The replacement takes the original's position and rotation before it is added, so it
            // appears exactly where the old mob stood.
            replacement.moveTo(living.getX(), living.getY(), living.getZ(), living.getYRot(), living.getXRot());
            serverLevel.addFreshEntity(replacement);

            // The old entity is removed only after the replacement has been added, and charge is
            // spent only after both steps.
            living.discard();
            if (consumeCharge) {
                ElectropeWandData.consumeCharge(wand, 1);
            }

            // 32 portal particles centred at half the new mob's height, spread over 0.4 of its
            // width and height, with speed 0.1.
            serverLevel.sendParticles(
                    ParticleTypes.PORTAL,
                    replacement.getX(),
                    replacement.getY() + replacement.getBbHeight() * 0.5,
                    replacement.getZ(),
                    32,
                    replacement.getBbWidth() * 0.4,
                    replacement.getBbHeight() * 0.4,
                    replacement.getBbWidth() * 0.4,
                    0.1
            );
            serverLevel.playSound(
                    null,
                    replacement.blockPosition(),
                    SoundEvents.ENDERMAN_TELEPORT,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        }

        return InteractionResultHolder.sidedSuccess(wand, level.isClientSide());
    }

    /**
     * Sweeps the player's box along the look vector, grows it by 1, and clips each candidate's
     * box, grown by 0.3, against the eye-to-reach segment. It keeps the nearest intersection
     * within the 256 squared-distance cap, which is 16 squared.
     */
    private static @Nullable EntityHitResult pickLivingTarget(Player player, double range) {
        Vec3 eyePos = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        Vec3 reachPos = eyePos.add(look.scale(range));
        AABB box = player.getBoundingBox().expandTowards(look.scale(range)).inflate(1.0);

        LivingEntity nearest = null;
        double nearestDistanceSq = range * range;

        for (LivingEntity entity : player.level().getEntitiesOfClass(
                LivingEntity.class,
                box,
                entity -> entity != player && entity.isPickable()
        )) {
            AABB inflated = entity.getBoundingBox().inflate(0.3);
            Optional<Vec3> optional = inflated.clip(eyePos, reachPos);
            if (optional.isEmpty()) {
                continue;
            }

            double distanceSq = eyePos.distanceToSqr(optional.get());
            // Uses a strict greater-than test, so at an equal distance the entity visited later
            // replaces the earlier one.
            if (distanceSq > nearestDistanceSq) {
                continue;
            }

            nearest = entity;
            nearestDistanceSq = distanceSq;
        }

        return nearest == null ? null : new EntityHitResult(nearest);
    }

    private static boolean isValidFriendlyTarget(LivingEntity entity) {
        // Villagers and traders are refused before the pool is consulted, so adding their types to
        // the pool would not make them targets.
        if (entity instanceof Villager || entity instanceof WanderingTrader || entity instanceof AbstractVillager) {
            return false;
        }
        if (!FRIENDLY_POOL.contains(entity.getType())) {
            return false;
        }
        // Babies of ageable mobs are refused even when their type is in the pool.
        if (entity instanceof AgeableMob ageableMob && ageableMob.isBaby()) {
            return false;
        }
        return true;
    }

    /**
     * Returns null only if the pool holds nothing but currentType; the caller reports that case as
     * an invalid target.
     */
    private static @Nullable EntityType<? extends LivingEntity> getRandomReplacement(ServerLevel level, EntityType<?> currentType) {
        List<EntityType<? extends LivingEntity>> candidates = new ArrayList<>();
        for (EntityType<? extends LivingEntity> type : FRIENDLY_POOL) {
            if (type == currentType) {
                continue;
            }
            candidates.add(type);
        }
        if (candidates.isEmpty()) {
            return null;
        }

        // Picks uniformly from the candidates using the server level's random source.
        return candidates.get(level.random.nextInt(candidates.size()));
    }

    private static void sendActionBar(Player player, Component component) {
        player.displayClientMessage(component, true);
    }
}
