/*
 * Stores three coin kinds (gold, silver and copper) inside a single item stack, up to 2048 of
 * each, as integers in a "BeebeeBag" compound under the stack's custom data component. On the
 * server, a plain use sweeps every matching coin stack in the player's main inventory into the
 * bag. A sneaking use pulls up to 64 coins of the selected kind back out. Every count and the
 * selection go through getOrCreateBagTag and saveBagTag, so each setter rewrites the component
 * while other custom data keys survive. The tooltip reads the same counts to show fill levels and
 * the current selection.
 */
package com.selbetra.beebeeblock.item.functional;

import com.selbetra.beebeeblock.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class BeebeeBagItem extends Item {
    /**
     * Per-kind capacity: setters clamp to 0..MAX_PER_COIN, and both the deposit loop and isAllFull
     * compare against it.
     */
    private static final int MAX_PER_COIN = 2048;
    /**
     * Added on the server before either a deposit or a withdraw runs; at 20 ticks per second this
     * is half a second.
     */
    private static final int COOLDOWN_TICKS = 10;

    private static final String TAG_GOLD = "GoldCount";
    private static final String TAG_SILVER = "SilverCount";
    private static final String TAG_COPPER = "CopperCount";
    private static final String TAG_SELECTED = "SelectedSlot";

    /**
     * Selection indices stored under TAG_SELECTED; any other stored value is read back as
     * SLOT_GOLD.
     */
    private static final int SLOT_GOLD = 0;
    private static final int SLOT_SILVER = 1;
    private static final int SLOT_COPPER = 2;

    public BeebeeBagItem(Properties properties) {
        super(properties);
    }

    /**
     * Reacts only to the main hand holding this item, so off-hand use passes and the other hand's
     * item can act. The cooldown is checked on both sides but only added on the server. Sneaking
     * chooses withdraw over deposit.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.pass(stack);
        }
        if (player.getMainHandItem().getItem() != this) {
            return InteractionResultHolder.pass(stack);
        }
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(stack);
        }
        // The client reports success without touching counts; all inventory and bag changes happen
        // on the server below.
        if (level.isClientSide) {
            return InteractionResultHolder.sidedSuccess(stack, true);
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.fail(stack);
        }
        // Added before the action runs, so a deposit or withdraw that finds nothing to do still
        // starts the cooldown.
        player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
        if (player.isShiftKeyDown()) {
            return withdrawCoins(serverPlayer, stack);
        }
        return depositCoins(serverPlayer, stack);
    }

    /**
     * Builds two usage lines, a blank spacer, one "count / 2048" line per coin kind and the
     * selected kind's name, all read from the stack's current bag data.
     */
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.translatable("tooltip.beebeeblock.beebee_bag.usage_label")
                .withStyle(ChatFormatting.WHITE)
                .append(Component.translatable("tooltip.beebeeblock.beebee_bag.usage_text_1").withStyle(ChatFormatting.GRAY)));
        tooltipComponents.add(Component.translatable("tooltip.beebeeblock.beebee_bag.usage_text_2").withStyle(ChatFormatting.GRAY));
        tooltipComponents.add(CommonComponents.EMPTY);
        tooltipComponents.add(Component.translatable("tooltip.beebeeblock.beebee_bag.gold").withStyle(ChatFormatting.WHITE)
                .append(Component.literal(getGoldCount(stack) + " / " + MAX_PER_COIN).withStyle(ChatFormatting.GRAY)));
        tooltipComponents.add(Component.translatable("tooltip.beebeeblock.beebee_bag.silver").withStyle(ChatFormatting.WHITE)
                .append(Component.literal(getSilverCount(stack) + " / " + MAX_PER_COIN).withStyle(ChatFormatting.GRAY)));
        tooltipComponents.add(Component.translatable("tooltip.beebeeblock.beebee_bag.copper").withStyle(ChatFormatting.WHITE)
                .append(Component.literal(getCopperCount(stack) + " / " + MAX_PER_COIN).withStyle(ChatFormatting.GRAY)));
        tooltipComponents.add(Component.translatable("tooltip.beebeeblock.beebee_bag.selected").withStyle(ChatFormatting.WHITE)
                .append(getSelectedSlotName(getSelectedSlot(stack)).copy().withStyle(ChatFormatting.GRAY)));
    }

    /**
     * Walks inventory.items in order and moves as many coins of each kind as still fit, shrinking
     * the source stacks in place. The stored totals feed the summary message, and the full flags
     * record that a kind reached capacity during the sweep. Example: with 2000 gold stored and two
     * 64-coin gold stacks, the first gives 48 and keeps 16, gold reaches 2048 and goldFull is set,
     * and the second stack is skipped untouched.
     */
    private InteractionResultHolder<ItemStack> depositCoins(ServerPlayer player, ItemStack bagStack) {
        Inventory inventory = player.getInventory();
        int storedGold = 0;
        int storedSilver = 0;
        int storedCopper = 0;
        boolean goldFull = false;
        boolean silverFull = false;
        boolean copperFull = false;
        for (ItemStack invStack : inventory.items) {
            // Reference comparison keeps the bag stack itself out of the sweep.
            if (invStack.isEmpty() || invStack == bagStack) {
                continue;
            }
            if (invStack.is(ModItems.BEEBEE_GOLD.get())) {
                // Recomputed for every stack because the bag count rises as earlier stacks are
                // absorbed.
                int canStore = MAX_PER_COIN - getGoldCount(bagStack);
                if (canStore <= 0) {
                    goldFull = true;
                    continue;
                }
                int move = Math.min(canStore, invStack.getCount());
                if (move > 0) {
                    setGoldCount(bagStack, getGoldCount(bagStack) + move);
                    invStack.shrink(move);
                    storedGold += move;
                }
                // Marks the kind full as soon as this stack tops it off, even if no later stack of
                // that kind exists.
                if (getGoldCount(bagStack) >= MAX_PER_COIN) {
                    goldFull = true;
                }
                continue;
            }
            if (invStack.is(ModItems.BEEBEE_SILVER.get())) {
                int canStore = MAX_PER_COIN - getSilverCount(bagStack);
                if (canStore <= 0) {
                    silverFull = true;
                    continue;
                }
                int move = Math.min(canStore, invStack.getCount());
                if (move > 0) {
                    setSilverCount(bagStack, getSilverCount(bagStack) + move);
                    invStack.shrink(move);
                    storedSilver += move;
                }
                if (getSilverCount(bagStack) >= MAX_PER_COIN) {
                    silverFull = true;
                }
                continue;
            }
            if (invStack.is(ModItems.BEEBEE_COPPER.get())) {
                int canStore = MAX_PER_COIN - getCopperCount(bagStack);
                if (canStore <= 0) {
                    copperFull = true;
                    continue;
                }
                int move = Math.min(canStore, invStack.getCount());
                if (move > 0) {
                    setCopperCount(bagStack, getCopperCount(bagStack) + move);
                    invStack.shrink(move);
                    storedCopper += move;
                }
                if (getCopperCount(bagStack) >= MAX_PER_COIN) {
                    copperFull = true;
                }
            }
        }
        // When nothing moved, all_full is shown only if every kind is at capacity; otherwise
        // no_coins is shown, which also covers one or two kinds being full while no other coins
        // are present.
        if (storedGold == 0 && storedSilver == 0 && storedCopper == 0) {
            if (isAllFull(bagStack)) {
                player.displayClientMessage(Component.translatable("message.beebeeblock.beebee_bag.all_full").withStyle(ChatFormatting.WHITE), true);
            } else {
                player.displayClientMessage(Component.translatable("message.beebeeblock.beebee_bag.no_coins").withStyle(ChatFormatting.WHITE), true);
            }
            // Returns fail; no count has been written on this path.
            return InteractionResultHolder.fail(bagStack);
        }
        Component message = Component.translatable("message.beebeeblock.beebee_bag.deposit_success", storedGold, storedSilver, storedCopper)
                .withStyle(ChatFormatting.WHITE);
        List<Component> fullNames = new ArrayList<>();
        // Lists only kinds that are now at capacity and whose flag was raised during this sweep,
        // which requires coins of that kind to have been present.
        if (goldFull && getGoldCount(bagStack) >= MAX_PER_COIN) {
            fullNames.add(Component.translatable("message.beebeeblock.beebee_bag.full_gold"));
        }
        if (silverFull && getSilverCount(bagStack) >= MAX_PER_COIN) {
            fullNames.add(Component.translatable("message.beebeeblock.beebee_bag.full_silver"));
        }
        if (copperFull && getCopperCount(bagStack) >= MAX_PER_COIN) {
            fullNames.add(Component.translatable("message.beebeeblock.beebee_bag.full_copper"));
        }
        if (!fullNames.isEmpty()) {
            // Joins the names with the separator key; for example, full gold and copper give gold,
            // separator, copper, which becomes the argument of partial_full appended to the
            // deposit summary.
            Component joined = fullNames.getFirst();
            for (int i = 1; i < fullNames.size(); i++) {
                joined = joined.copy().append(Component.translatable("message.beebeeblock.beebee_bag.separator")).append(fullNames.get(i));
            }
            message = message.copy().append(Component.translatable("message.beebeeblock.beebee_bag.partial_full", joined).withStyle(ChatFormatting.WHITE));
        }
        player.displayClientMessage(message, true);
        return InteractionResultHolder.sidedSuccess(bagStack, false);
    }

    /**
     * Takes at most 64 coins of the selected kind into a fresh stack, places what fits, and lowers
     * the bag only by the amount actually inserted. Example: 100 silver stored, an inventory
     * silver stack at 60 of 64 and no empty slot: 4 merge, inserted is 4, and the bag drops to 96,
     * so the 60 that were not placed stay counted in the bag.
     */
    private InteractionResultHolder<ItemStack> withdrawCoins(ServerPlayer player, ItemStack bagStack) {
        int selected = getSelectedSlot(bagStack);
        int currentCount = getCountForSlot(bagStack, selected);
        if (currentCount <= 0) {
            player.displayClientMessage(Component.translatable("message.beebeeblock.beebee_bag.empty_slot").withStyle(ChatFormatting.WHITE), true);
            return InteractionResultHolder.fail(bagStack);
        }
        Item coinItem = getItemForSlot(selected);
        // Capped at 64 per use, however many are stored.
        int toExtract = Math.min(64, currentCount);
        ItemStack extracted = new ItemStack(coinItem, toExtract);
        int inserted = insertIntoInventory(player.getInventory(), extracted);
        // Zero means no matching stack had room and no slot was empty.
        if (inserted <= 0) {
            player.displayClientMessage(Component.translatable("message.beebeeblock.beebee_bag.inventory_full").withStyle(ChatFormatting.WHITE), true);
            return InteractionResultHolder.fail(bagStack);
        }
        setCountForSlot(bagStack, selected, currentCount - inserted);
        player.displayClientMessage(Component.translatable("message.beebeeblock.beebee_bag.withdraw_success", inserted, getCoinName(selected)).withStyle(ChatFormatting.WHITE), true);
        return InteractionResultHolder.sidedSuccess(bagStack, false);
    }

    /**
     * Makes two passes over inventory.items. The first tops up existing stacks with the same item
     * and components up to their max stack size. The second puts the whole remainder into the
     * first empty slot. The argument stack shrinks as coins move, and the return value is the
     * count placed.
     */
    private static int insertIntoInventory(Inventory inventory, ItemStack stack) {
        int inserted = 0;
        for (ItemStack invStack : inventory.items) {
            if (invStack.isEmpty() || !ItemStack.isSameItemSameComponents(invStack, stack)) {
                continue;
            }
            int maxStackSize = invStack.getMaxStackSize();
            int space = maxStackSize - invStack.getCount();
            if (space <= 0) {
                continue;
            }
            int move = Math.min(space, stack.getCount());
            invStack.grow(move);
            stack.shrink(move);
            inserted += move;
            if (stack.isEmpty()) {
                return inserted;
            }
        }
        for (int i = 0; i < inventory.items.size(); i++) {
            ItemStack invStack = inventory.items.get(i);
            if (invStack.isEmpty()) {
                // A copy goes into the slot so the caller's stack can be zeroed without emptying
                // the placed one.
                inventory.items.set(i, stack.copy());
                inserted += stack.getCount();
                stack.setCount(0);
                return inserted;
            }
        }
        return inserted;
    }

    /**
     * True only when all three kinds are at capacity; picks the message when a deposit moved
     * nothing.
     */
    private static boolean isAllFull(ItemStack stack) {
        return getGoldCount(stack) >= MAX_PER_COIN && getSilverCount(stack) >= MAX_PER_COIN && getCopperCount(stack) >= MAX_PER_COIN;
    }

    /**
     * Unknown slots read as 0, which withdrawCoins treats as an empty slot.
     */
    private static int getCountForSlot(ItemStack stack, int slot) {
        return switch (slot) {
            case SLOT_GOLD -> getGoldCount(stack);
            case SLOT_SILVER -> getSilverCount(stack);
            case SLOT_COPPER -> getCopperCount(stack);
            default -> 0;
        };
    }

    /**
     * Unknown slots are ignored rather than written.
     */
    private static void setCountForSlot(ItemStack stack, int slot, int value) {
        switch (slot) {
            case SLOT_GOLD -> setGoldCount(stack, value);
            case SLOT_SILVER -> setSilverCount(stack, value);
            case SLOT_COPPER -> setCopperCount(stack, value);
            default -> {
            }
        }
    }

    /**
     * Unknown slots fall back to gold, matching the normalization in getSelectedSlot.
     */
    private static Item getItemForSlot(int slot) {
        return switch (slot) {
            case SLOT_GOLD -> ModItems.BEEBEE_GOLD.get();
            case SLOT_SILVER -> ModItems.BEEBEE_SILVER.get();
            case SLOT_COPPER -> ModItems.BEEBEE_COPPER.get();
            default -> ModItems.BEEBEE_GOLD.get();
        };
    }

    /**
     * Translated coin name used as an argument of withdraw_success; unknown slots fall back to
     * gold.
     */
    private static Component getCoinName(int slot) {
        return switch (slot) {
            case SLOT_GOLD -> Component.translatable("item.beebeeblock.beebee_gold");
            case SLOT_SILVER -> Component.translatable("item.beebeeblock.beebee_silver");
            case SLOT_COPPER -> Component.translatable("item.beebeeblock.beebee_copper");
            default -> Component.translatable("item.beebeeblock.beebee_gold");
        };
    }

    /**
     * Tooltip label for the selection, with the same gold fallback.
     */
    private static Component getSelectedSlotName(int slot) {
        return switch (slot) {
            case SLOT_GOLD -> Component.translatable("tooltip.beebeeblock.beebee_bag.slot_gold");
            case SLOT_SILVER -> Component.translatable("tooltip.beebeeblock.beebee_bag.slot_silver");
            case SLOT_COPPER -> Component.translatable("tooltip.beebeeblock.beebee_bag.slot_copper");
            default -> Component.translatable("tooltip.beebeeblock.beebee_bag.slot_gold");
        };
    }

    /**
     * A missing key reads as 0 through getInt, so a fresh bag selects gold; stored values outside
     * 0..2 also map to gold.
     */
    public static int getSelectedSlot(ItemStack stack) {
        CompoundTag tag = getOrCreateBagTag(stack);
        int selected = tag.getInt(TAG_SELECTED);
        return switch (selected) {
            case SLOT_GOLD, SLOT_SILVER, SLOT_COPPER -> selected;
            default -> SLOT_GOLD;
        };
    }

    /**
     * Out-of-range input is normalized to gold before storing, so an invalid index is never saved.
     */
    public static void setSelectedSlot(ItemStack stack, int slot) {
        CompoundTag tag = getOrCreateBagTag(stack);
        int normalized = switch (slot) {
            case SLOT_GOLD, SLOT_SILVER, SLOT_COPPER -> slot;
            default -> SLOT_GOLD;
        };
        tag.putInt(TAG_SELECTED, normalized);
        saveBagTag(stack, tag);
    }

    /**
     * A missing key reads as 0, so a bag with no data shows empty counts.
     */
    public static int getGoldCount(ItemStack stack) {
        return getOrCreateBagTag(stack).getInt(TAG_GOLD);
    }

    /**
     * Clamps before storing; for example, 2100 is stored as 2048 and -5 as 0.
     */
    public static void setGoldCount(ItemStack stack, int value) {
        CompoundTag tag = getOrCreateBagTag(stack);
        tag.putInt(TAG_GOLD, Math.clamp(value, 0, MAX_PER_COIN));
        saveBagTag(stack, tag);
    }

    public static int getSilverCount(ItemStack stack) {
        return getOrCreateBagTag(stack).getInt(TAG_SILVER);
    }

    public static void setSilverCount(ItemStack stack, int value) {
        CompoundTag tag = getOrCreateBagTag(stack);
        tag.putInt(TAG_SILVER, Math.clamp(value, 0, MAX_PER_COIN));
        saveBagTag(stack, tag);
    }

    public static int getCopperCount(ItemStack stack) {
        return getOrCreateBagTag(stack).getInt(TAG_COPPER);
    }

    public static void setCopperCount(ItemStack stack, int value) {
        CompoundTag tag = getOrCreateBagTag(stack);
        tag.putInt(TAG_COPPER, Math.clamp(value, 0, MAX_PER_COIN));
        saveBagTag(stack, tag);
    }

    /**
     * Returns the bag compound from a copy of the custom data. When it is absent, zero counts and
     * the gold selection are filled in. Neither these defaults nor later edits reach the stack
     * until saveBagTag writes them back, so reads alone never modify the item.
     */
    private static CompoundTag getOrCreateBagTag(ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag root = customData.copyTag();
        if (!root.contains("BeebeeBag")) {
            CompoundTag bagTag = new CompoundTag();
            bagTag.putInt(TAG_GOLD, 0);
            bagTag.putInt(TAG_SILVER, 0);
            bagTag.putInt(TAG_COPPER, 0);
            bagTag.putInt(TAG_SELECTED, SLOT_GOLD);
            root.put("BeebeeBag", bagTag);
        }
        return root.getCompound("BeebeeBag");
    }

    /**
     * Re-reads the stack's current custom data, replaces only the BeebeeBag entry so other keys
     * are kept, and sets a new component value rather than mutating the old one.
     */
    private static void saveBagTag(ItemStack stack, CompoundTag bagTag) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag root = customData.copyTag();
        root.put("BeebeeBag", bagTag);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
    }
}
