/*
 * Declares every item of the beebeeblock mod in one deferred item register. Each registry name is
 * the field name in lower case. Plain materials are simple items; tools and functional items use
 * their own classes, and every ModBlocks entry gets a block item under the block's own name. As
 * with ModBlocks, the suppliers only run when register attaches ITEMS to the mod event bus and the
 * bus fires registration, so get() is safe only after that. The block items read their blocks
 * then, so the block register must fire first.
 */
package com.selbetra.beebeeblock.item;

import com.selbetra.beebeeblock.block.ModBlocks;
import com.selbetra.beebeeblock.item.functional.BeebeeBagItem;
import com.selbetra.beebeeblock.item.functional.BeebeeDripperItem;
import com.selbetra.beebeeblock.item.functional.BeebeeHammerItem;
import com.selbetra.beebeeblock.item.functional.CoatedDripperItem;
import com.selbetra.beebeeblock.item.functional.ElectropeSwordItem;
import com.selbetra.beebeeblock.item.functional.ElectropeWandItem;
import com.selbetra.beebeeblock.item.functional.GgBadgeItem;
import com.selbetra.beebeeblock.item.functional.QueensPowerItem;
import com.selbetra.beebeeblock.item.tool.AllPaxelItem;
import com.selbetra.beebeeblock.tag.ModBlockTags;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only static holders live here, and the private constructor keeps the class from being
 * instantiated.
 */
public final class ModItems {
    /**
     * Loading this class runs every field initializer below, so all entries are already in ITEMS
     * by the time register attaches it. NeoForge rejects entries added after the item registry
     * event has fired, so no holder may be created elsewhere later.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("beebeeblock");

    //    COMBS
    public static final DeferredItem<Item> DENCE_GCOMB = ITEMS.registerSimpleItem("dence_gcomb");
    /**
     * registerSimpleItem makes a plain Item with default properties, which stacks to 64. Names
     * must be unique within ITEMS; a duplicate fails at registration. Renaming an entry orphans
     * stacks saved under the old id and every recipe, model or translation key that uses it.
     */
    public static final DeferredItem<Item> DIRT_COMB = ITEMS.registerSimpleItem("dirt_comb");
    public static final DeferredItem<Item> END_EAT = ITEMS.registerSimpleItem("end_eat");
    public static final DeferredItem<Item> ENDER_COMB = ITEMS.registerSimpleItem("ender_comb");
    public static final DeferredItem<Item> LAVA_EAT = ITEMS.registerSimpleItem("lava_eat");
    public static final DeferredItem<Item> MOSS_COMB = ITEMS.registerSimpleItem("moss_comb");
    public static final DeferredItem<Item> NETHER_COMB = ITEMS.registerSimpleItem("nether_comb");
    public static final DeferredItem<Item> Q_TREAT = ITEMS.registerSimpleItem("q_treat");
    public static final DeferredItem<Item> SAND_COMB = ITEMS.registerSimpleItem("sand_comb");
    public static final DeferredItem<Item> SEA_COMB = ITEMS.registerSimpleItem("sea_comb");
    public static final DeferredItem<Item> SHALI_COMB = ITEMS.registerSimpleItem("shali_comb");
    public static final DeferredItem<Item> WASTE_EAT = ITEMS.registerSimpleItem("waste_eat");
    public static final DeferredItem<Item> ANTI_EAT = ITEMS.registerSimpleItem("anti_eat");
    public static final DeferredItem<Item> BLUE_COMB = ITEMS.registerSimpleItem("blue_comb");
    public static final DeferredItem<Item> DARK_COMB = ITEMS.registerSimpleItem("dark_comb");
    public static final DeferredItem<Item> DEEP_COMB = ITEMS.registerSimpleItem("deep_comb");
    public static final DeferredItem<Item> DENCE_ACOMB = ITEMS.registerSimpleItem("dence_acomb");
    public static final DeferredItem<Item> SUPER_COMB = ITEMS.registerSimpleItem("super_comb");

