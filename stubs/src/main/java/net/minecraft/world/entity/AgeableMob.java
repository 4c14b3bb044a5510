// Stand-in for Minecraft's AgeableMob: a mob that is a baby while its age is below zero.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class AgeableMob extends Mob {
    private int age;

    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public boolean isBaby() {
        return age < 0;
    }

    public void setBaby(boolean baby) {
        setAge(baby ? -24000 : 0);
    }

    @Override
    public float getBbWidth() {
        return isBaby() ? super.getBbWidth() * 0.5F : super.getBbWidth();
    }

    @Override
    public float getBbHeight() {
        return isBaby() ? super.getBbHeight() * 0.5F : super.getBbHeight();
    }

    @Override
    public void tick() {
        super.tick();
        // Only negative ages count up here; Minecraft's AgeableMob also counts positive ages down
        // toward zero on the server.
        if (age < 0) {
            age++;
        }
    }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        tag.putInt("Age", age);
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        age = tag.getInt("Age");
    }
}
