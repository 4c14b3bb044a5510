/*
 * Registers the transmute recipe's serializer under the mod namespace through a deferred register.
 * That register has to be attached to the mod event bus via register before the supplier below can
 * resolve.
 */
package com.selbetra.beebeeblock.recipe;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipeSerializers {
    private ModRecipeSerializers() {
    }

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "beebeeblock");

    /**
     * Resolves to the Serializer instance once registration has run; the recipe's getSerializer
     * reads it through this supplier.
     */
    public static final Supplier<RecipeSerializer<ElectropeTransmuteRecipe>> ELECTROPE_TRANSMUTE =
            RECIPE_SERIALIZERS.register("electrope_transmute", ElectropeTransmuteRecipe.Serializer::new);

    public static void register(IEventBus modEventBus) {
        RECIPE_SERIALIZERS.register(modEventBus);
    }
}
