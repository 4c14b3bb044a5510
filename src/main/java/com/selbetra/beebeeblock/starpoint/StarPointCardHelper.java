/*
 * Reads and writes a star point balance, stored as a long under one key in the custom-data
 * component of two specific item kinds, each with a fixed capacity. Every accessor checks the item
 * id first, so any other stack reports zero balance and zero capacity, and writes to it are
 * ignored. Reads clamp the stored value into the range from 0 to capacity. Writes go through
 * setStoredStarPoints, which clamps the same way, edits a copied tag and puts it back on the
 * stack.
 */
package com.selbetra.beebeeblock.starpoint;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class StarPointCardHelper {
    private static final ResourceLocation LUNAR_CREDIT_ID = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "lunar_credit");
    private static final ResourceLocation COSMO_CREDIT_ID = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "cosmocredit");
    private static final String STAR_POINT_TAG = "beebeeblock:star_point";
    public static final long LUNAR_CREDIT_CAPACITY = 10_000_000L;
    public static final long COSMO_CREDIT_CAPACITY = 80_000_000L;

    private StarPointCardHelper() {
    }

    public static boolean isLunarCredit(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return LUNAR_CREDIT_ID.equals(itemId);
    }

    public static boolean isCosmoCredit(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return COSMO_CREDIT_ID.equals(itemId);
    }

    public static boolean isSupportedCard(ItemStack stack) {
        return isLunarCredit(stack) || isCosmoCredit(stack);
    }

    public static long getCapacity(ItemStack stack) {
        if (stack.isEmpty()) {
            return 0L;
        }
        if (isLunarCredit(stack)) {
            return LUNAR_CREDIT_CAPACITY;
        }
        if (isCosmoCredit(stack)) {
            return COSMO_CREDIT_CAPACITY;
        }
        return 0L;
    }

    public static long getStoredStarPoints(ItemStack stack) {
        if (!isSupportedCard(stack)) {
            return 0L;
        }
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        if (!tag.contains(STAR_POINT_TAG)) {
            return 0L;
        }
        long stored = tag.getLong(STAR_POINT_TAG);
        // Clamping hides out-of-range saved values: a stored -5 reads as 0, and 12,000,000 on a
        // lunar card reads as 10,000,000.
        return Math.max(0L, Math.min(stored, getCapacity(stack)));
    }

    public static void setStoredStarPoints(ItemStack stack, long amount) {
        if (!isSupportedCard(stack)) {
            return;
        }
        long clamped = Math.max(0L, Math.min(amount, getCapacity(stack)));
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // copyTag returns a copy, so the new value only takes effect once the rebuilt CustomData
        // is set back on the stack.
        CompoundTag tag = customData.copyTag();
        tag.putLong(STAR_POINT_TAG, clamped);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static long getRemainingCapacity(ItemStack stack) {
        if (!isSupportedCard(stack)) {
            return 0L;
        }
        return Math.max(0L, getCapacity(stack) - getStoredStarPoints(stack));
    }

    /**
     * Returns the amount actually accepted, not the amount asked for. With 9,500,000 stored on a
     * 10,000,000 lunar card, adding 800,000 stores 10,000,000 and returns 500,000. Zero or
     * negative amounts add nothing and return 0.
     */
    public static long addStarPoints(ItemStack stack, long amount) {
        if (!isSupportedCard(stack) || amount <= 0L) {
            return 0L;
        }
        long current = getStoredStarPoints(stack);
        long capacity = getCapacity(stack);
        long accepted = Math.min(amount, capacity - current);
        if (accepted > 0L) {
            setStoredStarPoints(stack, current + accepted);
        }
        return accepted;
    }

    public static boolean canAfford(ItemStack stack, long cost) {
        if (!isSupportedCard(stack) || cost <= 0L) {
            return false;
        }
        return getStoredStarPoints(stack) >= cost;
    }

    /**
     * Returns false and leaves the card unchanged when the cost is not positive or is more than
     * the balance. Otherwise it deducts the full cost, so 300 from 1,000 leaves 700.
     */
    public static boolean consumeStarPoints(ItemStack stack, long cost) {
        if (!canAfford(stack, cost)) {
            return false;
        }
        long current = getStoredStarPoints(stack);
        setStoredStarPoints(stack, current - cost);
        return true;
    }
}
