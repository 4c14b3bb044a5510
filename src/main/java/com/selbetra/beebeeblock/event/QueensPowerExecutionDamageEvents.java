/*
 * Forces effectively lethal damage against one chosen target per player. arm records a
 * player-to-target UUID pair, and every later positive hit by that player on that target is raised
 * to Integer.MAX_VALUE until disarm removes the pair.
 */
package com.selbetra.beebeeblock.event;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "beebeeblock")
public final class QueensPowerExecutionDamageEvents {
    /**
     * Keyed by player UUID, so arming again replaces the earlier target.
     */
    private static final Map<UUID, UUID> ARMED_TARGETS = new ConcurrentHashMap<>();

    private QueensPowerExecutionDamageEvents() {
    }

    public static void arm(Player player, LivingEntity target) {
        ARMED_TARGETS.put(player.getUUID(), target.getUUID());
    }

    public static void disarm(Player player) {
        ARMED_TARGETS.remove(player.getUUID());
    }

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        // getEntity is the responsible entity, so projectiles owned by the player also count,
        // unlike a direct-contact check.
        Entity attacker = event.getSource().getEntity();
        if (!(attacker instanceof Player player)) {
            return;
        }

        UUID armedTarget = ARMED_TARGETS.get(player.getUUID());
        if (armedTarget == null) {
            return;
        }

        if (!event.getEntity().getUUID().equals(armedTarget)) {
            return;
        }

        // Zero or near-zero amounts are left unchanged.
        if (event.getAmount() <= 0.00001F) {
            return;
        }

        // Effectively lethal damage
        event.setAmount((float) Integer.MAX_VALUE);
    }
}
