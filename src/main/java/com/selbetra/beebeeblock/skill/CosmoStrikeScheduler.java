/*
 * Runs delayed area strikes. schedule shows a warning ring at once and queues a strike; tick,
 * called for each server level, counts the strike down and then fires particles, sounds and
 * damage. Pending strikes from every dimension sit in one static list, and each records its
 * dimension id as a string, so a level's tick only advances strikes from its own dimension. The
 * caster is stored as a UUID and looked up again when the strike lands; if it can't be found, the
 * damage falls back to plain magic at base strength.
 */
package com.selbetra.beebeeblock.skill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

public final class CosmoStrikeScheduler {
    /**
     * Used both for the warning ring and for the damage sphere, so the warning matches the area
     * that is hit.
     */
    private static final double STRIKE_RADIUS = 7.0D;
    private static final float BASE_STRIKE_DAMAGE = 1024.0F;
    private static final double ATTACK_DAMAGE_SCALE = 2.0D;
    /**
     * Counted in tick calls for the matching level; with 10, the strike fires on the tenth call
     * after it is scheduled.
     */
    private static final int STRIKE_DELAY = 10;
    private static final int GLOWING_DURATION = 100;

    private static final DustParticleOptions WHITE_DUST =
            new DustParticleOptions(new Vector3f(0.95F, 0.9F, 1.0F), 1.2F);
    private static final DustParticleOptions BLUE_DUST =
            new DustParticleOptions(new Vector3f(0.30F, 0.72F, 1.0F), 1.15F);

    /**
     * Shared by all levels; an entry is removed only after its strike has fired.
     */
    private static final List<ScheduledStrike> STRIKES = new ArrayList<>();

    private CosmoStrikeScheduler() {
    }

    public static void schedule(ServerLevel level, LivingEntity caster, double x, double y, double z) {
        spawnWarningRing(level, x, y, z);
        STRIKES.add(new ScheduledStrike(
                level.dimension().location().toString(),
                caster.getUUID(),
                x,
                y,
                z,
                STRIKE_DELAY
        ));
    }

    /**
     * Strikes from other dimensions are skipped without being decremented, so they wait for their
     * own level's tick.
     */
    public static void tick(ServerLevel level) {
        if (STRIKES.isEmpty()) {
            return;
        }

        Iterator<ScheduledStrike> iterator = STRIKES.iterator();
        while (iterator.hasNext()) {
            ScheduledStrike strike = iterator.next();
            if (!level.dimension().location().toString().equals(strike.dimensionId)) {
                continue;
            }

            // Decrementing before the check means a strike queued with 10 reaches 0 on its tenth
            // call and fires on that call.
            strike.delayTicks--;
            if (strike.delayTicks > 0) {
                continue;
            }

            performStrike(level, strike);
            // Removal goes through the iterator, because removing from the list itself during the
            // loop would throw ConcurrentModificationException.
            iterator.remove();
        }
    }

    private static void performStrike(ServerLevel level, ScheduledStrike strike) {
        spawnStrikeParticles(level, strike.x, strike.y, strike.z);
        playStrikeSounds(level, strike.x, strike.y, strike.z);
        damageTargets(level, strike);
    }

    private static void spawnWarningRing(ServerLevel level, double x, double y, double z) {
        // 72 points place one spark every 5 degrees, on a ring 0.08 blocks above y.
        int points = 72;
        double radius = STRIKE_RADIUS;
        double py = y + 0.08D;

        for (int i = 0; i < points; i++) {
            double angle = (Math.PI * 2D * i) / points;
            double px = x + Math.cos(angle) * radius;
            double pz = z + Math.sin(angle) * radius;

            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, px, py, pz, 1, 0.02D, 0.02D, 0.02D, 0.0D);
        }

