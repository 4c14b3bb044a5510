// Stand-in for Minecraft's EntityType: a factory with a size and a default max health, registered
// under its "minecraft:" id in static init (Bootstrap touches this class).
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> ALLAY = mob("allay", 0.35F, 0.6F, 20);
    public static final EntityType<AgeableMob> ARMADILLO = ageable("armadillo", 0.7F, 0.65F, 12);
    public static final EntityType<AgeableMob> AXOLOTL = ageable("axolotl", 0.75F, 0.42F, 14);
    public static final EntityType<Mob> BAT = mob("bat", 0.5F, 0.9F, 6);
    public static final EntityType<Bee> BEE = register("bee", Bee::new, 0.7F, 0.6F, 10);
    public static final EntityType<AgeableMob> CAMEL = ageable("camel", 1.7F, 2.375F, 32);
    public static final EntityType<AgeableMob> CAT = ageable("cat", 0.6F, 0.7F, 10);
    public static final EntityType<AgeableMob> CHICKEN = ageable("chicken", 0.4F, 0.7F, 4);
    public static final EntityType<AgeableMob> COW = ageable("cow", 0.9F, 1.4F, 10);
    public static final EntityType<AgeableMob> DONKEY = ageable("donkey", 1.4F, 1.5F, 20);
    public static final EntityType<AgeableMob> FOX = ageable("fox", 0.6F, 0.7F, 10);
    public static final EntityType<AgeableMob> FROG = ageable("frog", 0.5F, 0.5F, 10);
    public static final EntityType<Mob> GLOW_SQUID = mob("glow_squid", 0.8F, 0.8F, 10);
    public static final EntityType<AgeableMob> GOAT = ageable("goat", 0.9F, 1.3F, 10);
    public static final EntityType<AgeableMob> HORSE = ageable("horse", 1.4F, 1.6F, 20);
    public static final EntityType<Mob> IRON_GOLEM = mob("iron_golem", 1.4F, 2.7F, 100);
    public static final EntityType<AgeableMob> LLAMA = ageable("llama", 0.9F, 1.87F, 20);
    public static final EntityType<AgeableMob> MOOSHROOM = ageable("mooshroom", 0.9F, 1.4F, 10);
    public static final EntityType<AgeableMob> MULE = ageable("mule", 1.4F, 1.6F, 20);
    public static final EntityType<AgeableMob> OCELOT = ageable("ocelot", 0.6F, 0.7F, 10);
    public static final EntityType<AgeableMob> PANDA = ageable("panda", 1.3F, 1.25F, 20);
    public static final EntityType<AgeableMob> PARROT = ageable("parrot", 0.5F, 0.9F, 6);
    public static final EntityType<AgeableMob> PIG = ageable("pig", 0.9F, 0.9F, 10);
    public static final EntityType<AgeableMob> POLAR_BEAR = ageable("polar_bear", 1.4F, 1.4F, 30);
    public static final EntityType<AgeableMob> RABBIT = ageable("rabbit", 0.4F, 0.5F, 3);
    public static final EntityType<AgeableMob> SHEEP = ageable("sheep", 0.9F, 1.3F, 8);
    public static final EntityType<AgeableMob> SNIFFER = ageable("sniffer", 1.9F, 1.75F, 14);
    public static final EntityType<Mob> SNOW_GOLEM = mob("snow_golem", 0.7F, 1.9F, 4);
    public static final EntityType<Mob> SQUID = mob("squid", 0.8F, 0.8F, 10);
    public static final EntityType<AgeableMob> STRIDER = ageable("strider", 0.9F, 1.7F, 20);
    public static final EntityType<AgeableMob> TRADER_LLAMA = ageable("trader_llama", 0.9F, 1.87F, 20);
    public static final EntityType<AgeableMob> TURTLE = ageable("turtle", 1.2F, 0.4F, 30);
    public static final EntityType<AgeableMob> WOLF = ageable("wolf", 0.6F, 0.85F, 8);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, 0.6F, 1.95F, 20);
    public static final EntityType<WanderingTrader> WANDERING_TRADER = register("wandering_trader", WanderingTrader::new, 0.6F, 1.95F, 20);
    public static final EntityType<Mob> ZOMBIE = mob("zombie", 0.6F, 1.95F, 20);
    public static final EntityType<WitherBoss> WITHER = register("wither", WitherBoss::new, 0.9F, 3.5F, 300);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F, 0);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = register("falling_block", FallingBlockEntity::new, 0.98F, 0.98F, 0);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new, 0.0F, 0.0F, 0);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F, 20);

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    /**
     * Minecraft's EntityType holds no health; max health comes from each type's default
     * attributes, and horses, donkeys, mules and llamas roll a random one per entity, where here
     * each entity gets this fixed value.
     */
    private final float maxHealth;

    public EntityType(@Nullable EntityFactory<T> factory, float width, float height, float maxHealth) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
    }

    private static <T extends Entity> EntityType<T> register(String id, @Nullable EntityFactory<T> factory, float w, float h, float health) {
        EntityType<T> type = new EntityType<>(factory, w, h, health);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id), type);
        return type;
    }

    /**
     * Types made here create plain Mob or AgeableMob instances rather than Minecraft's own entity
     * classes, so none of those mobs' own behaviour runs.
     */
    private static EntityType<Mob> mob(String id, float w, float h, float health) {
        return register(id, Mob::new, w, h, health);
    }

    private static EntityType<AgeableMob> ageable(String id, float w, float h, float health) {
        return register(id, AgeableMob::new, w, h, health);
    }

    public static ResourceLocation getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    public static Optional<EntityType<?>> byString(String id) {
        ResourceLocation key = ResourceLocation.tryParse(id);
        return key == null ? Optional.empty() : Optional.ofNullable(BuiltInRegistries.ENTITY_TYPE.get(key));
    }

    /** A new entity of this type in the level, not yet added; null for types that cannot be summoned. */
    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** Host: rebuilds a saved entity (see Entity.save). */
    public static Optional<Entity> create(CompoundTag tag, Level level) {
        return byString(tag.getString("id")).map(type -> (Entity) type.create(level)).map(entity -> {
            entity.load(tag);
            return entity;
        });
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public String getDescriptionId() {
        ResourceLocation id = getKey(this);
        return "entity." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    @Override
    public String toString() {
        return String.valueOf(getKey(this));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
