/*
 * Stores the Queen's Power mode in the stack's custom data as the enum ordinal, under a flat key.
 * A missing key or an out-of-range number reads as `QueensPowerMode.DEFAULT`. Because the ordinal
 * is what gets saved, reordering the enum constants changes which mode existing stacks load as.
 */
package com.selbetra.beebeeblock.item.functional.data;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class QueensPowerData {
    private static final String TAG_MODE = "beebeeblock.queens_power_mode";

    private QueensPowerData() {
    }

    public static QueensPowerMode getMode(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.contains(TAG_MODE) ? QueensPowerMode.byOrdinal(tag.getInt(TAG_MODE)) : QueensPowerMode.DEFAULT;
    }

    public static void setMode(ItemStack stack, QueensPowerMode mode) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt(TAG_MODE, mode.ordinal());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Advances to the next mode in the enum order, wrapping around at the end. It writes the new
     * mode to the stack and returns it so the caller can show it.
     */
    public static QueensPowerMode cycleMode(ItemStack stack) {
        QueensPowerMode next = getMode(stack).next();
        setMode(stack, next);
        return next;
    }
}
