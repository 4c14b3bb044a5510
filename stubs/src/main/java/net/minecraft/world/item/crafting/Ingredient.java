// Stand-in for Minecraft's Ingredient: a set of accepted items, listed directly or through item tags.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    /** One entry: an item or an item tag. */
    public record Value(Item item, TagKey<Item> tag) {
        List<Item> items() {
            if (item != null) return List.of(item);
            List<Item> out = new ArrayList<>();
            for (Holder<Item> h : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) out.add(h.value());
            return out;
        }
    }

    public static final Ingredient EMPTY = new Ingredient(List.of());

    /** {"item": id} or {"tag": id}, or a list of those. */
    public static final Codec<Ingredient> CODEC = Codec.of(Ingredient::readJava, Ingredient::writeJava);

    /** The resolved item list: var-int size, then each item as a stack. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of((buf, ing) -> {
        ItemStack[] items = ing.getItems();
        buf.writeVarInt(items.length);
        for (ItemStack s : items) ItemStack.STREAM_CODEC.encode(buf, s);
    }, buf -> {
        int n = buf.readVarInt();
        List<Value> values = new ArrayList<>();
        // Only the item survives decoding; Minecraft keeps each whole stack as its value.
        for (int i = 0; i < n; i++) values.add(new Value(ItemStack.STREAM_CODEC.decode(buf).getItem(), null));
        return new Ingredient(values);
    });

    private final List<Value> values;

    private Ingredient(List<Value> values) {
        this.values = values;
    }

    public static Ingredient of(ItemLike... items) {
        // Air is kept as a value here; Minecraft's Ingredient.of drops empty stacks, so air alone
        // gives the empty ingredient.
        return new Ingredient(Arrays.stream(items).map(i -> new Value(i.asItem(), null)).toList());
    }

    public ItemStack[] getItems() {
        return values.stream().flatMap(v -> v.items().stream()).distinct().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    public boolean isEmpty() { return values.isEmpty(); }

    @Override
    public boolean test(ItemStack stack) {
        // An empty stack never matches here; in Minecraft an ingredient with no values matches
        // exactly the empty stack.
        if (stack == null || stack.isEmpty()) return false;
        for (Value v : values) {
            if (v.item != null ? stack.is(v.item) : stack.is(v.tag)) return true;
        }
        return false;
    }

    private static DataResult<Ingredient> readJava(Object in) {
        List<?> list = in instanceof List<?> l ? l : List.of(in);
        List<Value> values = new ArrayList<>();
        for (Object o : list) {
            if (!(o instanceof Map<?, ?> m)) return DataResult.error(() -> "Not an ingredient: " + o);
            if (m.get("item") instanceof String s) {
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(s));
                if (item == null) return DataResult.error(() -> "Unknown item: " + s);
                values.add(new Value(item, null));
            } else if (m.get("tag") instanceof String s) {
                values.add(new Value(null, TagKey.create(Registries.ITEM, ResourceLocation.parse(s))));
            } else {
                return DataResult.error(() -> "Ingredient needs item or tag: " + o);
            }
        }
        return DataResult.success(new Ingredient(values));
    }

    private static DataResult<Object> writeJava(Ingredient ing) {
        List<Object> out = new ArrayList<>();
        for (Value v : ing.values) {
            Map<String, Object> m = new LinkedHashMap<>();
            if (v.item != null) m.put("item", String.valueOf(BuiltInRegistries.ITEM.getKey(v.item)));
            else m.put("tag", v.tag.location().toString());
            out.add(m);
        }
        return DataResult.success(out.size() == 1 ? out.get(0) : out);
    }
}
