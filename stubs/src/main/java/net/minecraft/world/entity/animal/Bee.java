// Stand-in for Minecraft's Bee: an ageable mob (no flight or hive logic).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Bee extends AgeableMob {
    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }
}
