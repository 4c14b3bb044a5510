/*
 * Defines an epic-rarity, single-stack, unbreakable sword on the ELECTROPE tier that builds up
 * charge stored on the stack through ElectropeSwordData. Each hit adds one point when a
 * server-side player lands it with this exact stack in the main hand and the stack is not yet
 * ready. The tooltip reads the same data and shows either a ready line or the charge out of 16, so
 * the hit logic and the tooltip must use the same cap.
 */
package com.selbetra.beebeeblock.item.functional;

import com.selbetra.beebeeblock.item.ModToolTiers;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.Unbreakable;

public class ElectropeSwordItem extends SwordItem {
    /**
     * Whatever rarity, stack size or attributes the caller set are overridden here, so
     * registration code cannot change them; attack values come from the tier plus 512 and -1.6F.
     */
    public ElectropeSwordItem(Properties properties) {
        super(
                ModToolTiers.ELECTROPE,
                properties.rarity(Rarity.EPIC)
                        .stacksTo(1)
                        .component(DataComponents.UNBREAKABLE, new Unbreakable(false))
                        .attributes(SwordItem.createAttributes(ModToolTiers.ELECTROPE, 512, -1.6F))
        );
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Vanilla hit handling runs first, and its result is returned unchanged whether or not
        // charge was added.
        boolean result = super.hurtEnemy(stack, target, attacker);

        if (attacker instanceof Player player
                && !player.level().isClientSide
                && player.getMainHandItem() == stack
                && !ElectropeSwordData.isReady(stack)) {
            int oldCharge = ElectropeSwordData.getCharge(stack);
            ElectropeSwordData.addCharge(stack, 1);
            int newCharge = ElectropeSwordData.getCharge(stack);

            // Comparing the value before and after makes the message fire only on the hit that
            // crosses the threshold, for example 15 to 16; a later 16 to 17 would not repeat it.
            if (oldCharge < ElectropeSwordData.MAX_CHARGE
                    && newCharge >= ElectropeSwordData.MAX_CHARGE) {
                // The true flag sends the message to the action bar instead of chat.
                player.displayClientMessage(
                        Component.translatable("message.beebeeblock.electrope_sword.branch_b")
                                .withStyle(ChatFormatting.LIGHT_PURPLE),
                        true
                );
            }
        }

        return result;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // The ready line replaces the counter entirely, so the counter is shown only while the
        // sword is charging.
        tooltipComponents.add(
                Component.translatable("tooltip.beebeeblock.electrope_sword.black_sabbath_prefix")
                        .withStyle(ChatFormatting.WHITE)
                        .append(
                                ElectropeSwordData.isReady(stack)
                                        ? Component.translatable("tooltip.beebeeblock.electrope_sword.black_sabbath_ready")
                                        .withStyle(ChatFormatting.LIGHT_PURPLE)
                                        : Component.translatable(
                                                "tooltip.beebeeblock.electrope_sword.black_sabbath_charge",
                                                ElectropeSwordData.getCharge(stack),
                                                ElectropeSwordData.MAX_CHARGE
                                        ).withStyle(ChatFormatting.GRAY)
                        )
        );
    }
}
