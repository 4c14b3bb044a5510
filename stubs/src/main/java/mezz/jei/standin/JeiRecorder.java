// Stand-in for JEI's runtime (host side): calls a plugin's registration hooks, then lays out and draws every
// registered recipe through its category, and reports categories, catalysts, slots and draw calls as lines.
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class JeiRecorder implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IJeiHelpers, IGuiHelper {
    private static final ResourceLocation SLOT = ResourceLocation.fromNamespaceAndPath("jei", "slot");
    private final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    /** Runs the plugin's hooks in JEI's order and returns the report. */
    public List<String> run(IModPlugin plugin) {
        // Only three hooks run here, in this order; JEI also calls other plugin hooks, such as
        // registerItemSubtypes, registerGuiHandlers and onRuntimeAvailable.
        plugin.registerCategories(this);
        plugin.registerRecipes(this);
        plugin.registerRecipeCatalysts(this);
        List<String> out = new ArrayList<>();
        out.add("plugin " + plugin.getPluginUid());
        for (IRecipeCategory<?> category : categories) report(category, out);
        return out;
    }

    private <T> void report(IRecipeCategory<T> category, List<String> out) {
        RecipeType<T> type = category.getRecipeType();
        GuiGraphics icon = graphics();
        // JEI accepts a null icon and falls back to the first catalyst, but here getIcon() must
        // return a drawable.
        category.getIcon().draw(icon, 0, 0);
        out.add("category " + type + " \"" + category.getTitle().getString() + "\" " + category.getWidth() + "x"
                + category.getHeight() + " icon " + String.join("; ", icon.records()));
        for (ItemStack catalyst : catalysts.getOrDefault(type, List.of())) out.add("  catalyst " + item(catalyst));
        List<Object> list = recipes.getOrDefault(type, List.of());
        out.add("  recipes " + list.size());
        for (Object o : list) {
            T recipe = type.getRecipeClass().cast(o);
            List<Slot> slots = new ArrayList<>();
            IRecipeLayoutBuilder builder = (role, x, y) -> {
                Slot slot = new Slot(role, x, y);
                slots.add(slot);
                return slot;
            };
            category.setRecipe(builder, recipe, () -> true);
            GuiGraphics g = graphics();
            for (Slot slot : slots) {
                if (slot.background != null) slot.background.draw(g, slot.x + slot.bx, slot.y + slot.by);
            }
            // The mouse position is always 0,0 here; JEI passes the cursor position relative to
            // the recipe.
            category.draw(recipe, new IRecipeSlotsView() { }, g, 0, 0);
            for (Slot slot : slots) {
                // Only the first stack of a slot is drawn, and it never changes; JEI cycles
                // through a slot's ingredients over time.
                if (!slot.stacks.isEmpty()) g.renderItem(slot.stacks.getFirst(), slot.x, slot.y);
                out.add("  slot " + slot.role + " " + slot.x + "," + slot.y + " "
                        + slot.stacks.stream().map(JeiRecorder::item).collect(Collectors.joining(", ", "[", "]")));
            }
            g.records().forEach(r -> out.add("  draw " + r));
        }
    }

    private static GuiGraphics graphics() {
        return new GuiGraphics(Minecraft.getInstance(), new MultiBufferSource.BufferSource());
    }

    private static String item(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()) + (stack.getCount() == 1 ? "" : " x" + stack.getCount());
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        categories.addAll(Arrays.asList(added));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> list) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(list);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types) {
        for (RecipeType<?> type : types) catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(catalyst);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return drawable(16, (g, x, y) -> g.renderItem(stack, x, y));
    }

    @Override
    public IDrawable getSlotDrawable() {
        return drawable(18, (g, x, y) -> g.blit(SLOT, x, y, 0, 0, 18, 18));
    }

    private interface Draw {
        void draw(GuiGraphics g, int x, int y);
    }

    private static IDrawable drawable(int size, Draw draw) {
        return new IDrawable() {
            public int getWidth() {
                return size;
            }

            public int getHeight() {
                return size;
            }

            public void draw(GuiGraphics g, int x, int y) {
                draw.draw(g, x, y);
            }
        };
    }

    private static final class Slot implements IRecipeSlotBuilder {
        final RecipeIngredientRole role;
        final int x;
        final int y;
        final List<ItemStack> stacks = new ArrayList<>();
        IDrawable background;
        int bx;
        int by;

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            stacks.addAll(Arrays.asList(ingredient.getItems()));
            return this;
        }

        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }

        public IRecipeSlotBuilder setBackground(IDrawable drawable, int xOffset, int yOffset) {
            background = drawable;
            bx = xOffset;
            by = yOffset;
            return this;
        }
    }
}
