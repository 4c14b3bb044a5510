// Stand-in for Minecraft's ItemAttributeModifiers: attribute modifiers applied while the item is held in the main hand.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /**
     * Entries carry no equipment slot group here, unlike Minecraft's, where each modifier names
     * the slots it applies in.
     */
    public record Entry(Attribute attribute, AttributeModifier modifier) {
    }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(Attribute attribute, AttributeModifier modifier) {
            entries.add(new Entry(attribute, modifier));
            return this;
        }

        public ItemAttributeModifiers build() { return new ItemAttributeModifiers(List.copyOf(entries)); }
    }
}
