/*
 * Registers the NeoForge block capabilities that let pipes and other automation reach into this
 * mod's block entities. The honeycomb generator exposes three capabilities: its honey tank as a
 * fluid handler, its energy storage, and an automation item handler. The cosmic credit interface
 * and the star point chamber each expose only an item handler. Every lambda ignores the side
 * argument, so each face of a block returns the same handler object.
 */
package com.selbetra.beebeeblock.block.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Static-only holder; the private constructor keeps it from being instantiated.
 */
public final class ModBlockCapabilities {
    private ModBlockCapabilities() {
    }

    /**
     * The registered types are read with get() when the event fires, not when the class loads.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                ModBlockEntities.HONEYCOMB_GENERATOR.get(),
                (blockEntity, side) -> blockEntity.getHoneyTank()
        );

        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                ModBlockEntities.HONEYCOMB_GENERATOR.get(),
                (blockEntity, side) -> blockEntity.getEnergyStorage()
        );

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.HONEYCOMB_GENERATOR.get(),
                (blockEntity, side) -> blockEntity.getAutomationItemHandler()
        );

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.COSMIC_CREDIT_INTERFACE.get(),
                (blockEntity, side) -> blockEntity.getAutomationItemHandler()
        );

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.STAR_POINT_CHAMBER.get(),
                (blockEntity, side) -> blockEntity.getAutomationItemHandler()
        );
    }
}
