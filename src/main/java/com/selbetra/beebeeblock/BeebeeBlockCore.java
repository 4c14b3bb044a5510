/*
 * The mod's common entry point. FML constructs it with the mod event bus and the mod's container.
 * It attaches every deferred register to the mod bus (blocks first, since block entity types and
 * block items read the blocks), hooks capability and payload registration, and registers the two
 * config specs: Config as COMMON and NeoHiveConfig as SERVER.
 */
package com.selbetra.beebeeblock;

import com.selbetra.beebeeblock.block.ModBlocks;
import com.selbetra.beebeeblock.block.entity.ModBlockCapabilities;
import com.selbetra.beebeeblock.block.entity.ModBlockEntities;
import com.selbetra.beebeeblock.item.ModCreativeModeTabs;
import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.menu.ModMenus;
import com.selbetra.beebeeblock.network.ModPayloads;
import com.selbetra.beebeeblock.recipe.ModRecipeSerializers;
import com.selbetra.beebeeblock.recipe.ModRecipeTypes;
import com.selbetra.beebeeblock.world.levelgen.ModChunkGenerators;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(BeebeeBlockCore.MODID)
public class BeebeeBlockCore {
    public static final String MODID = "beebeeblock";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public BeebeeBlockCore(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenus.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModRecipeSerializers.register(modEventBus);
        ModRecipeTypes.register(modEventBus);
        ModChunkGenerators.register(modEventBus);

        modEventBus.addListener(ModBlockCapabilities::registerCapabilities);
        modEventBus.addListener(ModPayloads::register);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modContainer.registerConfig(ModConfig.Type.SERVER, NeoHiveConfig.SPEC);
    }
}
