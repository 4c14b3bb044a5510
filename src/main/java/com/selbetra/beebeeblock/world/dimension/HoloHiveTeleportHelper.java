/*
 * Moves a player into or out of the holo hive when they use an anchor, choosing the direction from
 * the dimension the player is currently in. Entering finds or places an anchor block at a fixed
 * height near the clicked x and z, saves the player's current position through HoloHiveData, and
 * then moves the player on top of the anchor. Leaving tries the stored return point first, then
 * the player's respawn point, then the overworld shared spawn. Each of those candidates is passed
 * through the same ring-and-column search for a safe standing spot. When no target can be found,
 * the player gets a yellow action-bar message instead of a teleport.
 */
package com.selbetra.beebeeblock.world.dimension;

import com.selbetra.beebeeblock.block.ModBlocks;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

public final class HoloHiveTeleportHelper {
    /**
     * Horizontal ring radius used when searching for an anchor spot, which allows up to 17 by 17
     * columns around the clicked x and z.
     */
    private static final int SEARCH_RADIUS = 8;
    private static final int RETURN_SEARCH_RADIUS = 8;
    /**
     * How many blocks above and below the starting height are tried in each column while searching
     * for a safe return spot.
     */
    private static final int RETURN_VERTICAL_RADIUS = 4;
    private static final String ANCHOR_BLOCKED_MESSAGE_KEY = "message.beebeeblock.holo_hive_anchor_blocked";
    private static final String RETURN_FAILED_MESSAGE_KEY = "message.beebeeblock.holo_hive_return_failed";

    private HoloHiveTeleportHelper() {
    }

    /**
     * Using an anchor inside the holo hive always means leaving it; using one anywhere else means
     * entering it.
     */
    public static void useAnchor(ServerPlayer player, BlockPos clickedPos) {
        ServerLevel currentLevel = player.serverLevel();
        MinecraftServer server = player.server;

        if (currentLevel.dimension().equals(HoloHiveDimensions.HOLO_HIVE_LEVEL)) {
            returnFromHoloHive(player, server);
            return;
        }

        enterHoloHive(player, currentLevel, server, clickedPos);
    }

    private static void enterHoloHive(
            ServerPlayer player,
            ServerLevel currentLevel,
            MinecraftServer server,
            BlockPos clickedPos
    ) {
        // Returns silently if the holo hive level is not loaded on this server.
        ServerLevel holoHive = server.getLevel(HoloHiveDimensions.HOLO_HIVE_LEVEL);
        if (holoHive == null) {
            return;
        }

        BlockPos anchorPos = findOrCreateAnchor(holoHive, clickedPos);
        if (anchorPos == null) {
            player.displayClientMessage(
                    Component.translatable(ANCHOR_BLOCKED_MESSAGE_KEY).withStyle(ChatFormatting.YELLOW),
                    true
            );
            return;
        }

        // Saves the player's own block position, not the clicked anchor, and does so only after an
        // anchor spot has been secured, so a failed entry leaves any earlier return point
        // untouched.
        HoloHiveData.saveReturnPoint(player, currentLevel, player.blockPosition());

        // Centers the player on the anchor block and sets their feet one block above it; with an
        // anchor at y 168, the feet land at y 169.
        Vec3 targetPos = new Vec3(anchorPos.getX() + 0.5D, anchorPos.getY() + 1.0D, anchorPos.getZ() + 0.5D);
        changeDimension(player, holoHive, targetPos);
    }

    /**
     * Searches outward in square rings at ANCHOR_Y. Each ring r checks its north and south rows,
     * with dx running from -r to r, then its west and east sides without the corners, which gives
     * 8r cells per ring. Ring 1 therefore has 8 cells, and at most 1 plus 288 positions are tried
     * before giving up with null.
     */
    private static BlockPos findOrCreateAnchor(ServerLevel level, BlockPos clickedPos) {
        // The clicked y is discarded, so anchors always sit on the fixed layer defined by
        // HoloHiveWorldLayout.
        BlockPos origin = new BlockPos(clickedPos.getX(), HoloHiveWorldLayout.ANCHOR_Y, clickedPos.getZ());

        if (tryPrepareAnchor(level, origin)) {
            return origin;
        }

        for (int radius = 1; radius <= SEARCH_RADIUS; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                BlockPos north = origin.offset(dx, 0, -radius);
                if (tryPrepareAnchor(level, north)) {
                    return north;
                }

                BlockPos south = origin.offset(dx, 0, radius);
                if (tryPrepareAnchor(level, south)) {
                    return south;
                }
            }

            for (int dz = -radius + 1; dz <= radius - 1; dz++) {
                BlockPos west = origin.offset(-radius, 0, dz);
                if (tryPrepareAnchor(level, west)) {
                    return west;
                }

                BlockPos east = origin.offset(radius, 0, dz);
                if (tryPrepareAnchor(level, east)) {
                    return east;
                }
            }
        }

