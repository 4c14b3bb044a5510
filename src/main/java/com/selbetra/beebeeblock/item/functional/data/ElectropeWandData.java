/*
 * Keeps an electrope wand's charge and mode inside the item stack's custom data, in a compound
 * stored under the key `beebeeblock:electrope_wand`. Each read copies that compound out, and each
 * write copies the custom data, puts the changed compound back and sets it on the stack. Other
 * custom-data keys are kept. Charge is always clamped to 0..`MAX_CHARGE`, and an unset charge
 * counts as full.
 */
package com.selbetra.beebeeblock.item.functional.data;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class ElectropeWandData {
    public static final int MAX_CHARGE = 64;
    public static final int DEFAULT_CHARGE = MAX_CHARGE;

    private static final String KEY_CHARGE = "Charge";
    private static final String KEY_MODE = "Mode";
    public static final int MODE_ENTITY = 0;
    public static final int MODE_TRANSMUTE = 1;
    private static final ResourceLocation ROOT_KEY = ResourceLocation.fromNamespaceAndPath("beebeeblock", "electrope_wand");

    private ElectropeWandData() {
    }

    public static int getCharge(ItemStack stack) {
        CompoundTag tag = getRootTag(stack);
        // A new wand with no stored charge reads as 64, not 0.
        if (!tag.contains(KEY_CHARGE)) {
            return DEFAULT_CHARGE;
        }
        return clampCharge(tag.getInt(KEY_CHARGE));
    }

    public static void setCharge(ItemStack stack, int charge) {
        CompoundTag root = getRootTag(stack);
        root.putInt(KEY_CHARGE, clampCharge(charge));
        setRootTag(stack, root);
    }

    public static int getMode(ItemStack stack) {
        CompoundTag tag = getRootTag(stack);
        if (!tag.contains(KEY_MODE)) {
            return MODE_ENTITY;
        }
        int mode = tag.getInt(KEY_MODE);
        // Any stored value other than `MODE_TRANSMUTE` reads as `MODE_ENTITY`, so bad data falls
        // back to entity mode.
        return mode == MODE_TRANSMUTE ? MODE_TRANSMUTE : MODE_ENTITY;
    }

    public static void setMode(ItemStack stack, int mode) {
        CompoundTag root = getRootTag(stack);
        root.putInt(KEY_MODE, mode == MODE_TRANSMUTE ? MODE_TRANSMUTE : MODE_ENTITY);
        setRootTag(stack, root);
    }

    public static void cycleMode(ItemStack stack) {
        setMode(stack, getMode(stack) == MODE_ENTITY ? MODE_TRANSMUTE : MODE_ENTITY);
    }

    public static boolean hasEnoughCharge(ItemStack stack, int amount) {
        return getCharge(stack) >= amount;
    }

    /**
     * A zero or negative amount succeeds without changing anything. If the charge is too low, it
     * is left as it is and false is returned.
     */
    public static boolean consumeCharge(ItemStack stack, int amount) {
        if (amount <= 0) {
            return true;
        }
        int current = getCharge(stack);
        if (current < amount) {
            return false;
        }
        setCharge(stack, current - amount);
        return true;
    }

    public static void addCharge(ItemStack stack, int amount) {
        if (amount <= 0) {
            return;
        }
        // The sum is clamped, so any excess is lost. For example, 60 + 10 is stored as 64.
        setCharge(stack, getCharge(stack) + amount);
    }

    public static int getMissingCharge(ItemStack stack) {
        return MAX_CHARGE - getCharge(stack);
    }

    public static int getNeededRawElectropeCount(ItemStack stack, int chargePerItem) {
        if (chargePerItem <= 0) {
            return 0;
        }
        int missing = getMissingCharge(stack);
        if (missing <= 0) {
            return 0;
        }
        // Rounds up by integer division, so a partial item still counts. For example, 10 missing
        // at 4 per item gives (10 + 3) / 4 = 3.
        return (missing + chargePerItem - 1) / chargePerItem;
    }

    private static int clampCharge(int charge) {
        return Math.max(0, Math.min(MAX_CHARGE, charge));
    }

    /**
     * Returns a detached copy, or a new empty compound if the key is absent or not a compound.
     * Changes to it only reach the stack through `setRootTag`.
     */
    private static CompoundTag getRootTag(ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag customTag = customData.copyTag();
        String key = ROOT_KEY.toString();
        if (!customTag.contains(key, Tag.TAG_COMPOUND)) {
            return new CompoundTag();
        }
        return customTag.getCompound(key).copy();
    }

    private static void setRootTag(ItemStack stack, CompoundTag root) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag customTag = customData.copyTag();
        customTag.put(ROOT_KEY.toString(), root);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(customTag));
    }
}
