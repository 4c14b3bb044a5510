// Stand-in for Minecraft's WitherBoss: a mob (no AI) whose death drops a nether star.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class WitherBoss extends Mob {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        // Unlike Minecraft, this star gets no extended lifetime to keep it from despawning.
        level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), new ItemStack(Items.NETHER_STAR)));
    }
}
