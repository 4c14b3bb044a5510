// Stand-in for Minecraft's FallingBlockEntity: a block state that falls with gravity (0.04 per tick,
// drag 0.98) and, on reaching a non-air block, is placed above it (or dropped as an item if dropItem
// and the spot is taken) and hurts living entities it lands on when setHurtsEntities was called.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.AIR.defaultBlockState();
    private double startY;
    private boolean hurtEntities;
    private float fallDamagePerDistance;
    private int fallDamageMax = 40;
    public boolean dropItem = true;
    public int time;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    /** Replaces the block at pos with air and adds a falling entity of that state at the block's centre. */
    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
        entity.blockState = state;
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        entity.startY = pos.getY();
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setHurtsEntities(float fallDamagePerDistance, int fallDamageMax) {
        this.hurtEntities = true;
        this.fallDamagePerDistance = fallDamagePerDistance;
        this.fallDamageMax = fallDamageMax;
    }

    @Override
    public void tick() {
        super.tick();
        time++;
        Level level = level();
        if (level.isClientSide()) {
            return;
        }
        double dy = (getDeltaMovement().y - 0.04) * 0.98;
        double newY = getY() + dy;
        BlockPos below = new BlockPos((int) Math.floor(getX()), (int) Math.floor(newY), (int) Math.floor(getZ()));
        if (!level.getBlockState(below).isAir() || level.isOutsideBuildHeight(below)) {
            land(below.above());
            return;
        }
        setPos(getX(), newY, getZ());
        setDeltaMovement(0.0, dy, 0.0);
        fallDistance -= (float) dy;
        if (time > 600) {
            discard();
        }
    }

    private void land(BlockPos pos) {
        Level level = level();
        setPos(getX(), pos.getY(), getZ());
        if (hurtEntities) {
            int damage = Math.min((int) Math.floor(Math.ceil(fallDistance - 1.0F) * fallDamagePerDistance), fallDamageMax);
            if (damage > 0) {
                for (Entity entity : level.getEntities(this, getBoundingBox(), e -> e instanceof LivingEntity && e.isAlive())) {
                    entity.hurt(damageSources().fallingBlock(this), damage);
                }
            }
        }
        if (level.getBlockState(pos).isAir()) {
            level.setBlock(pos, blockState, 3);
        } else if (dropItem && level instanceof ServerLevel server) {
            server.addFreshEntity(new ItemEntity(server, getX(), getY(), getZ(), new ItemStack(blockState.getBlock())));
        }
        discard();
    }
}
