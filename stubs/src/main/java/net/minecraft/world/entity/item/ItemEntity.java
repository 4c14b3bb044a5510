// Stand-in for Minecraft's ItemEntity: a dropped stack. Once its pickup delay is over, a living player
// touching it takes what fits into their inventory; it vanishes after 6000 ticks. No physics.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack stack) {
        this.item = stack;
    }

    public void setDefaultPickUpDelay() {
        pickupDelay = 10;
    }

    public int getAge() {
        return age;
    }

    @Override
    public void tick() {
        super.tick();
        // This counts down even from 32767, unlike Minecraft, where that delay never runs out.
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        // Age always advances here, while Minecraft skips the increment at -32768 so that such
        // items never despawn.
        if (item.isEmpty() || ++age >= 6000) {
            discard();
            return;
        }
        if (pickupDelay == 0 && level() instanceof ServerLevel level) {
            for (Player player : level.getEntitiesOfClass(Player.class, getBoundingBox().inflate(1.0, 0.5, 1.0), Player::isAlive)) {
                playerTouch(player);
                if (item.isEmpty()) {
                    discard();
                    return;
                }
            }
        }
    }

    public void playerTouch(Player player) {
        if (pickupDelay == 0 && !item.isEmpty()) {
            // Only the inventory changes here, while Minecraft also plays the pickup animation and
            // awards the pickup stat.
            player.getInventory().add(item);
        }
    }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        tag.putInt("Age", age);
        tag.putInt("PickupDelay", pickupDelay);
        if (!item.isEmpty() && level() instanceof ServerLevel level) {
            tag.put("Item", item.save(level.getServer().registryAccess()));
        }
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        age = tag.getInt("Age");
        pickupDelay = tag.getInt("PickupDelay");
        if (level() instanceof ServerLevel level) {
            item = ItemStack.parseOptional(level.getServer().registryAccess(), tag.getCompound("Item"));
        }
    }
}
