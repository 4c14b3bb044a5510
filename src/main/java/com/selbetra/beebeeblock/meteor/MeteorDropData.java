/*
 * Stores each player's meteor drop switch and seconds counter in one compound inside the player's
 * persistent data. Every accessor goes through getOrCreateRootTag, which creates that compound
 * with enabled set to true and zero seconds on first use. So a player with no stored data counts
 * as enabled, and no setup call is needed before reading or writing.
 */
package com.selbetra.beebeeblock.meteor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

public final class MeteorDropData {
    

    private static final String ROOT_KEY = "beebeeblock.meteor_drop";
    private static final String ENABLED_KEY = "enabled";
    private static final String ELAPSED_SECONDS_KEY = "elapsed_seconds";

    private MeteorDropData() {
    }

    public static boolean isEnabled(ServerPlayer player) {
        CompoundTag tag = getOrCreateRootTag(player);

        // A root that exists but lacks this key is treated as enabled, and true is written back so
        // the next read finds it.
        if (!tag.contains(ENABLED_KEY)) {
            tag.putBoolean(ENABLED_KEY, true);
            return true;
        }

        return tag.getBoolean(ENABLED_KEY);
    }

    public static void setEnabled(ServerPlayer player, boolean enabled) {
        CompoundTag tag = getOrCreateRootTag(player);
        tag.putBoolean(ENABLED_KEY, enabled);
    }

    public static int getElapsedSeconds(ServerPlayer player) {
        CompoundTag tag = getOrCreateRootTag(player);
        return tag.getInt(ELAPSED_SECONDS_KEY);
    }

    public static void setElapsedSeconds(ServerPlayer player, int elapsedSeconds) {
        CompoundTag tag = getOrCreateRootTag(player);
        // Values below zero are clamped, so setElapsedSeconds(p, -5) stores 0 and addElapsedSecond
        // never starts from a negative count.
        tag.putInt(ELAPSED_SECONDS_KEY, Math.max(0, elapsedSeconds));
    }

    public static void addElapsedSecond(ServerPlayer player) {
        setElapsedSeconds(player, getElapsedSeconds(player) + 1);
    }

    public static void resetElapsedSeconds(ServerPlayer player) {
        setElapsedSeconds(player, 0);
    }

    public static void setEnabledAndReset(ServerPlayer player, boolean enabled) {
        CompoundTag tag = getOrCreateRootTag(player);
        tag.putBoolean(ENABLED_KEY, enabled);
        tag.putInt(ELAPSED_SECONDS_KEY, 0);
    }

    /**
     * Only the switch carries over from the source; the target's counter restarts at 0 instead of
     * copying the source's progress.
     */
    public static void copyEnabledAndResetProgress(ServerPlayer from, ServerPlayer to) {
        setEnabledAndReset(to, isEnabled(from));
    }

    private static CompoundTag getOrCreateRootTag(ServerPlayer player) {
        CompoundTag persistentData = player.getPersistentData();

        // The type check means a non-compound value under the root key is overwritten with a fresh
        // default compound.
        if (!persistentData.contains(ROOT_KEY, Tag.TAG_COMPOUND)) {
            CompoundTag root = new CompoundTag();
            root.putBoolean(ENABLED_KEY, true);
            root.putInt(ELAPSED_SECONDS_KEY, 0);
            persistentData.put(ROOT_KEY, root);
            return root;
        }

        return persistentData.getCompound(ROOT_KEY);
    }
}
