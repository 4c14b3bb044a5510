/*
 * Holds the config lookups, placement and messages used by the meteor drop code. findDropPosition
 * picks a random surface point 16 to 32 blocks from the player, trying up to 12 times for a loaded
 * spot with a non-air block below. If every try fails, it falls back to the surface height at the
 * player's own column. spawnMeteorReward then places one glowing cosmo star item at the centre of
 * that block, and sendDropMessage tells the player the coordinates.
 */
package com.selbetra.beebeeblock.meteor;

import com.selbetra.beebeeblock.Config;
import com.selbetra.beebeeblock.item.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;

public final class MeteorDropUtil {
    

    private static final int MIN_DROP_RADIUS = 16;
    private static final int MAX_DROP_RADIUS = 32;
    private static final int MAX_POSITION_ATTEMPTS = 12;

    private MeteorDropUtil() {
    }

    public static boolean isMeteorDropEnabled() {
        return Config.METEOR_DROP_ENABLED.get();
    }

    public static int getRequiredElapsedSeconds() {
        // Config gives minutes, so for example 5 minutes becomes 300 seconds, the counter value at
        // which a drop fires.
        return Config.getMeteorDropIntervalMinutesClamped() * 60;
    }

    public static boolean isAllowedDimension(ServerLevel level) {
        ResourceLocation currentDimensionId = level.dimension().location();

        // Each configured string is parsed as a resource location; entries that fail to parse are
        // skipped without throwing, and an empty list allows no dimension.
        for (String configured : Config.METEOR_DROP_DIMENSIONS.get()) {
            ResourceLocation configuredId = ResourceLocation.tryParse(configured);
            if (configuredId != null && configuredId.equals(currentDimensionId)) {
                return true;
            }
        }

        return false;
    }

    public static BlockPos findDropPosition(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        RandomSource random = level.getRandom();
        BlockPos origin = player.blockPosition();

        for (int i = 0; i < MAX_POSITION_ATTEMPTS; i++) {
            BlockPos candidate = randomNearbySurface(level, origin, random);
            if (isUsableDropPosition(level, candidate)) {
                return candidate;
            }
        }

        // Reached only when all attempts fail; this position is returned without the loaded and
        // ground-below checks.
        return fallbackSurface(level, origin);
    }

    public static void spawnMeteorReward(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.serverLevel();

        ItemEntity itemEntity = new ItemEntity(
                level,
                pos.getX() + 0.5D,
                pos.getY() + 0.5D,
                pos.getZ() + 0.5D,
                new ItemStack(ModItems.COSMO_STAR.get())
        );

        itemEntity.setGlowingTag(true);
        itemEntity.setDefaultPickUpDelay();
        level.addFreshEntity(itemEntity);
    }

    public static void sendDropMessage(ServerPlayer player, BlockPos pos) {
        player.sendSystemMessage(
                Component.translatable(
                        "message.beebeeblock.meteor_drop.landed",
                        pos.getX(),
                        pos.getY(),
                        pos.getZ()
                ).withStyle(ChatFormatting.AQUA)
        );
    }

    public static void sendEnabledMessage(ServerPlayer player) {
        player.sendSystemMessage(
                Component.translatable("message.beebeeblock.meteor_drop.enabled")
        );
    }

    public static void sendDisabledMessage(ServerPlayer player) {
        player.sendSystemMessage(
                Component.translatable("message.beebeeblock.meteor_drop.disabled")
        );
    }

    public static void sendWrongDimensionMessage(ServerPlayer player) {
        player.sendSystemMessage(
                Component.translatable("message.beebeeblock.meteor_drop.wrong_dimension")
        );
    }

    private static BlockPos randomNearbySurface(ServerLevel level, BlockPos origin, RandomSource random) {
        // The distance is uniform over 16..32 inclusive: nextInt(17) yields 0..16, which is added
        // to 16.
        int distance = MIN_DROP_RADIUS + random.nextInt(MAX_DROP_RADIUS - MIN_DROP_RADIUS + 1);
        double angle = random.nextDouble() * Math.PI * 2.0D;

        // The offset is rounded to whole blocks; for example, distance 20 at angle 0 gives (20,
        // 0), and at 45 degrees about (14, 14).
        int offsetX = (int) Math.round(Math.cos(angle) * distance);
        int offsetZ = (int) Math.round(Math.sin(angle) * distance);

        int x = origin.getX() + offsetX;
        int z = origin.getZ() + offsetZ;
        // With this heightmap, getHeight returns the first Y above the highest motion-blocking
        // block that is not leaves, so leaves do not lift the drop point.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

        return new BlockPos(x, y, z);
    }

    private static BlockPos fallbackSurface(ServerLevel level, BlockPos origin) {
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin.getX(), origin.getZ());
        return new BlockPos(origin.getX(), y, origin.getZ());
    }

    private static boolean isUsableDropPosition(ServerLevel level, BlockPos pos) {
        if (!level.isLoaded(pos)) {
            return false;
        }

        // An unloaded candidate fails first; otherwise the candidate needs a non-air block
        // directly below it so the item does not appear over empty space.
        return !level.isEmptyBlock(pos.below());
    }
}
