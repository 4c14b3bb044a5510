/*
 * Registers the mod's one creative tab and fills it with the mod's items. The tab lives in a
 * DeferredRegister, so it exists only after register hands that register to the mod event bus. The
 * displayItems lambda then lists each entry, and the order of its accept calls is the order shown
 * in the tab.
 */
package com.selbetra.beebeeblock.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
	/**
	 * Entries go under the beebeeblock namespace, so the tab id becomes
	 * beebeeblock:beebeeblock_tab.
	 */
	public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
			DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "beebeeblock");

	/**
	 * The icon lambda defers ModItems.BEEBEE_CROWN.get() until the icon is first needed.
	 */
	public static final Supplier<CreativeModeTab> BEEBEEBLOCK_TAB = CREATIVE_MODE_TABS.register("beebeeblock_tab",
			() -> CreativeModeTab.builder()
			.icon(() -> new ItemStack(ModItems.BEEBEE_CROWN.get()))
			.title(Component.translatable("itemGroup.beebeeblock_tab"))
			.displayItems((itemDisplayParameters, output) -> {output.accept(ModItems.DENCE_GCOMB);
				// The display parameters are ignored, so the contents do not change with enabled
				// features or operator status. Registering an item in ModItems does not place it
				// here. It needs its own accept call at the spot where it should show.
				output.accept(ModItems.DIRT_COMB);
				output.accept(ModItems.END_EAT);
				output.accept(ModItems.ENDER_COMB);
				output.accept(ModItems.LAVA_EAT);
				output.accept(ModItems.MOSS_COMB);
				output.accept(ModItems.NETHER_COMB);
				output.accept(ModItems.Q_TREAT);
				output.accept(ModItems.SAND_COMB);
				output.accept(ModItems.SEA_COMB);
				output.accept(ModItems.SHALI_COMB);
				output.accept(ModItems.WASTE_EAT);
				output.accept(ModItems.ANTI_EAT);
				output.accept(ModItems.BLUE_COMB);
				output.accept(ModItems.DARK_COMB);
				output.accept(ModItems.DEEP_COMB);
				output.accept(ModItems.DENCE_ACOMB);
				// Each item may be added only once, because vanilla's tab builder throws if the
				// same stack is accepted twice. Check this list before adding an entry.
				output.accept(ModItems.BEEBEE_BLACK_HOLE);
				output.accept(ModItems.BEEBEE_BLAZE);
				output.accept(ModItems.BEEBEE_BOTTLE);
				output.accept(ModItems.BEEBEE_BOX);
				output.accept(ModItems.BEEBEE_BRILLIANT);
				output.accept(ModItems.BEEBEE_CLOCK);
				output.accept(ModItems.BEEBEE_CROWN);
				output.accept(ModItems.BEEBEE_DIAMOND);
				output.accept(ModItems.BEEBEE_MADA);
				output.accept(ModItems.BEEBEE_POISON_STING_SWORD);
				output.accept(ModItems.BEEBEE_SPIRIT);
				output.accept(ModItems.BEEBEE_TIME);
				output.accept(ModItems.BEEBEE_WONG);
				output.accept(ModItems.BEEBEE_ZHIZHEN);
				output.accept(ModItems.BEEBEE_COPPER);
				// BEEBEE_CROWN_SHARD is also the repair ingredient of the QUEENS_POWER tool tier.
				output.accept(ModItems.BEEBEE_CROWN_SHARD);
				output.accept(ModItems.BEEBEE_DL_INGOT);
				output.accept(ModItems.BEEBEE_GOLD);
				output.accept(ModItems.BEEBEE_INGOT);
				output.accept(ModItems.BEEBEE_NUGGET);
				output.accept(ModItems.BEEBEE_RGB_INGOT);
				output.accept(ModItems.BEEBEE_SILVER);
				output.accept(ModItems.WASTE_GEM);
				output.accept(ModItems.WASTE_GENE);
				output.accept(ModItems.WASTE_INGOT);
				output.accept(ModItems.WASTE_NUGGET);
				output.accept(ModItems.WASTE_SHARD);
				output.accept(ModItems.WASTE_TEM);
				output.accept(ModItems.WASTE_TIME);
				output.accept(ModItems.WASTE_WING);
				output.accept(ModItems.MOLD_WCROWN);
				output.accept(ModItems.WASTE_BLACKHOLE);
				output.accept(ModItems.WASTE_BOTTLE);
				output.accept(ModItems.WASTE_CHIP);
				output.accept(ModItems.WASTE_CROWN);
				output.accept(ModItems.WASTE_EGG);
				output.accept(ModItems.ROYAL_INGOT);
				output.accept(ModItems.ULTIMATE_BLACK_HOLE);
				output.accept(ModItems.ULTIMATE_CHIP);
				output.accept(ModItems.ULTIMATE_CROWN);
				output.accept(ModItems.ULTIMATE_DIAMOND);
				output.accept(ModItems.ULTIMATE_GUNPOWDER);
				output.accept(ModItems.ULTIMATE_LAMP);
				output.accept(ModItems.ULTIMATE_POWER);
				output.accept(ModItems.ULTIMATE_SPIRIT);
				output.accept(ModItems.ULTIMATE_STING);
				output.accept(ModItems.ULTIMATE_TIME);
				output.accept(ModItems.UNCHARGED_POWER);
				output.accept(ModItems.ANTI_DUST);
				output.accept(ModItems.BEE_WINGS);
				output.accept(ModItems.BEEBEE_BOOK);
				// OMEGA is listed before T2 to T6, so it shows first among the essence honeys.
				output.accept(ModItems.ESSENCE_HONEY_OMEGA);
				output.accept(ModItems.ESSENCE_HONEY_T2);
				output.accept(ModItems.ESSENCE_HONEY_T3);
				output.accept(ModItems.ESSENCE_HONEY_T4);
				output.accept(ModItems.ESSENCE_HONEY_T5);
				output.accept(ModItems.ESSENCE_HONEY_T6);
				output.accept(ModItems.WANDBASE);
				output.accept(ModItems.VIO_CUBE);
				output.accept(ModItems.AKA_CUBE);
				output.accept(ModItems.AZUR_CUBE);
				output.accept(ModItems.BEE_CUBE);
				output.accept(ModItems.LEMON_CUBE);
				output.accept(ModItems.LIME_CUBE);
				output.accept(ModItems.GG_BADGE);
				// RAW_ELECTROPE, not the ELECTROPE_INGOT listed next, is the repair ingredient of
				// the ELECTROPE tier.
				output.accept(ModItems.RAW_ELECTROPE);
				output.accept(ModItems.ELECTROPE_INGOT);
				output.accept(ModItems.ELECTROPE_PAXEL);
				output.accept(ModItems.ELECTROPE_SWORD);
				// ELECTROPE_WAND is also the JEI category icon and transmute catalyst.
				output.accept(ModItems.ELECTROPE_WAND);
				output.accept(ModItems.COSMO_CROWN);
				output.accept(ModItems.COSMO_CROWN_SHARD);
				// COSMO_INGOT is also the repair ingredient of the COSMO tool tier.
				output.accept(ModItems.COSMO_INGOT);
				output.accept(ModItems.COSMO_NUGGET);
				output.accept(ModItems.COSMO_STING);
				output.accept(ModItems.COSMO_CARROT);
				output.accept(ModItems.COSMO_CHIP);
				output.accept(ModItems.COSMO_POWER);
				output.accept(ModItems.COSMO_PULSE);
				output.accept(ModItems.STAR_DUST);
				output.accept(ModItems.COSMO_BOTTLE);
				output.accept(ModItems.BEEBEE_BAG);
				output.accept(ModItems.BEEBEE_HEARTS);
				output.accept(ModItems.BEEBEE_LIGHT);
				output.accept(ModItems.BEEBEE_HAMMER);
				output.accept(ModItems.QUEENS_POWER);
				output.accept(ModItems.SUPER_COMB);
				output.accept(ModItems.STAR_INGOT);
				output.accept(ModItems.STAR_NUGGET);
				output.accept(ModItems.RAW_STAR);
				output.accept(ModItems.COSMO_STAR);
				output.accept(ModItems.STAR_BLOCK);
				output.accept(ModItems.END_STAR_ORE);
				output.accept(ModItems.BEEBEE_BLOCK);
				output.accept(ModItems.COSMO_BLOCK);
				output.accept(ModItems.HONEYCOMB_GENERATOR);
				output.accept(ModItems.COSMIC_CREDIT_INTERFACE);
				output.accept(ModItems.STAR_POINT_CHAMBER);
				output.accept(ModItems.HOLOHIVE_ANCHOR);
				output.accept(ModItems.END_COMB_BLOCK);
				output.accept(ModItems.NETHER_COMB_BLOCK);
				output.accept(ModItems.DEEPSLATE_COMB_BLOCK);
				output.accept(ModItems.SCULK_COMB_BLOCK);
				output.accept(ModItems.STONE_COMB_BLOCK);
				output.accept(ModItems.BLUE_COMB_BLOCK);
				// DIRT_COMB_BLOCK is the last entry, so an item appended after it shows at the end
				// of the tab.
				output.accept(ModItems.DIRT_COMB_BLOCK);
			}).build());

	public static void register(IEventBus eventBus) {
		// Call this once with the mod event bus, before registration runs. Until then
		// BEEBEEBLOCK_TAB has nothing to supply.
		CREATIVE_MODE_TABS.register(eventBus);
	}
}
