/*
 * Defines a one-ingredient recipe that turns a matching stack into a copy of a fixed result and
 * carries an integer cost. Its serializer and type come from the mod's deferred registers. The
 * nested Serializer reads data-pack JSON through a map codec that requires a cost of at least one.
 * For the network it writes ingredient, result stack, then cost as a variable-length int.
 */
package com.selbetra.beebeeblock.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public record ElectropeTransmuteRecipe(Ingredient ingredient, ItemStack result, int cost) implements Recipe<ElectropeTransmuteInput> {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("beebeeblock", "electrope_transmute");


    /**
     * An empty input stack never matches, whatever the ingredient would accept.
     */
    @Override
    public boolean matches(ElectropeTransmuteInput input, Level level) {

        ItemStack stack = input.stack();

        if (stack.isEmpty()) {
            return false;
        }

        return this.ingredient.test(stack);
    }

    /**
     * Returns a copy, so callers can change or consume it without altering the stored result; the
     * input and registries are not used.
     */
    @Override
    public ItemStack assemble(ElectropeTransmuteInput input, HolderLookup.Provider registries) {
        return this.result.copy();
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return this.result.copy();
    }

    /**
     * Any grid size is accepted, because the recipe reads a single stack rather than a crafting
     * grid.
     */
    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.ELECTROPE_TRANSMUTE.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.ELECTROPE_TRANSMUTE.get();
    }

    /**
     * A new list holding just the one ingredient is built on each call.
     */
    @Override
    public NonNullList<Ingredient> getIngredients() {
        NonNullList<Ingredient> ingredients = NonNullList.create();
        ingredients.add(this.ingredient);
        return ingredients;
    }

    @Override
    public boolean isSpecial() {
        return false;
    }


    public static class Serializer implements RecipeSerializer<ElectropeTransmuteRecipe> {
        /**
         * Codec.intRange rejects a cost of zero or below while loading JSON, so a recipe file with
         * cost 0 fails to parse.
         */
        public static final MapCodec<ElectropeTransmuteRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        Ingredient.CODEC.fieldOf("ingredient").forGetter(ElectropeTransmuteRecipe::ingredient),
                        ItemStack.STRICT_CODEC.fieldOf("result").forGetter(ElectropeTransmuteRecipe::result),
                        Codec.intRange(1, Integer.MAX_VALUE).fieldOf("cost").forGetter(ElectropeTransmuteRecipe::cost)
                ).apply(instance, ElectropeTransmuteRecipe::new)
        );


        /**
         * Encoding and decoding go through the two helpers below, which must keep the same field
         * order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ElectropeTransmuteRecipe>
                STREAM_CODEC = StreamCodec.of(
                Serializer::toNetwork, Serializer::fromNetwork);


        @Override
        public MapCodec<ElectropeTransmuteRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ElectropeTransmuteRecipe> streamCodec() {
            return STREAM_CODEC;
        }



        /**
         * Reads the ingredient, the result and the cost in exactly the order toNetwork writes
         * them, so any change to one side must be made to the other.
         */
        private static ElectropeTransmuteRecipe fromNetwork(RegistryFriendlyByteBuf buffer) {
            Ingredient ingredient = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
            ItemStack result = ItemStack.STREAM_CODEC.decode(buffer);
            int cost = buffer.readVarInt();

            return new ElectropeTransmuteRecipe(ingredient, result, cost);
        }

        private static void toNetwork(RegistryFriendlyByteBuf buffer, ElectropeTransmuteRecipe recipe) {
            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.ingredient());
            ItemStack.STREAM_CODEC.encode(buffer, recipe.result());
            buffer.writeVarInt(recipe.cost());
        }

    }
}