    //    BEEBEE
    public static final DeferredItem<Item> BEEBEE_BLACK_HOLE = ITEMS.registerSimpleItem("beebee_black_hole");
    /**
     * Like the combs, these are plain Items with no behaviour of their own. Anything they do comes
     * from recipes or from other code that refers to these holders.
     */
    public static final DeferredItem<Item> BEEBEE_BLAZE = ITEMS.registerSimpleItem("beebee_blaze");
    public static final DeferredItem<Item> BEEBEE_BOTTLE = ITEMS.registerSimpleItem("beebee_bottle");
    public static final DeferredItem<Item> BEEBEE_BOX = ITEMS.registerSimpleItem("beebee_box");
    public static final DeferredItem<Item> BEEBEE_BRILLIANT = ITEMS.registerSimpleItem("beebee_brilliant");
    public static final DeferredItem<Item> BEEBEE_CLOCK = ITEMS.registerSimpleItem("beebee_clock");
    public static final DeferredItem<Item> BEEBEE_CROWN = ITEMS.registerSimpleItem("beebee_crown");
    public static final DeferredItem<Item> BEEBEE_DIAMOND = ITEMS.registerSimpleItem("beebee_diamond");
    public static final DeferredItem<Item> BEEBEE_MADA = ITEMS.registerSimpleItem("beebee_mada");
    public static final DeferredItem<Item> BEEBEE_SPIRIT = ITEMS.registerSimpleItem("beebee_spirit");
    public static final DeferredItem<Item> BEEBEE_TIME = ITEMS.registerSimpleItem("beebee_time");
    public static final DeferredItem<Item> BEEBEE_WONG = ITEMS.registerSimpleItem("beebee_wong");
    public static final DeferredItem<Item> BEEBEE_ZHIZHEN = ITEMS.registerSimpleItem("beebee_zhizhen");
    public static final DeferredItem<Item> BEEBEE_COPPER = ITEMS.registerSimpleItem("beebee_copper");
    public static final DeferredItem<Item> BEEBEE_CROWN_SHARD = ITEMS.registerSimpleItem("beebee_crown_shard");
    public static final DeferredItem<Item> BEEBEE_DL_INGOT = ITEMS.registerSimpleItem("beebee_dl_ingot");
    public static final DeferredItem<Item> BEEBEE_GOLD = ITEMS.registerSimpleItem("beebee_gold");
    public static final DeferredItem<Item> BEEBEE_INGOT = ITEMS.registerSimpleItem("beebee_ingot");
    public static final DeferredItem<Item> BEEBEE_NUGGET = ITEMS.registerSimpleItem("beebee_nugget");
    public static final DeferredItem<Item> BEEBEE_RGB_INGOT = ITEMS.registerSimpleItem("beebee_rgb_ingot");
    public static final DeferredItem<Item> BEEBEE_SILVER = ITEMS.registerSimpleItem("beebee_silver");
    public static final DeferredItem<Item> BEEBEE_HEARTS = ITEMS.registerSimpleItem("beebee_hearts");
    public static final DeferredItem<Item> BEEBEE_LIGHT = ITEMS.registerSimpleItem("beebee_light");
    public static final DeferredItem<Item> BEEBEE_BOOK = ITEMS.registerSimpleItem("beebee_book");
    public static final DeferredItem<Item> BEE_WINGS = ITEMS.registerSimpleItem("bee_wings");

    //    WASTE
    public static final DeferredItem<Item> WASTE_GEM = ITEMS.registerSimpleItem("waste_gem");
    /**
     * Plain items again. The holder field is what other code refers to, while the string is what
     * saves, recipes and assets refer to.
     */
    public static final DeferredItem<Item> WASTE_GENE = ITEMS.registerSimpleItem("waste_gene");
    public static final DeferredItem<Item> WASTE_INGOT = ITEMS.registerSimpleItem("waste_ingot");
    public static final DeferredItem<Item> WASTE_NUGGET = ITEMS.registerSimpleItem("waste_nugget");
    public static final DeferredItem<Item> WASTE_SHARD = ITEMS.registerSimpleItem("waste_shard");
    public static final DeferredItem<Item> WASTE_TEM = ITEMS.registerSimpleItem("waste_tem");
    public static final DeferredItem<Item> WASTE_TIME = ITEMS.registerSimpleItem("waste_time");
    public static final DeferredItem<Item> WASTE_WING = ITEMS.registerSimpleItem("waste_wing");
    public static final DeferredItem<Item> MOLD_WCROWN = ITEMS.registerSimpleItem("mold_wcrown");
    public static final DeferredItem<Item> WASTE_BLACKHOLE = ITEMS.registerSimpleItem("waste_blackhole");
    public static final DeferredItem<Item> WASTE_BOTTLE = ITEMS.registerSimpleItem("waste_bottle");
    public static final DeferredItem<Item> WASTE_CHIP = ITEMS.registerSimpleItem("waste_chip");
    public static final DeferredItem<Item> WASTE_CROWN = ITEMS.registerSimpleItem("waste_crown");
    public static final DeferredItem<Item> WASTE_EGG = ITEMS.registerSimpleItem("waste_egg");

