// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and stand-ins name, registered as "minecraft:" ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new AirBlock(Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block VOID_AIR = register("void_air", new AirBlock(Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = stone("stone", 1.5F, 6.0F);
    public static final Block COBBLESTONE = stone("cobblestone", 2.0F, 6.0F);
    public static final Block STONE_BRICKS = stone("stone_bricks", 1.5F, 6.0F);
    public static final Block SMOOTH_STONE = stone("smooth_stone", 2.0F, 6.0F);
    public static final Block BRICKS = stone("bricks", 2.0F, 6.0F);
    public static final Block SANDSTONE = stone("sandstone", 0.8F, 0.8F);
    public static final Block QUARTZ_BLOCK = stone("quartz_block", 0.8F, 0.8F);
    public static final Block DEEPSLATE = stone("deepslate", 3.0F, 6.0F);
    public static final Block NETHERRACK = stone("netherrack", 0.4F, 0.4F);
    public static final Block END_STONE = stone("end_stone", 3.0F, 9.0F);
    public static final Block OBSIDIAN = stone("obsidian", 50.0F, 1200.0F);
    public static final Block IRON_ORE = stone("iron_ore", 3.0F, 3.0F);
    public static final Block IRON_BLOCK = stone("iron_block", 5.0F, 6.0F);
    /**
     * Anvils are plain stateless blocks here, while Minecraft's are AnvilBlock, with a facing
     * property and falling behaviour.
     */
    public static final Block ANVIL = stone("anvil", 5.0F, 1200.0F);
    public static final Block CHIPPED_ANVIL = stone("chipped_anvil", 5.0F, 1200.0F);
    public static final Block DAMAGED_ANVIL = stone("damaged_anvil", 5.0F, 1200.0F);
    public static final Block DIRT = plain("dirt", 0.5F);
    public static final Block GRASS_BLOCK = plain("grass_block", 0.6F);
    public static final Block SAND = plain("sand", 0.5F);
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F, 3600000.0F).noLootTable()));
    /**
     * plain gives explosion resistance equal to hardness, so planks resist 2.0 here, where
     * Minecraft's planks resist 3.0.
     */
    public static final Block OAK_PLANKS = plain("oak_planks", 2.0F);
    public static final Block SPRUCE_PLANKS = plain("spruce_planks", 2.0F);
    public static final Block BIRCH_PLANKS = plain("birch_planks", 2.0F);
    public static final Block HONEYCOMB_BLOCK = plain("honeycomb_block", 0.6F);
    /**
     * A plain block here, so it has no block entity, while Minecraft's bee nest is a BeehiveBlock
     * that owns one.
     */
    public static final Block BEE_NEST = plain("bee_nest", 0.3F);
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().strength(100.0F).noLootTable().liquid()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().strength(100.0F).noLootTable().liquid().lightLevel(s -> 15)));
    public static final Block CHAIN = register("chain", new ChainBlock(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F)));
    public static final Block WHITE_CONCRETE = concrete("white");
    public static final Block ORANGE_CONCRETE = concrete("orange");
    public static final Block MAGENTA_CONCRETE = concrete("magenta");
    public static final Block LIGHT_BLUE_CONCRETE = concrete("light_blue");
    public static final Block YELLOW_CONCRETE = concrete("yellow");
    public static final Block LIME_CONCRETE = concrete("lime");
    public static final Block PINK_CONCRETE = concrete("pink");
    public static final Block GRAY_CONCRETE = concrete("gray");
    public static final Block LIGHT_GRAY_CONCRETE = concrete("light_gray");
    public static final Block CYAN_CONCRETE = concrete("cyan");
    public static final Block PURPLE_CONCRETE = concrete("purple");
    public static final Block BLUE_CONCRETE = concrete("blue");
    public static final Block BROWN_CONCRETE = concrete("brown");
    public static final Block GREEN_CONCRETE = concrete("green");
    public static final Block RED_CONCRETE = concrete("red");
    public static final Block BLACK_CONCRETE = concrete("black");

    private Blocks() {}

    private static Block stone(String id, float hardness, float resistance) { return register(id, new Block(Properties.of().requiresCorrectToolForDrops().strength(hardness, resistance))); }
    private static Block plain(String id, float hardness) { return register(id, new Block(Properties.of().strength(hardness))); }
    private static Block concrete(String color) { return stone(color + "_concrete", 1.8F, 1.8F); }

    private static Block register(String id, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
        return block;
    }
}
