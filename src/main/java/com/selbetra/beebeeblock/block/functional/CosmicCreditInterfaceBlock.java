/*
 * The cosmic credit interface block: a MachineBlock for CosmicCreditInterfaceBlockEntity.
 * Comparators read 1 while a card is inserted.
 */
package com.selbetra.beebeeblock.block.functional;

import com.selbetra.beebeeblock.block.entity.CosmicCreditInterfaceBlockEntity;
import com.selbetra.beebeeblock.block.entity.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * All behaviour comes from MachineBlock. This subclass only supplies the credit interface's block
 * entity type, constructor, server tick and comparator reading, each as a method reference.
 */
public class CosmicCreditInterfaceBlock extends MachineBlock<CosmicCreditInterfaceBlockEntity> {
    /**
     * simpleCodec carries nothing but block properties, which is enough because the constructor
     * takes no other argument.
     */
    public static final MapCodec<CosmicCreditInterfaceBlock> CODEC = simpleCodec(CosmicCreditInterfaceBlock::new);

    public CosmicCreditInterfaceBlock(BlockBehaviour.Properties properties) {
        // The block entity type is handed over as a supplier and resolved only when needed,
        // because blocks are built before block entity types are registered.
        super(properties, ModBlockEntities.COSMIC_CREDIT_INTERFACE, CosmicCreditInterfaceBlockEntity::new, CosmicCreditInterfaceBlockEntity::tick,
                CosmicCreditInterfaceBlockEntity::getComparatorOutput);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }
}
