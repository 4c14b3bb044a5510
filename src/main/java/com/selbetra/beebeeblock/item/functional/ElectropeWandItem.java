/*
 * Handles the wand's right-click, which only works from the main hand and is blocked while the
 * item is on cooldown. Holding raw electrope in the offhand while the wand is not full recharges
 * it and skips every mode. Otherwise the stored mode picks the entity-swap helper or the transmute
 * helper. Every attempt that gets past the cooldown check starts a 20-tick cooldown, whether it
 * succeeds or fails.
 */
package com.selbetra.beebeeblock.item.functional;

import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.item.functional.data.ElectropeWandData;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ElectropeWandItem extends Item {
    /**
     * Cooldown in game ticks, applied to this item for the player.
     */
    private static final int COOLDOWN_TICKS = 20;
    /**
     * Charge that one raw electrope item restores.
     */
    private static final int CHARGE_PER_RAW = 8;

    public ElectropeWandItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack wand = player.getItemInHand(usedHand);
        if (usedHand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.pass(wand);
        }

        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(wand);
        }

        // Recharging takes priority, so mode actions cannot run while raw electrope is in the
        // offhand and the wand is below full.
        if (tryRecharge(player, wand)) {
            addCooldown(player);
            return InteractionResultHolder.sidedSuccess(wand, level.isClientSide());
        }

        int mode = ElectropeWandData.getMode(wand);
        InteractionResultHolder<ItemStack> result;
        // entity mode swaps entities, any other mode transmutes the offhand item
        if (mode == ElectropeWandData.MODE_ENTITY) {
            result = ElectropeWandEntityHelper.useEntityMode(level, player, wand);
        } else {
            result = ElectropeWandTransmuteHelper.useTransmuteMode(level, player, wand);
        }

        addCooldown(player);
        return result;
    }

    private boolean tryRecharge(Player player, ItemStack wand) {
        ItemStack offhand = player.getOffhandItem();
        if (!offhand.is(ModItems.RAW_ELECTROPE.get())) {
            return false;
        }

        int missing = ElectropeWandData.getMissingCharge(wand);
        if (missing <= 0) {
            return false;
        }

        // For example, with 20 missing, ceil(2.5) asks for 3 items; with 2 in the offhand, 2 are
        // used and 16 added; with 5, 3 are used and min(20, 24) limits the gain to 20.
        int neededItems = Mth.ceil(missing / (double) CHARGE_PER_RAW);
        int consume = Math.min(neededItems, offhand.getCount());
        if (consume <= 0) {
            return false;
        }

        int added = Math.min(missing, consume * CHARGE_PER_RAW);
        // Only the server removes items and adds charge, but both sides return true so the client
        // also shows success and starts the cooldown.
        if (!player.level().isClientSide()) {
            offhand.shrink(consume);
            ElectropeWandData.addCharge(wand, added);
        }

        return true;
    }

    private void addCooldown(Player player) {
        player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        int charge = ElectropeWandData.getCharge(stack);
        int mode = ElectropeWandData.getMode(stack);

        tooltipComponents.add(Component.translatable(
                "tooltip.beebeeblock.electrope_wand.charge",
                charge,
                ElectropeWandData.MAX_CHARGE
        ));
        tooltipComponents.add(Component.translatable(
                mode == ElectropeWandData.MODE_ENTITY
                        ? "tooltip.beebeeblock.electrope_wand.mode_entity"
                        : "tooltip.beebeeblock.electrope_wand.mode_transmute"
        ));
    }
}
