// Stand-in for Minecraft's ClientboundBlockEntityDataPacket: a block entity's position, type and update tag.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public record ClientboundBlockEntityDataPacket(BlockPos getPos, BlockEntityType<?> getType, CompoundTag getTag) {
    /** Carries blockEntity.getUpdateTag(registries of its level). */
    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        var level = blockEntity.getLevel();
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), blockEntity.getType(),
                blockEntity.getUpdateTag(level == null ? null : level.registryAccess()));
    }
}
