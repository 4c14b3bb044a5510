// Stand-in for Productive Bees' ProductiveBee: a bee carrying one value per gene kind (weakest at
// first), saved with the entity. Registered as "productivebees:productive_bee" when this class loads.
package cy.jdkdigital.productivebees.common.entity.bee;

import java.util.EnumMap;
import java.util.Map;

import cy.jdkdigital.productivebees.util.GeneAttribute;
import cy.jdkdigital.productivebees.util.GeneValue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.level.Level;

public class ProductiveBee extends Bee {
    public static final EntityType<ProductiveBee> TYPE = new EntityType<>(ProductiveBee::new, 0.7F, 0.6F, 10);

    static {
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("productivebees", "productive_bee"), TYPE);
    }

    private final Map<GeneAttribute, GeneValue> genes = new EnumMap<>(GeneAttribute.class);

    public ProductiveBee(EntityType<? extends ProductiveBee> type, Level level) {
        super(type, level);
        for (GeneAttribute attribute : GeneAttribute.values()) {
            genes.put(attribute, GeneValue.lowest(attribute));
        }
    }

    public GeneValue getAttributeValue(GeneAttribute attribute) {
        return genes.getOrDefault(attribute, GeneValue.EMPTY);
    }

    public void setAttributeValue(GeneAttribute attribute, GeneValue value) {
        genes.put(attribute, value);
    }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        CompoundTag geneTag = new CompoundTag();
        genes.forEach((attribute, value) -> geneTag.putString(attribute.getSerializedName(), value.name()));
        tag.put("Genes", geneTag);
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        CompoundTag geneTag = tag.getCompound("Genes");
        for (GeneAttribute attribute : GeneAttribute.values()) {
            if (geneTag.contains(attribute.getSerializedName())) {
                genes.put(attribute, GeneValue.valueOf(geneTag.getString(attribute.getSerializedName())));
            }
        }
    }
}
