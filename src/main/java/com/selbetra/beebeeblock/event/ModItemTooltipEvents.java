/*
 * Client-side hook that adds extra lines to item tooltips while they are being built. Four checks
 * run one after another: the hearts item, then the anchor or NeoHive item, then star-point cards,
 * then the replication cost from ClientStarPointRuleCache. One stack can collect lines from more
 * than one check. Several checks show a short hint by default and a detailed form while Shift is
 * held. Numbers go through formatNumber so they always use the same grouping.
 */
package com.selbetra.beebeeblock.event;

import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.starpoint.ClientStarPointRuleCache;
import com.selbetra.beebeeblock.starpoint.StarPointCardHelper;

import java.text.NumberFormat;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Adds custom tooltip lines for special items.
 */
@EventBusSubscriber(modid = "beebeeblock", value = Dist.CLIENT)
public final class ModItemTooltipEvents {
    private ModItemTooltipEvents() {
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        if (stack.is(ModItems.BEEBEE_HEARTS)) {
            event.getToolTip().add(Component.translatable("tooltip.beebeeblock.beebee_hearts.obtain")
                    .withStyle(ChatFormatting.YELLOW));
            // The empty components are blank spacer lines between the obtain line, the usage lines
            // and the flavor line.
            event.getToolTip().add(Component.empty());
            // Label and description form one line: a white label with a gray description appended
            // to it.
            event.getToolTip().add(Component.translatable("tooltip.beebeeblock.beebee_hearts.use.label")
                    .withStyle(ChatFormatting.WHITE)
                    .append(Component.translatable("tooltip.beebeeblock.beebee_hearts.use.desc")
                            .withStyle(ChatFormatting.GRAY)));
            event.getToolTip().add(Component.translatable("tooltip.beebeeblock.beebee_hearts.guard.label")
                    .withStyle(ChatFormatting.WHITE)
                    .append(Component.translatable("tooltip.beebeeblock.beebee_hearts.guard.desc")
                            .withStyle(ChatFormatting.GRAY)));
            event.getToolTip().add(Component.empty());
            event.getToolTip().add(Component.translatable("tooltip.beebeeblock.beebee_hearts.flavor")
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        }

        // The else-if makes the anchor and NeoHive blocks exclusive, and the anchor is checked
        // first.
        if (stack.is(ModItems.HOLOHIVE_ANCHOR)) {
            event.getToolTip().add(Component.translatable("tooltip.beebeeblock.holohive_anchor.deprecated.label")
                    .withStyle(ChatFormatting.YELLOW)
                    .append(Component.translatable("tooltip.beebeeblock.holohive_anchor.deprecated.warning")
                            .withStyle(ChatFormatting.WHITE)));
            // The replacement line names the NeoHive item through its description id, so it always
            // shows the same name as the item itself.
            event.getToolTip().add(Component.translatable(
                            "tooltip.beebeeblock.holohive_anchor.deprecated.replacement",
                            Component.translatable(ModItems.HOLOHIVE_NEO.get().getDescriptionId()))
                    .withStyle(ChatFormatting.WHITE));
        } else if (stack.is(ModItems.HOLOHIVE_NEO)) {
            event.getToolTip().add(Component.translatable("tooltip.beebeeblock.holohive_neo.use.label")
                    .withStyle(ChatFormatting.WHITE)
                    .append(Component.translatable("tooltip.beebeeblock.holohive_neo.use.desc")
                            .withStyle(ChatFormatting.YELLOW)));
            event.getToolTip().add(Component.translatable("tooltip.beebeeblock.holohive_neo.owner")
                    .withStyle(ChatFormatting.WHITE));
            // Screen.hasShiftDown reads the key state at the moment the tooltip is built, so the
            // tooltip switches between the hint and the detail as Shift is pressed and released.
            if (Screen.hasShiftDown()) {
                event.getToolTip().add(Component.translatable("tooltip.beebeeblock.holohive_neo.detail_1")
                        .withStyle(ChatFormatting.GRAY));
                event.getToolTip().add(Component.translatable(
                                "tooltip.beebeeblock.holohive_neo.edit", Items.HONEYCOMB.getDescription())
                        .withStyle(ChatFormatting.GRAY));
                event.getToolTip().add(Component.translatable("tooltip.beebeeblock.holohive_neo.detail_2")
                        .withStyle(ChatFormatting.GRAY));
            } else {
                event.getToolTip().add(Component.translatable("tooltip.beebeeblock.holohive_neo.expand")
                        .withStyle(ChatFormatting.GRAY));
            }
        }

        if (StarPointCardHelper.isSupportedCard(stack)) {
            long stored = StarPointCardHelper.getStoredStarPoints(stack);
            long capacity = StarPointCardHelper.getCapacity(stack);

            // At most one of the lunar or cosmo descriptions is added. A supported card that is
            // neither gets only the value line.
            if (StarPointCardHelper.isLunarCredit(stack)) {
                event.getToolTip().add(Component.translatable("tooltip.beebeeblock.lunar_credit.desc")
                        .withStyle(ChatFormatting.AQUA));
            } else if (StarPointCardHelper.isCosmoCredit(stack)) {
                event.getToolTip().add(Component.translatable("tooltip.beebeeblock.cosmocredit.desc")
                        .withStyle(ChatFormatting.AQUA));
            }

            // Shows stored and capacity as "stored / capacity". For example, 1234567 out of
            // 5000000 shows as "1,234,567 / 5,000,000".
            event.getToolTip().add(Component.translatable("tooltip.beebeeblock.star_point_card.value.label")
                    .withStyle(ChatFormatting.AQUA)
                    .append(Component.literal(formatNumber(stored)).withStyle(ChatFormatting.WHITE))
                    .append(Component.literal(" / ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(formatNumber(capacity)).withStyle(ChatFormatting.WHITE)));
        }

        long replicationCost = ClientStarPointRuleCache.getReplicationCost(stack);
        // Cards are left out here so they never also get the replication lines. A cost of zero or
        // less adds nothing.
        if (replicationCost > 0L && !StarPointCardHelper.isSupportedCard(stack)) {
            if (Screen.hasShiftDown()) {
                event.getToolTip().add(Component.translatable("tooltip.beebeeblock.replicable.value.label")
                        .withStyle(ChatFormatting.AQUA)
                        .append(Component.literal(formatNumber(replicationCost))
                                .withStyle(ChatFormatting.WHITE)));
            } else {
                event.getToolTip().add(Component.translatable("tooltip.beebeeblock.replicable.hint")
                        .withStyle(ChatFormatting.AQUA));
                event.getToolTip().add(Component.translatable("tooltip.beebeeblock.replicable.expand")
                        .withStyle(ChatFormatting.GRAY));
            }
        }
    }

    private static String formatNumber(long value) {
        // Locale.US always groups digits with commas, whatever the player's language. The integer
        // instance prints no fraction.
        return NumberFormat.getIntegerInstance(Locale.US).format(value);
    }
}
