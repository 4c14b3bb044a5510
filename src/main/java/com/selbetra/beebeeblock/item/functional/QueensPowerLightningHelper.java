/*
 * Casts a lightning bolt at whatever the player is looking at, up to a given range. `use` first
 * traces the player's view against blocks and pickable entities and takes whichever is nearer. It
 * then picks a strike point for that target and spawns the bolt, but only on the server. Each bolt
 * carries a boolean flag in its persistent data under the key in
 * `AE2LT_NATURAL_WEATHER_LIGHTNING_TAG`.
 */
package com.selbetra.beebeeblock.item.functional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;

public final class QueensPowerLightningHelper {
    private static final String AE2LT_NATURAL_WEATHER_LIGHTNING_TAG = "ae2lt.natural_weather_lightning";

    private QueensPowerLightningHelper() {
    }

    /**
     * Returns true when a target was found, on both the client and the server, so both sides agree
     * the use succeeded. Only the server spawns the bolt or sends the no-target message. A
     * `FakePlayer` is always refused.
     */
    public static boolean use(Level level, Player player, double range) {
        if (player instanceof FakePlayer) {
            return false;
        }

        HitResult hitResult = getPlayerHitResult(player, level, range);
        if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            // The message goes to the action bar, since the second argument is true, and only the
            // server sends it, so it is not shown twice.
            if (!level.isClientSide()) {
                player.displayClientMessage(Component.translatable("message.beebeeblock.queens_power.no_target")
                        .withStyle(ChatFormatting.YELLOW), true);
            }
            return false;
        }

        if (!level.isClientSide()) {
            Vec3 strikePos = getStrikePosition(hitResult);
            spawnNaturalLightning(level, strikePos);
        }
        return true;
    }

    /**
     * The ray runs from the eyes along the view vector for `range` blocks. Blocks use their
     * outline shape, and fluids are ignored, so the ray passes through water.
     */
    private static HitResult getPlayerHitResult(Player player, Level level, double range) {
        Vec3 eyePos = player.getEyePosition();
        Vec3 viewVec = player.getViewVector(1.0F);
        Vec3 endPos = eyePos.add(viewVec.scale(range));
        BlockHitResult blockHitResult = level.clip(new ClipContext(eyePos, endPos, ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE, player));
        // Entities are searched only up to the block hit, if there is one. An entity behind a wall
        // is therefore never chosen.
        double entityReachSqr = range * range;
        if (blockHitResult.getType() != HitResult.Type.MISS) {
            entityReachSqr = eyePos.distanceToSqr(blockHitResult.getLocation());
        }

        EntityHitResult entityHitResult = ProjectileUtil.getEntityHitResult(player,
                eyePos,
                endPos,
                player.getBoundingBox().expandTowards(viewVec.scale(range)).inflate(1.0),
                entity -> isValidHitEntity(entity, player),
                entityReachSqr);

        if (entityHitResult != null) {
            double entityDistanceSqr = eyePos.distanceToSqr(entityHitResult.getLocation());
            // On a tie in distance the entity wins over the block.
            if (blockHitResult.getType() == HitResult.Type.MISS || entityDistanceSqr <= eyePos.distanceToSqr(blockHitResult.getLocation())) {
                return entityHitResult;
            }
        }
        return blockHitResult;
    }

    private static boolean isValidHitEntity(Entity entity, Player player) {
        return entity != player && entity.isPickable() && !entity.isSpectator();
    }

    /**
     * An entity is struck at its feet position. A block is struck at the bottom centre of the
     * block above it, whichever face was hit. For example, a hit on block (3, 64, 5) strikes at
     * (3.5, 65, 5.5).
     */
    private static Vec3 getStrikePosition(HitResult hitResult) {
        if (hitResult instanceof EntityHitResult entityHitResult) {
            return entityHitResult.getEntity().position();
        }
        if (hitResult instanceof BlockHitResult blockHitResult) {
            BlockPos pos = blockHitResult.getBlockPos().above();
            return Vec3.atBottomCenterOf(pos);
        }
        return hitResult.getLocation();
    }

    private static void spawnNaturalLightning(Level level, Vec3 strikePos) {
        // `create` may return null, and in that case nothing is spawned and no error is raised.
        LightningBolt lightningBolt = EntityType.LIGHTNING_BOLT.create(level);
        if (lightningBolt == null) {
            return;
        }
        lightningBolt.moveTo(strikePos.x, strikePos.y, strikePos.z);
        // The flag is written before `addFreshEntity`, so the bolt already carries it when it
        // joins the level.
        lightningBolt.getPersistentData().putBoolean(AE2LT_NATURAL_WEATHER_LIGHTNING_TAG, true);
        level.addFreshEntity(lightningBolt);
    }
}