    //    ULTIMATE
    public static final DeferredItem<Item> ROYAL_INGOT = ITEMS.registerSimpleItem("royal_ingot");
    /**
     * Another block of plain, default-property items.
     */
    public static final DeferredItem<Item> ULTIMATE_BLACK_HOLE = ITEMS.registerSimpleItem("ultimate_black_hole");
    public static final DeferredItem<Item> ULTIMATE_CHIP = ITEMS.registerSimpleItem("ultimate_chip");
    public static final DeferredItem<Item> ULTIMATE_CROWN = ITEMS.registerSimpleItem("ultimate_crown");
    public static final DeferredItem<Item> ULTIMATE_DIAMOND = ITEMS.registerSimpleItem("ultimate_diamond");
    public static final DeferredItem<Item> ULTIMATE_GUNPOWDER = ITEMS.registerSimpleItem("ultimate_gunpowder");
    public static final DeferredItem<Item> ULTIMATE_LAMP = ITEMS.registerSimpleItem("ultimate_lamp");
    public static final DeferredItem<Item> ULTIMATE_POWER = ITEMS.registerSimpleItem("ultimate_power");
    public static final DeferredItem<Item> ULTIMATE_SPIRIT = ITEMS.registerSimpleItem("ultimate_spirit");
    public static final DeferredItem<Item> ULTIMATE_STING = ITEMS.registerSimpleItem("ultimate_sting");
    public static final DeferredItem<Item> ULTIMATE_TIME = ITEMS.registerSimpleItem("ultimate_time");
    public static final DeferredItem<Item> UNCHARGED_POWER = ITEMS.registerSimpleItem("uncharged_power");
    public static final DeferredItem<Item> ANTI_DUST = ITEMS.registerSimpleItem("anti_dust");

    //    ESSENCES AND CUBES
    public static final DeferredItem<Item> ESSENCE_HONEY_OMEGA = ITEMS.registerSimpleItem("essence_honey_omega");
    /**
     * Plain items; the numbered suffixes are separate registry names with no relation between them
     * in this class.
     */
    public static final DeferredItem<Item> ESSENCE_HONEY_T2 = ITEMS.registerSimpleItem("essence_honey_t2");
    public static final DeferredItem<Item> ESSENCE_HONEY_T3 = ITEMS.registerSimpleItem("essence_honey_t3");
    public static final DeferredItem<Item> ESSENCE_HONEY_T4 = ITEMS.registerSimpleItem("essence_honey_t4");
    public static final DeferredItem<Item> ESSENCE_HONEY_T5 = ITEMS.registerSimpleItem("essence_honey_t5");
    public static final DeferredItem<Item> ESSENCE_HONEY_T6 = ITEMS.registerSimpleItem("essence_honey_t6");
    public static final DeferredItem<Item> WANDBASE = ITEMS.registerSimpleItem("wandbase");
    public static final DeferredItem<Item> VIO_CUBE = ITEMS.registerSimpleItem("vio_cube");
    public static final DeferredItem<Item> AKA_CUBE = ITEMS.registerSimpleItem("aka_cube");
    public static final DeferredItem<Item> AZUR_CUBE = ITEMS.registerSimpleItem("azur_cube");
    public static final DeferredItem<Item> BEE_CUBE = ITEMS.registerSimpleItem("bee_cube");
    public static final DeferredItem<Item> LEMON_CUBE = ITEMS.registerSimpleItem("lemon_cube");
    public static final DeferredItem<Item> LIME_CUBE = ITEMS.registerSimpleItem("lime_cube");

    //    ELECTROPE
    public static final DeferredItem<Item> RAW_ELECTROPE = ITEMS.registerSimpleItem("raw_electrope");
    /**
     * Plain material items with default properties.
     */
    public static final DeferredItem<Item> ELECTROPE_INGOT = ITEMS.registerSimpleItem("electrope_ingot");

