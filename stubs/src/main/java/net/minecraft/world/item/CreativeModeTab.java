// Stand-in for Minecraft's CreativeModeTab: a titled tab whose items come from a display generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder b) {
        this.displayName = b.title;
        this.iconGenerator = b.icon;
        this.displayItemsGenerator = b.displayItems;
    }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return displayName; }
    public ItemStack getIconItem() { return iconGenerator.get(); }

    /** Runs the generator and returns the stacks it adds, in order. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        // Every call reruns the generator with permissions on and keeps each stack, whatever its
        // visibility or count. Minecraft builds the list once in buildContents, leaves
        // SEARCH_TAB_ONLY stacks out of the tab and throws on a stack whose count is not exactly
        // one.
        displayItemsGenerator.accept(new ItemDisplayParameters(true), (stack, visibility) -> out.add(stack));
        return out;
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);

        default void accept(ItemStack stack) { accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }
        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }

    public static class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItems = (p, o) -> { };

        public Builder title(Component title) { this.title = title; return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder displayItems(DisplayItemsGenerator g) { this.displayItems = g; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
