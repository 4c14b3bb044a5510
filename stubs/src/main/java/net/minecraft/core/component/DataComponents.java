// Stand-in for Minecraft's DataComponents: the item components the mod and its items use.
package net.minecraft.core.component;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Unbreakable;

public final class DataComponents {
    public static final List<DataComponentType<?>> ALL = new ArrayList<>();

    public static final DataComponentType<CustomData> CUSTOM_DATA = reg("custom_data",
            (t, k, v) -> t.put(k, v.copyTag()), (t, k) -> CustomData.of(t.getCompound(k)));
    public static final DataComponentType<Integer> MAX_STACK_SIZE = reg("max_stack_size", CompoundTag::putInt, CompoundTag::getInt);
    public static final DataComponentType<Integer> MAX_DAMAGE = reg("max_damage", CompoundTag::putInt, CompoundTag::getInt);
    public static final DataComponentType<Integer> DAMAGE = reg("damage", CompoundTag::putInt, CompoundTag::getInt);
    public static final DataComponentType<Unbreakable> UNBREAKABLE = reg("unbreakable",
            (t, k, v) -> t.putBoolean(k, v.showInTooltip()), (t, k) -> new Unbreakable(t.getBoolean(k)));
    /**
     * Stored as the enum constant name, whereas Minecraft stores the lower-case serialized name.
     */
    public static final DataComponentType<Rarity> RARITY = reg("rarity",
            (t, k, v) -> t.putString(k, v.name()), (t, k) -> Rarity.valueOf(t.getString(k)));
    /**
     * Without a saver or loader these modifiers are never written to NBT, whereas Minecraft saves
     * them with the item.
     */
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = reg("attribute_modifiers", null, null);

    private DataComponents() {
    }

    private static <T> DataComponentType<T> reg(String name, DataComponentType.Saver<T> s, DataComponentType.Loader<T> l) {
        DataComponentType<T> type = new DataComponentType<>("minecraft:" + name, s, l);
        ALL.add(type);
        return type;
    }
}
