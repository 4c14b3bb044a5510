/*
 * Moves players between their personal hive dimensions and the places they entered from, for gates
 * and for the home, leave and visit commands. use() sends sneaking players through a gate and lets
 * the owner cycle the hive's mode or open the surface editor. submitTemplate() creates or updates
 * the hive from the edited surface. Entering records the outermost origin in the player's
 * persistent data, and returnToOrigin() consumes it. Cooldowns are kept as overworld game-time
 * stamps, one key per Use. notice() always returns false, so failure paths can return it directly.
 */
package com.selbetra.beebeeblock.world.neo;

import com.selbetra.beebeeblock.NeoHiveConfig;
import com.selbetra.beebeeblock.block.ModBlocks;
import com.selbetra.beebeeblock.block.entity.NeoHiveBlockEntity;
import com.selbetra.beebeeblock.block.functional.NeoHiveBlock;
import com.selbetra.beebeeblock.network.HoloHiveEditorNetwork;
import com.selbetra.beebeeblock.world.dimension.HoloHiveTeleportHelper;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Travel between players' personal hives and the places they entered them from.
 */
public final class NeoHiveTravel {
    private static final String RETURN = "beebeeblock:neo_hive_return";

    /**
     * Each action has its own stored timestamp key, so the gate and the commands cool down
     * separately.
     */
    private enum Use {
        HOME("home"), LEAVE("leave"), GATE("gate");
        final String key;

        Use(String suffix) {
            this.key = "beebeeblock:neo_hive_last_" + suffix;
        }
    }

    private NeoHiveTravel() {
    }

    /** Updates the gate's shown name and mode from its owner's hive. */
    public static void refresh(NeoHiveBlockEntity gate) {
        if (!(gate.getLevel() instanceof ServerLevel level) || gate.owner() == null) return;
        NeoHiveWorlds.Entry hive = NeoHiveWorlds.find(level.getServer(), gate.owner());
        gate.show(hive == null ? gate.ownerName() : hive.name(), hive == null ? -1 : hive.mode());
    }

    /** Sneaking travels through the gate; otherwise the owner cycles the mode or opens the surface editor. */
    public static void use(ServerPlayer player, NeoHiveBlockEntity gate, boolean honeycomb) {
        if (!player.isAlive() || player.isSpectator()) return;
        UUID owner = gate.owner();
        if (owner == null) { notice(player, "unbound"); return; }
        boolean mine = player.getUUID().equals(owner);
        NeoHiveWorlds.Entry hive = NeoHiveWorlds.find(player.server, owner);
        // The owner's current profile name is written back to the hive on every use, so a renamed
        // player's hive follows their name.
        if (mine && hive != null) NeoHiveWorlds.rename(player.server, hive,
                player.getGameProfile().getName());

        if (player.isShiftKeyDown() && !honeycomb) {
            if (!ready(player, Use.GATE)) return;
            boolean success;
            // Exit gates always return the player, whoever owns them. An entry gate passes mine as
            // repair, so only the owner's visit rebuilds a missing exit gate.
            if (gate.isExit()) success = returnToOrigin(player);
            else if (hive == null) { notice(player, "inactive"); return; }
            else success = enter(player, hive, mine);
            if (success) stamp(player, Use.GATE);
            return;
        }

        // Exit gates do nothing unless the player is sneaking.
        if (gate.isExit()) return;
        if (!mine) { notice(player, "owner_only"); return; }
        if (hive != null && !honeycomb) {
            NeoHiveWorlds.setMode(player.server, hive, hive.mode() + 1);
            NeoHiveBlockEntity.refreshLoaded(player.server, owner);
            notice(player, "mode." + hive.mode());
        } else {
            // When no hive exists the editor gets null, and that null comes back as expected,
            // which marks the submission as a creation.
            HoloHiveEditorNetwork.open(player, gate.getBlockPos(), hive == null
                    ? null : bytes(hive.surface()));
        }
    }

    /** Validates an edited surface sent by the client and creates or updates the owner's hive. */
    public static void submitTemplate(ServerPlayer player, BlockPos pos, @Nullable byte[] expected,
            byte[] values) {
        // The client's request is checked again on the server: the gate must still be an entry
        // gate owned by this player, in reach, and the player alive and not spectating.
        if (!(player.level().getBlockEntity(pos) instanceof NeoHiveBlockEntity gate)
                || gate.isExit() || !player.getUUID().equals(gate.owner())
                || !player.canInteractWithBlock(pos, 1.0)
                || !player.isAlive() || player.isSpectator()) return;
        int[] surface = new int[values.length];
        // Bytes are sign-extended, so 0xFF becomes -1, and palette validation decides whether that
        // value is allowed.
        for (int i = 0; i < values.length; i++) surface[i] = values[i];
        if (!NeoHivePalette.valid(surface)) return;

        UUID owner = player.getUUID();
        NeoHiveWorlds.Entry hive = NeoHiveWorlds.find(player.server, owner);
        // expected works as an optimistic check: null is accepted only when no hive exists yet,
        // and any other value must equal the current surface. Otherwise the edit is refused as
        // stale.
        if (expected == null && hive == null) {
            ServerLevel level = NeoHiveWorlds.create(player.server, owner,
                    player.getGameProfile().getName(), surface);
            if (level == null) { notice(player, "unavailable"); return; }
            // The entry is looked up again because create() returns only the level, and
            // prepareExit needs the new entry.
            hive = NeoHiveWorlds.find(player.server, owner);
            if (hive == null) { notice(player, "unavailable"); return; }
            prepareExit(level, hive);
            NeoHiveBlockEntity.refreshLoaded(player.server, owner);
        } else if (hive == null || expected == null
                || !Arrays.equals(expected, bytes(hive.surface()))) {
            notice(player, "stale");
        } else if (!player.getMainHandItem().is(Items.HONEYCOMB)) {
            notice(player, "need_comb");
        } else {
            notice(player, NeoHiveWorlds.setTemplate(player.server, hive, surface)
                    ? "updated" : "unavailable");
        }
    }