    //    COSMO AND STAR
    public static final DeferredItem<Item> COSMO_CROWN = ITEMS.registerSimpleItem("cosmo_crown");
    /**
     * Plain items; none of the COSMO entries here is tied to the COSMO tool tier, which only the
     * tools below use.
     */
    public static final DeferredItem<Item> COSMO_CROWN_SHARD = ITEMS.registerSimpleItem("cosmo_crown_shard");
    public static final DeferredItem<Item> COSMO_INGOT = ITEMS.registerSimpleItem("cosmo_ingot");
    public static final DeferredItem<Item> COSMO_NUGGET = ITEMS.registerSimpleItem("cosmo_nugget");
    public static final DeferredItem<Item> COSMO_STING = ITEMS.registerSimpleItem("cosmo_sting");
    public static final DeferredItem<Item> COSMO_CARROT = ITEMS.registerSimpleItem("cosmo_carrot");
    public static final DeferredItem<Item> COSMO_CHIP = ITEMS.registerSimpleItem("cosmo_chip");
    public static final DeferredItem<Item> COSMO_POWER = ITEMS.registerSimpleItem("cosmo_power");
    public static final DeferredItem<Item> COSMO_PULSE = ITEMS.registerSimpleItem("cosmo_pulse");
    public static final DeferredItem<Item> COSMO_BOTTLE = ITEMS.registerSimpleItem("cosmo_bottle");
    public static final DeferredItem<Item> STAR_DUST = ITEMS.registerSimpleItem("star_dust");
    public static final DeferredItem<Item> STAR_INGOT = ITEMS.registerSimpleItem("star_ingot");
    public static final DeferredItem<Item> STAR_NUGGET = ITEMS.registerSimpleItem("star_nugget");
    public static final DeferredItem<Item> RAW_STAR = ITEMS.registerSimpleItem("raw_star");
    public static final DeferredItem<Item> COSMO_STAR = ITEMS.registerSimpleItem("cosmo_star");

    //    TOOLS
    /**
     * The hammer and the sting sword are the COSMO tier's tools; its repair ingredient is the
     * cosmo ingot. The hammer also loses one point per anvil it drops, see BeebeeHammerItem.
     */
    public static final DeferredItem<Item> BEEBEE_HAMMER = ITEMS.register(
            "beebee_hammer", () -> new BeebeeHammerItem(ModToolTiers.COSMO, 1, -2.8F, new Item.Properties())
    );
    /**
     * Both COSMO tools share ModToolTiers.COSMO, so changing that tier changes this sword and the
     * hammer together. The attack speed modifier -2.4 is added to the player's base speed of 4.0,
     * giving 1.6 swings a second. The damage bonus 3 adds to the tier's own bonus.
     */
    public static final DeferredItem<Item> BEEBEE_POISON_STING_SWORD = ITEMS.register(
            "beebee_poison_sting_sword", () -> new SwordItem(ModToolTiers.COSMO,
                    new Item.Properties().attributes(SwordItem.createAttributes(ModToolTiers.COSMO, 3, -2.4F)))
    );
    /**
     * ElectropeSwordItem and QueensPowerItem set their own rarity, stack size and attributes, so
     * they get plain properties here.
     */
    public static final DeferredItem<Item> ELECTROPE_SWORD = ITEMS.register(
            "electrope_sword", () -> new ElectropeSwordItem(new Item.Properties())
    );
    /**
     * Mines everything in the beebeeblock:mineable/paxel tag at ELECTROPE tier speed.
     */
    public static final DeferredItem<Item> ELECTROPE_PAXEL = ITEMS.register(
            "electrope_paxel", () -> new AllPaxelItem(ModToolTiers.ELECTROPE, ModBlockTags.MINEABLE_WITH_PAXEL,
                    new Item.Properties().attributes(DiggerItem.createAttributes(ModToolTiers.ELECTROPE, 1.0F, -2.8F)))
    );
    /**
     * The ids in Config.QUEENS_POWER_EXECUTION_LOOT_WHITELIST decide which entities this item's
     * execution handles by dropping their loot.
     */
    public static final DeferredItem<Item> QUEENS_POWER = ITEMS.register(
            "queens_power", () -> new QueensPowerItem(new Item.Properties())
    );