        // A spread of 0.72 times the radius scatters a few rods inside the ring.
        level.sendParticles(ParticleTypes.END_ROD, x, py, z, 9, radius * 0.72D, 0.02D, radius * 0.72D, 0.0D);
        level.playSound(null, x, y, z, SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.PLAYERS, 0.5F, 0.85F);
    }

    private static void spawnStrikeParticles(ServerLevel level, double x, double y, double z) {
        spawnLightBeam(level, x, y, z);

        level.sendParticles(ParticleTypes.FLASH, x, y + 1.0D, z, 2, 0.0D, 0.0D, 0.0D, 0.0D);
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, x, y + 0.35D, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.sendParticles(ParticleTypes.END_ROD, x, y + 1.1D, z, 90, 1.8D, 0.9D, 1.8D, 0.10D);
        level.sendParticles(ParticleTypes.POOF, x, y + 0.35D, z, 56, 2.4D, 0.35D, 2.4D, 0.09D);
        level.sendParticles(BLUE_DUST, x, y + 0.75D, z, 52, 1.7D, 0.75D, 1.7D, 0.0D);
    }

    private static void spawnLightBeam(ServerLevel level, double x, double y, double z) {
        // Steps down from 18 blocks above the target in 0.35-block steps, about 52 layers, sending
        // rods and white dust at each layer.
        for (double currentY = y + 18.0D; currentY >= y; currentY -= 0.35D) {
            level.sendParticles(ParticleTypes.END_ROD, x, currentY, z, 3, 0.14D, 0.035D, 0.14D, 0.018D);
            level.sendParticles(WHITE_DUST, x, currentY, z, 1, 0.24D, 0.025D, 0.24D, 0.0D);
        }
    }

    private static void playStrikeSounds(ServerLevel level, double x, double y, double z) {
        level.playSound(null, x, y, z, SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 0.95F, 0.85F);
        level.playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 0.85F, 0.78F);
        level.playSound(null, x, y, z, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.65F, 0.72F);
        level.playSound(null, x, y, z, SoundEvents.BELL_BLOCK, SoundSource.PLAYERS, 1.25F, 0.55F);
    }

    /**
     * Candidates are first taken from a box extending 7 blocks sideways and from 1 below to 3
     * above, then filtered to within 7 blocks of the strike point. The area actually hit is
     * therefore that sphere clipped by the box.
     */
    private static void damageTargets(ServerLevel level, ScheduledStrike strike) {
        Entity owner = findOwner(level, strike.ownerUuid);
        float damage = getScaledStrikeDamage(owner);

        AABB area = new AABB(
                strike.x - STRIKE_RADIUS,
                strike.y - 1.0D,
                strike.z - STRIKE_RADIUS,
                strike.x + STRIKE_RADIUS,
                strike.y + 3.0D,
                strike.z + STRIKE_RADIUS
        );

        List<LivingEntity> targets = level.getEntitiesOfClass(
                LivingEntity.class,
                area,
                entity -> entity.isAlive()
                        && !isOwner(entity, strike.ownerUuid)
                        && entity.distanceToSqr(strike.x, strike.y, strike.z) <= STRIKE_RADIUS * STRIKE_RADIUS
        );

        for (LivingEntity target : targets) {
            // When the owner is found, the damage source credits it as both the direct and the
            // indirect cause; otherwise the damage is unattributed magic.
            if (owner != null) {
                target.hurt(level.damageSources().indirectMagic(owner, owner), damage);
            } else {
                target.hurt(level.damageSources().magic(), damage);
            }

            // Glowing for 100 ticks at amplifier 0 is applied whatever hurt returned.
            target.addEffect(new MobEffectInstance(MobEffects.GLOWING, GLOWING_DURATION, 0));
        }
    }

    private static Entity findOwner(ServerLevel level, UUID ownerUuid) {
        // getEntity searches only this level, so an owner that is in another dimension or not
        // loaded counts as missing.
        return ownerUuid == null ? null : level.getEntity(ownerUuid);
    }

    private static boolean isOwner(LivingEntity entity, UUID ownerUuid) {
        return ownerUuid != null && entity.getUUID().equals(ownerUuid);
    }

    /**
     * Damage is 1024 plus twice the owner's attack damage; for example, attack damage 5 gives 1024
     * + 10 = 1034. A missing or non-living owner gives 1024. Math.max keeps a large negative
     * attribute value from producing negative damage.
     */
    private static float getScaledStrikeDamage(Entity owner) {
        if (owner instanceof LivingEntity livingOwner) {
            double attackDamage = livingOwner.getAttributeValue(Attributes.ATTACK_DAMAGE);
            double finalDamage = BASE_STRIKE_DAMAGE + (attackDamage * ATTACK_DAMAGE_SCALE);
            return Math.max(0.0F, (float) finalDamage);
        }

        return BASE_STRIKE_DAMAGE;
    }

    /**
     * Only delayTicks changes after scheduling; the dimension, owner and position stay fixed.
     */
    private static final class ScheduledStrike {
        private final String dimensionId;
        private final UUID ownerUuid;
        private final double x;
        private final double y;
        private final double z;
        private int delayTicks;

        private ScheduledStrike(String dimensionId, UUID ownerUuid, double x, double y, double z, int delayTicks) {
            this.dimensionId = dimensionId;
            this.ownerUuid = ownerUuid;
            this.x = x;
            this.y = y;
            this.z = z;
            this.delayTicks = delayTicks;
        }
    }
}
