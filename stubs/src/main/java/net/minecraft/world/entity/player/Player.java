// Stand-in for Minecraft's Player: profile, inventory (hands are the selected hotbar slot and the
// offhand slot), item cooldowns, melee attack and block reach. Players are not removed
// when they die. Chat output is ServerPlayer's (displayClientMessage is a no-op here).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** The open container menu; null when none is open. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public float getBbHeight() {
        return isShiftKeyDown() ? 1.5F : 1.8F;
    }

    @Override
    public float getEyeHeight() {
        return isShiftKeyDown() ? 1.27F : 1.62F;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            inventory.offhand.set(0, stack);
        }
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
            containerMenu = null;
        }
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    /** Statistics are not kept: nothing here reads them. */
    public void awardStat(Stat<?> stat) {
    }

    /** Melee hit: ATTACK_DAMAGE (with the held item's modifiers) as a player attack; a hit calls the weapon's hurtEnemy. */
    public void attack(Entity target) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        ItemStack weapon = getMainHandItem();
        if (target.hurt(damageSources().playerAttack(this), damage)) {
            LivingEntity living = target instanceof LivingEntity l ? l
                    : target instanceof net.neoforged.neoforge.entity.PartEntity<?> part && part.getParent() instanceof LivingEntity p ? p : null;
            if (living != null && !weapon.isEmpty()) {
                weapon.getItem().hurtEnemy(weapon, living, this);
            }
        }
    }

    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
        return !isSpectator();
    }

    public double blockInteractionRange() {
        return 4.5;
    }

    /** Whether the block's cube is within block reach (plus extra) of the eyes. */
    public boolean canInteractWithBlock(BlockPos pos, double extraRange) {
        double range = blockInteractionRange() + extraRange;
        return new AABB(pos).distanceToSqr(getEyePosition()) < range * range;
    }

    /** Players stay in the world when they die (health 0, not alive) until the host respawns them. */
    @Override
    public void die(DamageSource source) {
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) {
            closeContainer();
        }
    }
}
