/*
 * Keeps a 0..16 charge for a stack at beebeeblock/electrope_sword_charge in custom data. It shares
 * the beebeeblock compound with the paxel charge but uses a different key. Unlike the paxel, a
 * missing entry reads as 0, so a new stack starts empty, and isReady becomes true only at 16.
 */
package com.selbetra.beebeeblock.item.functional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class ElectropeSwordData {
    public static final int MAX_CHARGE = 16;

    private static final String ROOT_KEY = "beebeeblock";
    private static final String CHARGE_KEY = "electrope_sword_charge";

    private ElectropeSwordData() {
    }

    public static int getCharge(ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        // getCompound and getInt give an empty compound and 0 for missing keys, so unset data
        // reads as 0.
        CompoundTag root = tag.getCompound(ROOT_KEY);
        return clamp(root.getInt(CHARGE_KEY));
    }

    public static void setCharge(ItemStack stack, int charge) {
        int clamped = clamp(charge);
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        // Reuses any existing beebeeblock compound so sibling keys survive the write.
        CompoundTag root = tag.getCompound(ROOT_KEY);
        root.putInt(CHARGE_KEY, clamped);
        tag.put(ROOT_KEY, root);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Overflow is clamped; for example, 14 plus 5 stores 16.
     */
    public static void addCharge(ItemStack stack, int amount) {
        setCharge(stack, getCharge(stack) + amount);
    }

    public static void clearCharge(ItemStack stack) {
        setCharge(stack, 0);
    }

    public static boolean isReady(ItemStack stack) {
        return getCharge(stack) >= MAX_CHARGE;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(MAX_CHARGE, value));
    }
}