    private static byte[] bytes(int[] values) {
        byte[] result = new byte[values.length];
        // The narrowing cast keeps the low eight bits, giving the same byte form that
        // submitTemplate compares expected against.
        for (int i = 0; i < values.length; i++) result[i] = (byte) values[i];
        return result;
    }

    public static boolean home(ServerPlayer player) {
        NeoHiveWorlds.Entry hive = NeoHiveWorlds.find(player.server, player.getUUID());
        if (hive == null) return notice(player, "no_home");
        // The cooldown is stamped only when the transfer succeeds, so failed attempts can be
        // retried at once.
        if (ready(player, Use.HOME) && enter(player, hive, false)) {
            stamp(player, Use.HOME);
            return true;
        }
        return false;
    }

    public static boolean leave(ServerPlayer player) {
        if (!NeoHiveWorlds.isPersonal(player.level())) return notice(player, "not_inside");
        if (ready(player, Use.LEAVE) && returnToOrigin(player)) {
            stamp(player, Use.LEAVE);
            return true;
        }
        return false;
    }

    public static boolean visit(ServerPlayer player, NeoHiveWorlds.Entry hive) {
        return enter(player, hive, false);
    }

    /**
     * The player lands above the stored anchor if it still holds this owner's exit gate. With
     * repair set, a missing gate is rebuilt first. Otherwise the landing falls back to the surface
     * at block 0,0, and if no safe spot is found there either, the player is not moved.
     */
    private static boolean enter(ServerPlayer player, NeoHiveWorlds.Entry hive, boolean repair) {
        ServerLevel level = NeoHiveWorlds.getExisting(player.server, hive);
        if (level == null) return notice(player, "unavailable");
        BlockPos anchor = hive.anchor();
        if (!hasExit(level, anchor, hive.owner)) anchor = repair ? prepareExit(level, hive) : null;
        BlockPos target = anchor == null ? null : safe(level, anchor.above());
        if (target == null) target = surfaceLanding(level, BlockPos.ZERO);
        if (target == null) return notice(player, "unsafe");

        // The origin is read before transfer, because the player's level and position change once
        // they move.
        ServerLevel from = player.serverLevel();
        BlockPos fromPos = player.blockPosition();
        if (!transfer(player, new Landing(level, target))) return false;
        // Preserve only the outermost origin: entering another hive from a
        // hive must never turn return into an endless tour through hives.
        if (!NeoHiveWorlds.isPersonal(from)) {
            CompoundTag origin = new CompoundTag();
            origin.putString("level", from.dimension().location().toString());
            origin.putLong("pos", fromPos.asLong());
            persistent(player).put(RETURN, origin);
        }
        return true;
    }

    private static boolean hasExit(ServerLevel level, BlockPos pos, UUID owner) {
        return level.getBlockEntity(pos) instanceof NeoHiveBlockEntity gate
                && gate.isExit() && owner.equals(gate.owner());
    }

    @Nullable
    private static BlockPos prepareExit(ServerLevel level, NeoHiveWorlds.Entry hive) {
        BlockPos origin = hive.anchor();
        // An exit gate that is still in place is reused, so repeated repairs do not place extra
        // gates.
        if (hasExit(level, origin, hive.owner)) return origin;
        // Search a small area around the stored anchor for free space on solid ground.
        for (BlockPos cursor : BlockPos
                .spiralAround(origin, 8, Direction.EAST, Direction.SOUTH)) {
            // The spiral iterator may reuse its position object, so each position is copied before
            // it is used or stored.
            BlockPos pos = cursor.immutable();
            if (!level.getWorldBorder().isWithinBounds(pos) || !level.isEmptyBlock(pos)
                    || !level.isEmptyBlock(pos.above()) || !level.isEmptyBlock(pos.above(2))
                    || !level.getBlockState(pos.below())
                    .isFaceSturdy(level, pos.below(), Direction.UP)) continue;
            if (level.setBlock(pos, ModBlocks.HOLOHIVE_NEO.get().defaultBlockState()
                    .setValue(NeoHiveBlock.EXIT, true), Block.UPDATE_ALL)
                    && level.getBlockEntity(pos) instanceof NeoHiveBlockEntity gate) {
                gate.bind(hive.owner, hive.name());
                // The new gate position becomes the hive's stored anchor, so later entries find it
                // through hasExit.
                NeoHiveWorlds.setAnchor(level.getServer(), hive, pos);
                return pos;
            }
        }
        return null;
    }

