/*
 * The honeycomb generator block: a MachineBlock for HoneycombGeneratorBlockEntity. Comparators
 * read the stored energy.
 */
package com.selbetra.beebeeblock.block.functional;

import com.selbetra.beebeeblock.block.entity.HoneycombGeneratorBlockEntity;
import com.selbetra.beebeeblock.block.entity.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A thin MachineBlock binding: the menu, server ticking and comparator handling all come from the
 * parent, driven by the generator's block entity methods.
 */
public class HoneycombGeneratorBlock extends MachineBlock<HoneycombGeneratorBlockEntity> {
    /**
     * simpleCodec suffices here, since block properties are the only constructor input.
     */
    public static final MapCodec<HoneycombGeneratorBlock> CODEC = simpleCodec(HoneycombGeneratorBlock::new);

    public HoneycombGeneratorBlock(BlockBehaviour.Properties properties) {
        // The tick reference is the one MachineBlock hands to the server ticker. The block itself
        // never runs the generator.
        super(properties, ModBlockEntities.HONEYCOMB_GENERATOR, HoneycombGeneratorBlockEntity::new, HoneycombGeneratorBlockEntity::tick,
                HoneycombGeneratorBlockEntity::getComparatorOutput);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }
}
