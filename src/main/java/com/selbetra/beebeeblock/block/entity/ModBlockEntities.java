/*
 * Registers the mod's block entity types in a deferred register under "beebeeblock". Each type
 * links one block entity constructor to exactly one block from ModBlocks. Because each supplier
 * calls ModBlocks.…get(), the block register must fire before this one. register attaches the
 * register to the mod event bus in the same way ModBlocks does.
 */
package com.selbetra.beebeeblock.block.entity;

import com.selbetra.beebeeblock.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "beebeeblock");

    /**
     * Builder.of lists the blocks that may hold this entity. Only HONEYCOMB_GENERATOR is listed,
     * so placing the entity on any other block is not accepted. build(null) supplies no data-fixer
     * type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HoneycombGeneratorBlockEntity>> HONEYCOMB_GENERATOR =
            BLOCK_ENTITY_TYPES.register("honeycomb_generator", () ->
                    BlockEntityType.Builder.of(HoneycombGeneratorBlockEntity::new, ModBlocks.HONEYCOMB_GENERATOR.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CosmicCreditInterfaceBlockEntity>> COSMIC_CREDIT_INTERFACE =
            BLOCK_ENTITY_TYPES.register("cosmic_credit_interface", () ->
                    BlockEntityType.Builder.of(CosmicCreditInterfaceBlockEntity::new, ModBlocks.COSMIC_CREDIT_INTERFACE.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StarPointChamberBlockEntity>> STAR_POINT_CHAMBER =
            BLOCK_ENTITY_TYPES.register("star_point_chamber", () ->
                    BlockEntityType.Builder.of(StarPointChamberBlockEntity::new, ModBlocks.STAR_POINT_CHAMBER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NeoHiveBlockEntity>> HOLOHIVE_NEO =
            BLOCK_ENTITY_TYPES.register("holohive_neo", () ->
                    BlockEntityType.Builder.of(NeoHiveBlockEntity::new, ModBlocks.HOLOHIVE_NEO.get()).build(null));

    private ModBlockEntities() {
    }

    /**
     * Call this once with the mod event bus, alongside ModBlocks.register.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
