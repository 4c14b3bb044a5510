// Stand-in for Minecraft's DamageSources: factories for the damage kinds the mod and host use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class DamageSources {
    public DamageSource genericKill() {
        return new DamageSource("genericKill");
    }

    public DamageSource magic() {
        return new DamageSource("magic");
    }

    public DamageSource indirectMagic(Entity source, @Nullable Entity indirectEntity) {
        return new DamageSource("indirectMagic", source, indirectEntity);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, player);
    }

    public DamageSource lightningBolt() {
        return new DamageSource("lightningBolt");
    }

    public DamageSource fallingBlock(Entity entity) {
        return new DamageSource("fallingBlock", entity, entity);
    }
}