        return null;
    }

    /**
     * A cell is accepted if it lies inside the world border, holds either air or an existing
     * anchor, and has two air blocks above it. An existing anchor is reused as it is, so repeated
     * trips from nearby spots land on the same anchor instead of placing new ones.
     */
    private static boolean tryPrepareAnchor(ServerLevel level, BlockPos anchorPos) {
        if (!level.getWorldBorder().isWithinBounds(anchorPos)) {
            return false;
        }

        BlockState currentState = level.getBlockState(anchorPos);
        if (!currentState.isAir() && !currentState.is(ModBlocks.HOLOHIVE_ANCHOR.get())) {
            return false;
        }

        if (!hasPlayerSpace(level, anchorPos)) {
            return false;
        }

        if (currentState.is(ModBlocks.HOLOHIVE_ANCHOR.get())) {
            return true;
        }

        BlockState anchorState = ModBlocks.HOLOHIVE_ANCHOR.get().defaultBlockState();
        // The result of setBlockAndUpdate decides success, so if the placement is rejected the
        // search moves on to the next cell.
        return level.setBlockAndUpdate(anchorPos, anchorState);
    }

    /**
     * Requires plain air, not merely a block with no collision, in the two blocks the player will
     * occupy above the anchor.
     */
    private static boolean hasPlayerSpace(ServerLevel level, BlockPos anchorPos) {
        return level.getBlockState(anchorPos.above()).isAir()
                && level.getBlockState(anchorPos.above(2)).isAir();
    }

    /**
     * The fallback lookup runs only when the stored return point yields nothing, because
     * Optional.or evaluates its supplier lazily.
     */
    private static void returnFromHoloHive(ServerPlayer player, MinecraftServer server) {
        Optional<TeleportTarget> target = findStoredReturnTarget(player, server)
                .or(() -> findFallbackReturnTarget(player, server));

        if (target.isEmpty()) {
            player.displayClientMessage(
                    Component.translatable(RETURN_FAILED_MESSAGE_KEY).withStyle(ChatFormatting.YELLOW),
                    true
            );
            return;
        }

        TeleportTarget teleportTarget = target.get();
        changeDimension(player, teleportTarget.level(), teleportTarget.position());
        // The return point is cleared only after a successful teleport, whichever source provided
        // the target, so a failed return keeps it for a later attempt.
        HoloHiveData.clearReturnPoint(player);
    }

    private static Optional<TeleportTarget> findStoredReturnTarget(ServerPlayer player, MinecraftServer server) {
        if (!HoloHiveData.hasReturnPoint(player)) {
            return Optional.empty();
        }

        ResourceLocation returnDimensionId = HoloHiveData.getReturnDimension(player);
        ResourceKey<Level> returnDimensionKey = ResourceKey.create(Registries.DIMENSION, returnDimensionId);
        // A return point inside the holo hive itself is rejected, so the player cannot be sent
        // back into the dimension they are leaving.
        if (returnDimensionKey.equals(HoloHiveDimensions.HOLO_HIVE_LEVEL)) {
            return Optional.empty();
        }

        ServerLevel returnLevel = server.getLevel(returnDimensionKey);
        if (returnLevel == null) {
            return Optional.empty();
        }

        BlockPos returnPos = HoloHiveData.getReturnPos(player);
        BlockPos safePos = findSafeReturnPosition(returnLevel, returnPos);
        if (safePos == null) {
            return Optional.empty();
        }

        return Optional.of(new TeleportTarget(returnLevel, centerOf(safePos)));
    }

    /**
     * Prefers the player's respawn point. Otherwise it uses the overworld shared spawn, first
     * lifted to the surface heightmap that ignores leaves, then at its raw height if the surface
     * search finds nothing.
     */
    private static Optional<TeleportTarget> findFallbackReturnTarget(ServerPlayer player, MinecraftServer server) {
        Optional<TeleportTarget> respawnTarget = findPlayerRespawnTarget(player, server);
        if (respawnTarget.isPresent()) {
            return respawnTarget;
        }

        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        if (overworld == null) {
            return Optional.empty();
        }

        BlockPos sharedSpawnPos = overworld.getSharedSpawnPos();
        BlockPos surfaceSpawnPos = overworld.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                sharedSpawnPos
        );
        BlockPos safePos = findSafeReturnPosition(overworld, surfaceSpawnPos);
        if (safePos == null) {
            safePos = findSafeReturnPosition(overworld, sharedSpawnPos);
        }
        if (safePos == null) {
            return Optional.empty();
        }

        return Optional.of(new TeleportTarget(overworld, centerOf(safePos)));
    }

    private static Optional<TeleportTarget> findPlayerRespawnTarget(ServerPlayer player, MinecraftServer server) {
        BlockPos respawnPos = player.getRespawnPosition();
        if (respawnPos == null) {
            return Optional.empty();
        }

        ResourceKey<Level> respawnDimension = player.getRespawnDimension();
        // A respawn point inside the holo hive is skipped, for the same reason that stored return
        // points there are rejected.
        if (respawnDimension.equals(HoloHiveDimensions.HOLO_HIVE_LEVEL)) {
            return Optional.empty();
        }

        ServerLevel respawnLevel = server.getLevel(respawnDimension);
        if (respawnLevel == null) {
            return Optional.empty();
        }

        BlockPos safePos = findSafeReturnPosition(respawnLevel, respawnPos);
        if (safePos == null) {
            return Optional.empty();
        }

        return Optional.of(new TeleportTarget(respawnLevel, centerOf(safePos)));
    }

    /**
     * Uses the same ring order as the anchor search, out to RETURN_SEARCH_RADIUS, but tests a
     * vertical range of positions in each column. That makes up to 289 columns of 9 heights each.
     */
    public static BlockPos findSafeReturnPosition(ServerLevel level, BlockPos origin) {
        BlockPos safeOrigin = findSafeReturnPositionInColumn(level, origin);
        if (safeOrigin != null) {
            return safeOrigin;
        }

        for (int radius = 1; radius <= RETURN_SEARCH_RADIUS; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                BlockPos north = origin.offset(dx, 0, -radius);
                BlockPos safeNorth = findSafeReturnPositionInColumn(level, north);
                if (safeNorth != null) {
                    return safeNorth;
                }

                BlockPos south = origin.offset(dx, 0, radius);
                BlockPos safeSouth = findSafeReturnPositionInColumn(level, south);
                if (safeSouth != null) {
                    return safeSouth;
                }
            }

            for (int dz = -radius + 1; dz <= radius - 1; dz++) {
                BlockPos west = origin.offset(-radius, 0, dz);
                BlockPos safeWest = findSafeReturnPositionInColumn(level, west);
                if (safeWest != null) {
                    return safeWest;
                }

                BlockPos east = origin.offset(radius, 0, dz);
                BlockPos safeEast = findSafeReturnPositionInColumn(level, east);
                if (safeEast != null) {
                    return safeEast;
                }
            }
        }

        return null;
    }

    /**
     * Tries heights in the order origin, +1, -1, +2, -2, and so on out to ±4, so the nearest safe
     * height wins and a position above is preferred over one the same distance below.
     */
    private static BlockPos findSafeReturnPositionInColumn(ServerLevel level, BlockPos origin) {
        if (isSafeReturnPosition(level, origin)) {
            return origin;
        }

        for (int dy = 1; dy <= RETURN_VERTICAL_RADIUS; dy++) {
            BlockPos above = origin.above(dy);
            if (isSafeReturnPosition(level, above)) {
                return above;
            }

            BlockPos below = origin.below(dy);
            if (isSafeReturnPosition(level, below)) {
                return below;
            }
        }

        return null;
    }

    /**
     * A safe position is one inside the world border where the feet and head blocks are within
     * build height, have no collision and no fluid, and the block below has a sturdy top face and
     * no fluid.
     */
    private static boolean isSafeReturnPosition(ServerLevel level, BlockPos feetPos) {
        BlockPos headPos = feetPos.above();
        BlockPos groundPos = feetPos.below();

        if (!level.getWorldBorder().isWithinBounds(feetPos)) {
            return false;
        }

        // The ground and head positions are checked as well as the feet, so a spot at the very
        // bottom or top of the world is rejected before any block lookup.
        if (level.isOutsideBuildHeight(groundPos)
                || level.isOutsideBuildHeight(feetPos)
                || level.isOutsideBuildHeight(headPos)) {
            return false;
        }

        return isEmptyForPlayer(level, feetPos)
                && isEmptyForPlayer(level, headPos)
                && canStandOn(level, groundPos);
    }

    /**
     * Judges by collision shape rather than by air, so passable blocks such as plants count as
     * empty, while any fluid, including a waterlogged block, makes the space unusable.
     */
    private static boolean isEmptyForPlayer(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        FluidState fluidState = level.getFluidState(pos);
        return state.getCollisionShape(level, pos).isEmpty() && fluidState.isEmpty();
    }

    /**
     * Needs both a non-empty collision shape and a sturdy upward face, which rules out things like
     * fences or slabs that cannot support the player's full footing.
     */
    private static boolean canStandOn(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        FluidState fluidState = level.getFluidState(pos);
        return !state.getCollisionShape(level, pos).isEmpty()
                && fluidState.isEmpty()
                && state.isFaceSturdy(level, pos, Direction.UP);
    }

    /**
     * Unlike the anchor target, y is not raised here, because the safe position found by the
     * search is already the feet block.
     */
    private static Vec3 centerOf(BlockPos pos) {
        return new Vec3(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
    }

    /**
     * Sends the player with zero velocity while keeping their current yaw and pitch, and runs no
     * post-transition action.
     */
    private static void changeDimension(ServerPlayer player, ServerLevel targetLevel, Vec3 targetPos) {
        DimensionTransition transition = new DimensionTransition(
                targetLevel,
                targetPos,
                Vec3.ZERO,
                player.getYRot(),
                player.getXRot(),
                false,
                DimensionTransition.DO_NOTHING
        );
        player.changeDimension(transition);
    }

    private record TeleportTarget(ServerLevel level, Vec3 position) {
    }
}
