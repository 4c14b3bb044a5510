// Stand-in for Minecraft's ItemStack: an item, a count and a component patch over the item's defaults.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    /** {id, count (default 1), components:{...}}; components as in the NBT form. Empty stacks are refused. */
    public static final Codec<ItemStack> STRICT_CODEC = Codec.of(ItemStack::readJava, s -> s.isEmpty()
            ? DataResult.error(() -> "Empty ItemStack") : DataResult.success(NbtOps.INSTANCE.toJava(s.save(null))));
    /**
     * Both codecs are the same object here. In Minecraft, STRICT_CODEC also checks the count
     * against the stack's maximum stack size.
     */
    public static final Codec<ItemStack> CODEC = STRICT_CODEC;
    /** Count as a var-int (0 = empty), then the NBT form. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, s) -> {
        // This sends the NBT form after the count. Minecraft sends the item's registry id and then
        // the component patch.
        buf.writeVarInt(s.getCount());
        if (!s.isEmpty()) buf.writeNbt((CompoundTag) s.save(null));
    }, buf -> buf.readVarInt() <= 0 ? EMPTY : parseOptional(null, buf.readNbt()));
    /**
     * This is the same codec as the optional one, so an empty stack passes as count 0. Minecraft's
     * STREAM_CODEC refuses empty stacks when encoding and when decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = OPTIONAL_STREAM_CODEC;

    private final Item item;
    private int count;
    /** Changes against the item's default components; an empty Optional marks a removed component. */
    private final Map<DataComponentType<?>, Optional<Object>> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        Item i = item == null ? null : item.asItem();
        this.item = i == null || i.air ? null : i;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public void limitSize(int max) { if (!isEmpty() && count > max) setCount(max); }

    public ItemStack split(int amount) {
        int n = Math.min(amount, getCount());
        ItemStack out = copyWithCount(n);
        shrink(n);
        return out;
    }

    public ItemStack copy() { return copyWithCount(getCount()); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, n);
        c.patch.putAll(patch);
        return c;
    }

    public ItemStack transmuteCopy(ItemLike newItem) { return transmuteCopy(newItem, getCount()); }

    public ItemStack transmuteCopy(ItemLike newItem, int n) {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(newItem, n);
        c.patch.putAll(patch);
        return c;
    }

    public boolean is(Item other) { return getItem() == other; }
    public boolean is(Holder<Item> holder) { return getItem() == holder.value(); }
    public boolean is(TagKey<Item> tag) { return getItemHolder().is(tag); }
    public Holder<Item> getItemHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(getItem()); }

    // --- components ---

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        Optional<Object> p = patch.get(type);
        return (T) (p != null ? p.orElse(null) : item.components().get(type));
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T v = get(type);
        return v != null ? v : fallback;
    }

    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) return null;
        Object old = get(type);
        if (value == null) {
            removeRaw(type);
            @SuppressWarnings("unchecked") T o = (T) old;
            return o;
        }
        if (Objects.equals(value, item.components().get(type))) patch.remove(type);
        else patch.put(type, Optional.of(value));
        @SuppressWarnings("unchecked") T o = (T) old;
        return o;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        if (this == EMPTY) return null;
        T old = get(type);
        if (item.components().containsKey(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
        return old;
    }

    // --- size, damage, names ---

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    public int getDamageValue() { return Math.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage()); }
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.clamp(damage, 0, getMaxDamage())); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && !has(DataComponents.UNBREAKABLE) && has(DataComponents.DAMAGE);
    }

    public Rarity getRarity() { return getOrDefault(DataComponents.RARITY, Rarity.COMMON); }
    public Component getHoverName() { return getItem().getName(this); }
    public String getDescriptionId() { return getItem().getDescriptionId(this); }

    /** Name line (coloured by rarity), the item's own hover text, then NeoForge's ItemTooltipEvent. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Only these lines are added here. Minecraft also adds lines from components such as
        // enchantments, lore and attribute modifiers, plus advanced-tooltip details.
        List<Component> lines = new ArrayList<>();
        lines.add(Component.empty().append(getHoverName()).withStyle(getRarity().color()));
        getItem().appendHoverText(this, context, lines, flag);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    // --- use hooks (what the game calls on the held stack) ---

    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    // --- comparisons ---

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.isEmpty() || b.isEmpty()) return a.isEmpty() && b.isEmpty();
        return a.item == b.item && a.patch.equals(b.patch);
    }

    // --- NBT: {id, count, components:{<component id>: value}} ---

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = new CompoundTag();
        tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(item)));
        tag.putInt("count", count);
        CompoundTag comps = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Optional<Object>> e : patch.entrySet()) {
            DataComponentType<?> type = e.getKey();
            if (type.isTransient()) continue;
            if (e.getValue().isPresent()) type.save(comps, e.getValue().get());
            else comps.put("!" + type.id(), new CompoundTag());
        }
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag t) || !t.contains("id")) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(t.getString("id"));
        Item it = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (it == null || it.air) return Optional.empty();
        // Any stored count is taken as it is, including zero or a negative number. Minecraft's
        // codec only accepts 1 to 99 and uses 1 when the count is absent.
        ItemStack s = new ItemStack(it, t.contains("count") ? t.getInt("count") : 1);
        CompoundTag comps = t.getCompound("components");
        for (DataComponentType<?> type : DataComponents.ALL) {
            if (type.isTransient()) continue;
            if (comps.contains(type.id())) s.setRaw(type, type.load(comps));
            else if (comps.contains("!" + type.id())) s.remove(type);
        }
        return Optional.of(s);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    private void removeRaw(DataComponentType<?> type) { remove(type); }

    private static DataResult<ItemStack> readJava(Object in) {
        if (!(NbtOps.INSTANCE.fromJava(in) instanceof CompoundTag t) || !t.contains("id")) return DataResult.error(() -> "Not an item stack: " + in);
        if (!t.contains("count")) t.putInt("count", 1);
        return parse(null, t).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown item: " + t.getString("id")));
    }

    @SuppressWarnings("unchecked")
    private <T> void setRaw(DataComponentType<T> type, Object value) { set(type, (T) value); }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
