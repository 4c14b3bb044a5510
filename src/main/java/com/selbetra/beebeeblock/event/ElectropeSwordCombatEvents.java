/*
 * On the server, turns a hit with a charged Electrope sword into a burst of damage. A coin flip
 * picks either an effectively lethal amount or twice the player's attack damage, and the charge is
 * then spent.
 */
package com.selbetra.beebeeblock.event;

import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.item.functional.ElectropeSwordData;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "beebeeblock")
public final class ElectropeSwordCombatEvents {
    private ElectropeSwordCombatEvents() {
    }

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {

        // getDirectEntity is the entity that made contact, so projectiles fired by the player skip
        // this handler.
        if (!(event.getSource().getDirectEntity() instanceof Player player)) {
            return;
        }

        if (player.level().isClientSide) {
            return;
        }

        ItemStack stack = player.getMainHandItem();
        if (!stack.is(ModItems.ELECTROPE_SWORD.get())) {
            return;
        }

        if (!ElectropeSwordData.isReady(stack)) {
            return;
        }

        if (player.getRandom().nextBoolean()) {
            // Effectively lethal damage
            event.setAmount((float) Integer.MAX_VALUE);
        } else {
            // This replaces the incoming amount rather than adding to it; for example, an attack
            // damage of 8 gives 16.
            double attackDamage = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
            event.setAmount((float) (attackDamage * 2.0D));
        }

        // The charge is cleared after either branch, so each charge pays out on one hit only.
        ElectropeSwordData.clearCharge(stack);
    }
}
