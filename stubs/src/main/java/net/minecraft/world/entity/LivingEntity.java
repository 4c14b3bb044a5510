// Stand-in for Minecraft's LivingEntity: health, absorption, attributes, effects, held items and hurt(),
// which posts LivingIncomingDamageEvent on the game bus before applying the damage.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final List<Map.Entry<Attribute, ResourceLocation>> heldModifiers = new ArrayList<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private float health;
    private float absorption;
    private boolean dead;
    public int hurtTime;
    public boolean swinging;
    public InteractionHand swingingArm;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Attribute a : new Attribute[] {Attributes.MAX_HEALTH, Attributes.ATTACK_DAMAGE, Attributes.ATTACK_SPEED, Attributes.MOVEMENT_SPEED}) {
            attributes.put(a, new AttributeInstance(a));
        }
        attributes.get(Attributes.MAX_HEALTH).setBaseValue(type.getMaxHealth());
        health = type.getMaxHealth();
    }

    // ---- attributes (the main-hand item's ATTRIBUTE_MODIFIERS count while it is held)
    @Nullable
    public AttributeInstance getAttribute(Attribute attribute) {
        syncHeldModifiers();
        return attributes.get(attribute);
    }

    private void syncHeldModifiers() {
        // Held modifiers are resynced on every attribute read and only the main hand counts;
        // Minecraft applies equipment changes once per tick, for armor and off hand too.
        heldModifiers.forEach(e -> attributes.get(e.getKey()).removeModifier(e.getValue()));
        heldModifiers.clear();
        ItemAttributeModifiers held = getMainHandItem().getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        for (ItemAttributeModifiers.Entry entry : held.modifiers()) {
            AttributeInstance instance = attributes.get(entry.attribute());
            if (instance != null) {
                instance.addOrUpdateTransientModifier(entry.modifier());
                heldModifiers.add(Map.entry(entry.attribute(), entry.modifier().id()));
            }
        }
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance == null ? attribute.getDefaultValue() : instance.getValue();
    }

    // ---- health
    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0.0F, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    /**
     * Posts LivingIncomingDamageEvent (cancellable, amount settable), then takes the amount from
     * absorption first and health second. Within 10 ticks of the last hit further hits are ignored.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Minecraft still lets a hit stronger than the last one through inside this window,
        // dealing only the difference; this stub refuses every such hit.
        if (level().isClientSide() || isRemoved() || isDeadOrDying() || invulnerableTime > 10) {
            return false;
        }
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) {
            return false;
        }
        amount = event.getAmount();
        if (amount <= 0.0F) {
            return false;
        }
        // No armor, enchantment or effect reduction happens here, unlike Minecraft, which lowers
        // the amount before absorption and health take it.
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        hurtTime = 10;
        invulnerableTime = 20;
        setHealth(health - (amount - absorbed));
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    public void die(DamageSource source) {
        // Death here removes the entity at once and drops nothing; Minecraft drops loot on death
        // and removes the body only after its death animation.
        if (!dead) {
            dead = true;
            remove(RemovalReason.KILLED);
        }
    }

    @Override
    public void kill() {
        setHealth(0.0F);
        die(damageSources().genericKill());
    }

    /** The loot table id: "<namespace>:entities/<path>" of the entity type. */
    public ResourceKey<LootTable> getLootTable() {
        ResourceLocation id = EntityType.getKey(getType());
        return ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "entities/" + id.getPath()));
    }

    public boolean isBaby() {
        return false;
    }

    // ---- effects
    public boolean addEffect(MobEffectInstance instance) {
        // Minecraft merges with the old instance, keeping the longer duration at an equal
        // amplifier; here an equal or stronger one simply replaces it.
        MobEffectInstance old = effects.get(instance.getEffect());
        if (old != null && old.getAmplifier() > instance.getAmplifier()) {
            return false;
        }
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    @Override
    public boolean isCurrentlyGlowing() {
        return super.isCurrentlyGlowing() || hasEffect(MobEffects.GLOWING);
    }

    // ---- hands
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public void swing(InteractionHand hand, boolean updateSelf) {
        swinging = true;
        swingingArm = hand;
    }

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) {
            hurtTime--;
        }
        swinging = false;
        effects.values().removeIf(e -> !e.tick());
    }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        tag.putFloat("Health", health);
        tag.putFloat("AbsorptionAmount", absorption);
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        if (tag.contains("Health")) {
            health = tag.getFloat("Health");
        }
        absorption = tag.getFloat("AbsorptionAmount");
    }
}
