/*
 * The star point chamber block: a MachineBlock for StarPointChamberBlockEntity. Comparators read 1
 * while a card is inserted.
 */
package com.selbetra.beebeeblock.block.functional;

import com.selbetra.beebeeblock.block.entity.StarPointChamberBlockEntity;
import com.selbetra.beebeeblock.block.entity.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Another MachineBlock binding: the star point chamber's block entity supplies the tick and
 * comparator reading, and the parent handles menus and the server-only ticker.
 */
public class StarPointChamberBlock extends MachineBlock<StarPointChamberBlockEntity> {
    /**
     * The codec carries only block properties, matching the single-argument constructor.
     */
    public static final MapCodec<StarPointChamberBlock> CODEC = simpleCodec(StarPointChamberBlock::new);

    public StarPointChamberBlock(BlockBehaviour.Properties properties) {
        // STAR_POINT_CHAMBER stays a supplier here, so the block can be built before its block
        // entity type exists.
        super(properties, ModBlockEntities.STAR_POINT_CHAMBER, StarPointChamberBlockEntity::new, StarPointChamberBlockEntity::tick,
                StarPointChamberBlockEntity::getComparatorOutput);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }
}