    @Nullable
    private static BlockPos safe(ServerLevel level, BlockPos pos) {
        return HoloHiveTeleportHelper.findSafeReturnPosition(level, pos);
    }

    @Nullable
    private static BlockPos surfaceLanding(ServerLevel level, BlockPos origin) {
        return safe(level, level.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin));
    }

    @Nullable
    private static Landing destination(ServerLevel level, BlockPos pos) {
        // Personal hive levels are rejected as return targets, so a return never leads into
        // another hive. A null level covers a dimension the server does not have loaded.
        if (level == null || pos == null || NeoHiveWorlds.isPersonal(level)) return null;
        BlockPos target = safe(level, pos);
        return target == null ? null : new Landing(level, target);
    }

    private static boolean returnToOrigin(ServerPlayer player) {
        if (!NeoHiveWorlds.isPersonal(player.level())) return notice(player, "not_inside");
        // Return targets are tried in order: the recorded origin, then the player's respawn point,
        // then the surface at the overworld shared spawn.
        CompoundTag data = persistent(player);
        CompoundTag origin = data.getCompound(RETURN);
        ResourceLocation id = ResourceLocation.tryParse(origin.getString("level"));
        Landing target = null;
        if (id != null && origin.contains("pos", Tag.TAG_LONG)) {
            target = destination(player.server.getLevel(
                    ResourceKey.create(Registries.DIMENSION, id)),
                    BlockPos.of(origin.getLong("pos")));
        }
        // Corrupt origin data must not strand the player in a pocket dimension.
        if (target == null) target = destination(player.server.getLevel(
                player.getRespawnDimension()), player.getRespawnPosition());
        if (target == null) {
            ServerLevel overworld = player.server.overworld();
            BlockPos shared = surfaceLanding(overworld, overworld.getSharedSpawnPos());
            if (shared == null) return notice(player, "unsafe");
            target = new Landing(overworld, shared);
        }
        if (!transfer(player, target)) return false;
        // The origin is cleared only after a successful move, so a failed return can be retried
        // with the same data.
        data.remove(RETURN);
        return true;
    }

    private static boolean transfer(ServerPlayer player, Landing target) {
        // The player arrives at the bottom centre of the target block with zero velocity and keeps
        // their facing.
        DimensionTransition transition = new DimensionTransition(target.level,
                Vec3.atBottomCenterOf(target.pos), Vec3.ZERO, player.getYRot(),
                player.getXRot(), false, DimensionTransition.DO_NOTHING);
        if (player.changeDimension(transition) == null) return notice(player, "failed");
        // Fall distance is reset so a fall in progress is not carried into the new level.
        player.fallDistance = 0.0F;
        return true;
    }

    private static CompoundTag persistent(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // The sub-compound is created on first use, so callers always get a compound they can
        // write into.
        if (!data.contains("PlayerPersisted", Tag.TAG_COMPOUND)) {
            data.put("PlayerPersisted", new CompoundTag());
        }
        return data.getCompound("PlayerPersisted");
    }

    private static boolean ready(ServerPlayer player, Use use) {
        CompoundTag data = persistent(player);
        if (!data.contains(use.key, Tag.TAG_LONG)) return true;
        long now = player.server.overworld().getGameTime();
        // A negative elapsed time, meaning the stored stamp is ahead of the current clock, counts
        // as ready.
        long elapsed = now - data.getLong(use.key);
        long duration = use == Use.GATE
                ? NeoHiveConfig.BLOCK_COOLDOWN_TICKS : 20L * NeoHiveConfig.COMMAND_COOLDOWN_SECONDS.get();
        if (elapsed >= 0L && elapsed < duration) {
            // Only command cooldowns are reported; the gate cooldown stays silent.
            if (use != Use.GATE) {
                // The remaining ticks are rounded up to whole seconds: with a duration of 100 and
                // 30 elapsed, (70+19)/20 gives 4.
                notice(player, "cooldown", (duration - elapsed + 19L) / 20L);
            }
            return false;
        }
        return true;
    }

    private static void stamp(ServerPlayer player, Use use) {
        // Overworld game time is the same clock ready() measures against, whichever level the
        // player is in.
        persistent(player).putLong(use.key, player.server.overworld().getGameTime());
    }

    /** Shows a translated action bar message; always returns false. */
    public static boolean notice(ServerPlayer player, String key, Object... args) {
        player.displayClientMessage(Component.translatable(
                "message.beebeeblock.neo_hive." + key, args), true);
        return false;
    }

    private record Landing(ServerLevel level, BlockPos pos) {
    }
}
