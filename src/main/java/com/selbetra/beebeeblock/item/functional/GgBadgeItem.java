/*
 * Defines a badge that, on a main-hand right-click, calls lightning down on whatever the player is
 * looking at within 16 blocks, either an entity or a block surface, whichever is nearer. Each
 * strike costs one point of durability. A miss shows an out-of-range message; the cooldown is set
 * before the ray test, so misses are throttled too.
 */
package com.selbetra.beebeeblock.item.functional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class GgBadgeItem extends Item {
    private static final int RANGE = 16;
    private static final int COOLDOWN_TICKS = 20;
    /**
     * Persistent-data key set to true on every bolt this item spawns.
     */
    private static final String AE2LT_NATURAL_WEATHER_LIGHTNING_TAG = "ae2lt.natural_weather_lightning";

    public GgBadgeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.pass(stack);
        }

        // The cooldown starts before targeting, so failed uses also lock the item for 20 ticks.
        player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
        HitResult hitResult = getPlayerHitResult(player, level, RANGE);
        if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            if (!level.isClientSide) {
                player.displayClientMessage(
                        Component.translatable("message.beebeeblock.gg_badge.out_of_range")
                                .withStyle(ChatFormatting.LIGHT_PURPLE),
                        true
                );
            }
            return InteractionResultHolder.fail(stack);
        }

        if (!level.isClientSide) {
            Vec3 strikePos = getStrikePosition(hitResult);
            spawnNaturalLightning(level, strikePos);
            damageItem(stack, player, hand);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    private static HitResult getPlayerHitResult(Player player, Level level, double range) {
        Vec3 eyePos = player.getEyePosition();
        Vec3 viewVec = player.getViewVector(1.0F);
        Vec3 endPos = eyePos.add(viewVec.scale(range));

        // Blocks are tested by their outline shape and fluids are ignored, so the ray passes
        // through water and lava.
        BlockHitResult blockHitResult = level.clip(new ClipContext(
                eyePos,
                endPos,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        ));
        // A block hit shortens the entity search to the block's distance; for example, a block 10
        // blocks away limits the squared reach to 100.
        double entityReachSqr = range * range;
        if (blockHitResult.getType() != HitResult.Type.MISS) {
            entityReachSqr = eyePos.distanceToSqr(blockHitResult.getLocation());
        }

        // Finds the nearest entity whose box crosses the eye-to-end segment within the squared
        // reach, searching the player's box swept along the view and grown by 1.
        EntityHitResult entityHitResult = ProjectileUtil.getEntityHitResult(
                player,
                eyePos,
                endPos,
                player.getBoundingBox().expandTowards(viewVec.scale(range)).inflate(1.0),
                entity -> isValidHitEntity(entity, player),
                entityReachSqr
        );

        if (entityHitResult != null) {
            double entityDistanceSqr = eyePos.distanceToSqr(entityHitResult.getLocation());
            // When distances are equal the entity wins, so a mob standing against the hit block is
            // struck directly.
            if (blockHitResult.getType() == HitResult.Type.MISS
                    || entityDistanceSqr <= eyePos.distanceToSqr(blockHitResult.getLocation())) {
                return entityHitResult;
            }
        }

        return blockHitResult;
    }

    private static boolean isValidHitEntity(Entity entity, Player player) {
        return entity != player && entity.isPickable() && !entity.isSpectator();
    }

    private static Vec3 getStrikePosition(HitResult hitResult) {
        if (hitResult instanceof EntityHitResult entityHitResult) {
            return entityHitResult.getEntity().position();
        }

        if (hitResult instanceof BlockHitResult blockHitResult) {
            // A block hit strikes the bottom centre of the block above it, so a hit on the block
            // at (3, 64, 5) strikes at (3.5, 65, 5.5).
            BlockPos pos = blockHitResult.getBlockPos().above();
            return Vec3.atBottomCenterOf(pos);
        }

        // Used only for hit types that are neither entity nor block.
        return hitResult.getLocation();
    }

    private static void spawnNaturalLightning(Level level, Vec3 strikePos) {
        // If the bolt cannot be created, nothing is spawned, but the caller still applies
        // durability damage.
        LightningBolt lightningBolt = EntityType.LIGHTNING_BOLT.create(level);
        if (lightningBolt == null) {
            return;
        }

        lightningBolt.moveTo(strikePos.x, strikePos.y, strikePos.z);
        // The flag is set before the bolt is added, so the bolt is flagged from the moment it
        // enters the world.
        lightningBolt.getPersistentData().putBoolean(AE2LT_NATURAL_WEATHER_LIGHTNING_TAG, true);
        level.addFreshEntity(lightningBolt);
    }

    /**
     * Wear is applied by hand, one point per strike; when the new damage reaches the maximum, the
     * item is removed from the hand instead. For example, with a maximum of 64, a badge at 63 is
     * removed.
     */
    private static void damageItem(ItemStack stack, Player player, InteractionHand hand) {
        int newDamage = stack.getDamageValue() + 1;
        if (newDamage >= stack.getMaxDamage()) {
            player.setItemInHand(hand, ItemStack.EMPTY);
            return;
        }
        stack.setDamageValue(newDamage);
    }
}