    //    FUNCTIONAL
    /**
     * These keep their state on the stack (coin counts, charge, coating), so they do not stack.
     */
    public static final DeferredItem<Item> BEEBEE_BAG = ITEMS.register(
            "beebee_bag", () -> new BeebeeBagItem(new Item.Properties().stacksTo(1))
    );
    /**
     * The supplier form builds the item only when the registry event fires, so the constructor may
     * rely on other registered content existing by then.
     */
    public static final DeferredItem<Item> ELECTROPE_WAND = ITEMS.register(
            "electrope_wand", () -> new ElectropeWandItem(new Item.Properties().stacksTo(1))
    );
    /**
     * Each strike costs one point, so a badge gives 64 strikes; see GgBadgeItem.damageItem.
     */
    public static final DeferredItem<Item> GG_BADGE = ITEMS.register(
            "gg_badge", () -> new GgBadgeItem(new Item.Properties().durability(64))
    );
    /**
     * The empty dripper takes up one fluid source and becomes HONEY_DRIPPER or ROYAL_DRIPPER; a
     * coated dripper turns back into BEEBEE_DRIPPER after one use on a bee.
     */
    public static final DeferredItem<Item> BEEBEE_DRIPPER = ITEMS.register(
            "beebee_dripper", () -> new BeebeeDripperItem(new Item.Properties().stacksTo(1))
    );
    /**
     * Both coated drippers are the same class, registered twice and told apart only by the
     * boolean: false here, true for ROYAL_DRIPPER.
     */
    public static final DeferredItem<Item> HONEY_DRIPPER = ITEMS.register(
            "honey_dripper", () -> new CoatedDripperItem(new Item.Properties().stacksTo(1), false)
    );
    public static final DeferredItem<Item> ROYAL_DRIPPER = ITEMS.register(
            "royal_dripper", () -> new CoatedDripperItem(new Item.Properties().stacksTo(1), true)
    );

    //    BLOCK ITEMS
    public static final DeferredItem<BlockItem> COSMO_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.COSMO_BLOCK);
    /**
     * registerSimpleBlockItem takes the block holder, uses its registry name and default item
     * properties, and resolves the block only when the item is built. A block with no entry here
     * has no item form.
     */
    public static final DeferredItem<BlockItem> STAR_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.STAR_BLOCK);
    public static final DeferredItem<BlockItem> END_STAR_ORE = ITEMS.registerSimpleBlockItem(ModBlocks.END_STAR_ORE);
    public static final DeferredItem<BlockItem> BEEBEE_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.BEEBEE_BLOCK);
    /**
     * The machine blocks get plain block items too. Nothing in these items carries a machine's
     * stored state, so no such state is kept on the item.
     */
    public static final DeferredItem<BlockItem> HONEYCOMB_GENERATOR = ITEMS.registerSimpleBlockItem(ModBlocks.HONEYCOMB_GENERATOR);
    public static final DeferredItem<BlockItem> COSMIC_CREDIT_INTERFACE = ITEMS.registerSimpleBlockItem(ModBlocks.COSMIC_CREDIT_INTERFACE);
    public static final DeferredItem<BlockItem> STAR_POINT_CHAMBER = ITEMS.registerSimpleBlockItem(ModBlocks.STAR_POINT_CHAMBER);
    public static final DeferredItem<BlockItem> HOLOHIVE_ANCHOR = ITEMS.registerSimpleBlockItem(ModBlocks.HOLOHIVE_ANCHOR);
    public static final DeferredItem<BlockItem> HOLOHIVE_NEO = ITEMS.registerSimpleBlockItem(ModBlocks.HOLOHIVE_NEO);
    public static final DeferredItem<BlockItem> END_COMB_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.END_COMB_BLOCK);
    public static final DeferredItem<BlockItem> NETHER_COMB_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.NETHER_COMB_BLOCK);
    public static final DeferredItem<BlockItem> DEEPSLATE_COMB_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.DEEPSLATE_COMB_BLOCK);
    public static final DeferredItem<BlockItem> SCULK_COMB_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.SCULK_COMB_BLOCK);
    public static final DeferredItem<BlockItem> STONE_COMB_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.STONE_COMB_BLOCK);
    public static final DeferredItem<BlockItem> BLUE_COMB_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.BLUE_COMB_BLOCK);
    public static final DeferredItem<BlockItem> DIRT_COMB_BLOCK = ITEMS.registerSimpleBlockItem(ModBlocks.DIRT_COMB_BLOCK);

    /**
     * Prevents instantiation.
     */
    private ModItems() {
    }

    /**
     * Call this once with the mod event bus during mod construction, after ModBlocks.register.
     */
    public static void register(IEventBus eventBus) {
        // A deferred register can be attached to only one bus; a second call throws, so this runs
        // once.
        ITEMS.register(eventBus);
    }
}
