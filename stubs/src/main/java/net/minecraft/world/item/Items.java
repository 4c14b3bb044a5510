// Stand-in for Minecraft's Items: the vanilla items BeebeeBlock names (and the item forms of the
// vanilla blocks it names), registered under "minecraft:" ids when the class initialises.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Air here is a plain Item marked by the air flag. Minecraft's air is an AirItem for
     * Blocks.AIR.
     */
    public static final Item AIR = register("air", air());
    public static final Item HONEYCOMB = register("honeycomb", new Item(new Item.Properties()));
    public static final Item SHEARS = register("shears", new Item(new Item.Properties().durability(238)));
    public static final Item STONE = block(Blocks.STONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item DEEPSLATE = block(Blocks.DEEPSLATE);
    public static final Item BEDROCK = block(Blocks.BEDROCK);
    public static final Item NETHERRACK = block(Blocks.NETHERRACK);
    public static final Item END_STONE = block(Blocks.END_STONE);
    public static final Item OBSIDIAN = block(Blocks.OBSIDIAN);
    public static final Item IRON_ORE = block(Blocks.IRON_ORE);
    public static final Item IRON_BLOCK = block(Blocks.IRON_BLOCK);
    public static final Item WHITE_CONCRETE = block(Blocks.WHITE_CONCRETE);
    public static final Item YELLOW_CONCRETE = block(Blocks.YELLOW_CONCRETE);
    public static final Item HONEYCOMB_BLOCK = block(Blocks.HONEYCOMB_BLOCK);
    public static final Item BEE_NEST = block(Blocks.BEE_NEST);
    public static final Item ANVIL = block(Blocks.ANVIL);
    public static final Item CHIPPED_ANVIL = block(Blocks.CHIPPED_ANVIL);
    public static final Item DAMAGED_ANVIL = block(Blocks.DAMAGED_ANVIL);
    public static final Item NETHER_STAR = register("nether_star", new Item(new Item.Properties()));

    private Items() {
    }

    private static Item air() {
        Item air = new Item(new Item.Properties());
        air.air = true;
        return air;
    }

    private static Item register(String id, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), item);
    }

    private static Item block(Block block) {
        return BuiltInRegistries.ITEM.register(BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
    }
}
