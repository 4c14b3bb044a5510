/*
 * Handles the wand's transmute mode. It looks up an electrope transmute recipe for the offhand
 * stack and converts as many items in one use as the stack size and the wand's charge both allow,
 * dropping the output in front of the player. Both sides run the checks; only the server
 * shrinks the stack, spends charge, spawns the drop and plays the sound.
 */
package com.selbetra.beebeeblock.item.functional;

import com.selbetra.beebeeblock.item.functional.data.ElectropeWandData;
import com.selbetra.beebeeblock.recipe.ElectropeTransmuteInput;
import com.selbetra.beebeeblock.recipe.ElectropeTransmuteRecipe;
import com.selbetra.beebeeblock.recipe.ModRecipeTypes;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ElectropeWandTransmuteHelper {
    private ElectropeWandTransmuteHelper() {
    }

    public static InteractionResultHolder<ItemStack> useTransmuteMode(Level level, Player player, ItemStack wand) {
        ItemStack offhand = player.getOffhandItem();
        // An empty offhand fails without any message.
        if (offhand.isEmpty()) {
            return InteractionResultHolder.fail(wand);
        }
        // Stacks carrying a custom data component are refused before any recipe lookup.
        if (!isPlainItem(offhand)) {
            sendActionBar(player, Component.translatable("message.beebeeblock.electrope_wand.invalid_target"));
            return InteractionResultHolder.fail(wand);
        }

        Optional<RecipeHolder<ElectropeTransmuteRecipe>> recipeHolder =
                level.getRecipeManager().getRecipeFor(ModRecipeTypes.ELECTROPE_TRANSMUTE.get(), new ElectropeTransmuteInput(offhand), level);
        if (recipeHolder.isEmpty()) {
            sendActionBar(player, Component.translatable("message.beebeeblock.electrope_wand.invalid_target"));
            return InteractionResultHolder.fail(wand);
        }

        ElectropeTransmuteRecipe recipe = recipeHolder.get().value();
        int cost = recipe.cost();
        int currentCharge = ElectropeWandData.getCharge(wand);
        // Fails unless there is enough charge for at least one conversion.
        if (currentCharge < cost) {
            sendActionBar(player, Component.translatable("message.beebeeblock.electrope_wand.not_enough_charge"));
            return InteractionResultHolder.fail(wand);
        }

        // For example, 10 items, 25 charge and a cost of 4 give min(10, 6) = 6 conversions; 24
        // charge is spent and 1 remains.
        int maxOperations = Math.min(offhand.getCount(), currentCharge / cost);
        if (maxOperations <= 0) {
            sendActionBar(player, Component.translatable("message.beebeeblock.electrope_wand.not_enough_charge"));
            return InteractionResultHolder.fail(wand);
        }

        if (!level.isClientSide()) {
            ServerLevel serverLevel = (ServerLevel) level;
            // The recipe's result is copied so that changing the count below never alters the
            // stack stored in the recipe.
            ItemStack resultPerOperation = recipe.result().copy();
            ItemStack spawnStack = resultPerOperation.copy();
            // All conversions leave as the result count times the number of conversions, for
            // example 6 times 2 gives 12, dropped in stacks of at most the item's max stack size.
            spawnStack.setCount(resultPerOperation.getCount() * maxOperations);

            // Input is removed and charge spent before the drop is spawned, all within the same
            // server call.
            offhand.shrink(maxOperations);
            ElectropeWandData.consumeCharge(wand, maxOperations * cost);
            while (spawnStack.getCount() > spawnStack.getMaxStackSize()) {
                dropInFrontOfPlayer(serverLevel, player, spawnStack.split(spawnStack.getMaxStackSize()));
            }
            dropInFrontOfPlayer(serverLevel, player, spawnStack);
            serverLevel.playSound(
                    null,
                    player.blockPosition(),
                    SoundEvents.ENDERMAN_TELEPORT,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        }

        return InteractionResultHolder.sidedSuccess(wand, level.isClientSide());
    }

    private static boolean isPlainItem(ItemStack stack) {
        return !stack.has(DataComponents.CUSTOM_DATA);
    }

    private static void dropInFrontOfPlayer(ServerLevel level, Player player, ItemStack stack) {
        // Places the drop 0.75 blocks along the look's horizontal components and 0.2 above the
        // feet, then pushes it forward and slightly up at 0.08. Because only x and z are used,
        // looking steeply up or down puts the drop closer to the player.
        Vec3 look = player.getLookAngle().normalize();
        Vec3 spawnPos = player.position().add(look.x * 0.75, 0.2, look.z * 0.75);
        ItemEntity itemEntity = new ItemEntity(level, spawnPos.x, spawnPos.y, spawnPos.z, stack);
        itemEntity.setDeltaMovement(look.x * 0.08, 0.08, look.z * 0.08);
        level.addFreshEntity(itemEntity);
    }

    private static void sendActionBar(Player player, Component component) {
        player.displayClientMessage(component, true);
    }
}
