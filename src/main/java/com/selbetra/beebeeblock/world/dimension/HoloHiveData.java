/*
 * Stores one holo hive return point per player inside the player's persistent NBT data, all under
 * a single compound entry. saveReturnPoint writes it, hasReturnPoint checks that every field is
 * present and well typed, and the two getters then read the dimension and position back. Callers
 * are expected to call hasReturnPoint before either getter, because the getters do no checking of
 * their own. clearReturnPoint drops the whole entry, so the next hasReturnPoint call returns
 * false.
 */
package com.selbetra.beebeeblock.world.dimension;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class HoloHiveData {
    /**
     * Every field below is stored inside the compound held under this key, so removing this one
     * key erases the whole return point.
     */
    private static final String ROOT_KEY = "beebeeblock.holo_hive";
    private static final String RETURN_DIMENSION = "return_dimension";
    private static final String RETURN_X = "return_x";
    private static final String RETURN_Y = "return_y";
    private static final String RETURN_Z = "return_z";
    private static final String HAS_RETURN = "has_return";

    private HoloHiveData() {
    }

    /**
     * Overwrites any earlier point; the dimension is stored as its id string, for example a
     * namespace:path pair, and the coordinates as three separate ints.
     */
    public static void saveReturnPoint(ServerPlayer player, Level level, BlockPos pos) {
        CompoundTag root = getOrCreateRoot(player);
        root.putBoolean(HAS_RETURN, true);
        root.putString(RETURN_DIMENSION, level.dimension().location().toString());
        root.putInt(RETURN_X, pos.getX());
        root.putInt(RETURN_Y, pos.getY());
        root.putInt(RETURN_Z, pos.getZ());
    }

    /**
     * Checks each stored value's NBT type as well as its presence, and also tries to parse the
     * dimension string, so a corrupted or hand-edited entry counts as no return point.
     */
    public static boolean hasReturnPoint(ServerPlayer player) {
        CompoundTag persistentData = player.getPersistentData();
        if (!persistentData.contains(ROOT_KEY, Tag.TAG_COMPOUND)) {
            return false;
        }

        CompoundTag root = persistentData.getCompound(ROOT_KEY);
        if (!root.getBoolean(HAS_RETURN)) {
            return false;
        }

        return root.contains(RETURN_DIMENSION, Tag.TAG_STRING)
                && ResourceLocation.tryParse(root.getString(RETURN_DIMENSION)) != null
                && root.contains(RETURN_X, Tag.TAG_INT)
                && root.contains(RETURN_Y, Tag.TAG_INT)
                && root.contains(RETURN_Z, Tag.TAG_INT);
    }

    /**
     * ResourceLocation.parse rejects malformed ids, so this is only safe to call after
     * hasReturnPoint has returned true.
     */
    public static ResourceLocation getReturnDimension(ServerPlayer player) {
        CompoundTag root = player.getPersistentData().getCompound(ROOT_KEY);
        return ResourceLocation.parse(root.getString(RETURN_DIMENSION));
    }

    /**
     * Missing int keys read back as 0, so without a prior hasReturnPoint check this could return a
     * position of 0,0,0.
     */
    public static BlockPos getReturnPos(ServerPlayer player) {
        CompoundTag root = player.getPersistentData().getCompound(ROOT_KEY);
        return new BlockPos(
                root.getInt(RETURN_X),
                root.getInt(RETURN_Y),
                root.getInt(RETURN_Z)
        );
    }

    public static void clearReturnPoint(ServerPlayer player) {
        CompoundTag persistentData = player.getPersistentData();
        if (persistentData.contains(ROOT_KEY, Tag.TAG_COMPOUND)) {
            persistentData.remove(ROOT_KEY);
        }
    }

    /**
     * Creates the compound lazily and then reads it back through getCompound, so later puts land
     * in the tag that is actually stored.
     */
    private static CompoundTag getOrCreateRoot(ServerPlayer player) {
        CompoundTag persistentData = player.getPersistentData();
        if (!persistentData.contains(ROOT_KEY, Tag.TAG_COMPOUND)) {
            persistentData.put(ROOT_KEY, new CompoundTag());
        }
        return persistentData.getCompound(ROOT_KEY);
    }
}
