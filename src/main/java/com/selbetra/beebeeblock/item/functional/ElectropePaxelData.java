/*
 * Keeps an integer charge for a stack at the custom data path beebeeblock/electrope_charge,
 * clamped to 0..32. A stack with no stored value reads as fully charged. Writes copy the custom
 * data, change only the charge entry and set a new component, so other keys under the beebeeblock
 * compound survive. Consume and add build on get and set, so every result passes through the same
 * clamp.
 */
package com.selbetra.beebeeblock.item.functional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class ElectropePaxelData {
    /**
     * Upper bound enforced by clamp on every read and write.
     */
    public static final int MAX_CHARGE = 32;
    /**
     * Returned when no charge is stored, so a new stack starts full.
     */
    public static final int DEFAULT_CHARGE = MAX_CHARGE;
    public static final int LIGHTNING_COST = 1;
    public static final int HIT_RECHARGE = 4;

    private static final String ROOT_KEY = "beebeeblock";
    private static final String CHARGE_KEY = "electrope_charge";

    private ElectropePaxelData() {
    }

    public static int getCharge(ItemStack stack) {
        CompoundTag customData = stack.get(DataComponents.CUSTOM_DATA) != null
                ? stack.get(DataComponents.CUSTOM_DATA).copyTag()
                : new CompoundTag();
        CompoundTag root = customData.contains(ROOT_KEY, Tag.TAG_COMPOUND)
                ? customData.getCompound(ROOT_KEY)
                : new CompoundTag();
        // A missing entry, or one of another tag type, counts as full charge; a stored value is
        // clamped, so out-of-range data reads as 0 or 32.
        if (!root.contains(CHARGE_KEY, Tag.TAG_INT)) {
            return DEFAULT_CHARGE;
        }
        return clamp(root.getInt(CHARGE_KEY));
    }

    public static void setCharge(ItemStack stack, int charge) {
        CompoundTag customData = stack.get(DataComponents.CUSTOM_DATA) != null
                ? stack.get(DataComponents.CUSTOM_DATA).copyTag()
                : new CompoundTag();
        CompoundTag root = customData.contains(ROOT_KEY, Tag.TAG_COMPOUND)
                ? customData.getCompound(ROOT_KEY)
                : new CompoundTag();
        root.putInt(CHARGE_KEY, clamp(charge));
        customData.put(ROOT_KEY, root);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));
    }

    public static boolean hasEnoughCharge(ItemStack stack, int cost) {
        return getCharge(stack) >= cost;
    }

    /**
     * Returns false without writing when the charge is below amount; for example, charge 0 with
     * cost 1 fails.
     */
    public static boolean consumeCharge(ItemStack stack, int amount) {
        int current = getCharge(stack);
        if (current < amount) {
            return false;
        }
        setCharge(stack, current - amount);
        return true;
    }

    /**
     * Clamped at MAX_CHARGE; for example, 30 plus HIT_RECHARGE stores 32.
     */
    public static void addCharge(ItemStack stack, int amount) {
        setCharge(stack, getCharge(stack) + amount);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(MAX_CHARGE, value));
    }
}
