/*
 * Stores a per-player on/off flag in the player's persistent NBT, inside a mod-owned compound;
 * reading, writing and toggling all go through that compound.
 */
package com.selbetra.beebeeblock.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;

public class QueenGuardData {
    private static final String ROOT_KEY = "beebeeblock";
    private static final String ENABLED_KEY = "queen_guard_enabled";

    private QueenGuardData() {
    }

    public static boolean isEnabled(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        // A player who has no mod compound yet reads as disabled, so the default is false.
        if (!persistentData.contains(ROOT_KEY, Tag.TAG_COMPOUND)) {
            return false;
        }

        CompoundTag modData = persistentData.getCompound(ROOT_KEY);
        return modData.getBoolean(ENABLED_KEY);
    }

    public static void setEnabled(Player player, boolean enabled) {
        CompoundTag persistentData = player.getPersistentData();
        // getCompound returns a new empty compound when the key is missing, so the put below is
        // what attaches it on the first write.
        CompoundTag modData = persistentData.getCompound(ROOT_KEY);
        modData.putBoolean(ENABLED_KEY, enabled);
        persistentData.put(ROOT_KEY, modData);
    }

    /**
     * Returns the value after the flip; for example, a stored false becomes true and true is
     * returned.
     */
    public static boolean toggle(Player player) {
        boolean newValue = !isEnabled(player);
        setEnabled(player, newValue);
        return newValue;
    }
}
