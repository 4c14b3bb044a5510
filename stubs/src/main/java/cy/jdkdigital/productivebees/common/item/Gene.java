// Stand-in for Productive Bees' Gene item: a stack records a gene kind, its value and a purity (0-100)
// in CUSTOM_DATA. The item is registered as "productivebees:gene" when this class loads.
package cy.jdkdigital.productivebees.common.item;

import cy.jdkdigital.productivebees.util.GeneAttribute;
import cy.jdkdigital.productivebees.util.GeneValue;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class Gene extends Item {
    public static final Gene GENE = new Gene(new Item.Properties());

    static {
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("productivebees", "gene"), GENE);
    }

    public Gene(Item.Properties properties) {
        super(properties);
    }

    public static ItemStack getStack(GeneAttribute attribute, GeneValue value, int count, int purity) {
        ItemStack stack = new ItemStack(GENE, count);
        CompoundTag tag = new CompoundTag();
        tag.putString("attribute", attribute.getSerializedName());
        tag.putString("value", value.getSerializedName());
        tag.putInt("purity", purity);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }
}
