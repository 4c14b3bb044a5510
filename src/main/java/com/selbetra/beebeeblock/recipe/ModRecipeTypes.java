/*
 * Registers the transmute recipe type in a deferred register under the mod namespace. register
 * must attach that register to the mod event bus at startup before the supplier resolves.
 */
package com.selbetra.beebeeblock.recipe;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipeTypes {
    private ModRecipeTypes() {
    }

    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "beebeeblock");

    public static final Supplier<RecipeType<ElectropeTransmuteRecipe>> ELECTROPE_TRANSMUTE =
            RECIPE_TYPES.register(
                    "electrope_transmute",
                    () -> new RecipeType<>() {
                        @Override
                        public String toString() {
                            return "beebeeblock:electrope_transmute";
                        }
                    }
            );

    public static void register(IEventBus modEventBus) {
        RECIPE_TYPES.register(modEventBus);
    }
}
