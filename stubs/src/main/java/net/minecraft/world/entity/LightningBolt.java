// Stand-in for Minecraft's LightningBolt: on its first tick it plays thunder, hurts (5) and ignites
// living entities within 3 blocks; it is gone after a few ticks.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        Level level = level();
        if (tickCount == 1 && !level.isClientSide()) {
            level.playSound(null, getX(), getY(), getZ(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 10000.0F, 0.8F);
            for (Entity entity : level.getEntities(this, getBoundingBox().inflate(3.0), e -> e instanceof LivingEntity && e.isAlive())) {
                entity.igniteForSeconds(8.0F);
                entity.hurt(damageSources().lightningBolt(), 5.0F);
            }
        }
        if (--life < 0) {
            discard();
        }
    }
}
