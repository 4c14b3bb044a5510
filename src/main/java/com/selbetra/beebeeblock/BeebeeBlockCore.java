/*
 * The mod's common entry point. FML constructs it with the mod event bus and the mod's container.
 * It attaches every deferred register to the mod bus (blocks first, since block entity types and
 * block items read the blocks), hooks capability and payload registration, reloads the star point
 * rules with the server's data (then sends them to the players), ticks the hammer anvils of each
 * server level, ticks meteor drops once a second, carries a player's meteor drop setting over to
 * the respawned player, registers the two config specs: Config as COMMON and NeoHiveConfig as SERVER, and
 * adds the data generators on GatherDataEvent.
 */
package com.selbetra.beebeeblock;

import com.selbetra.beebeeblock.block.ModBlocks;
import com.selbetra.beebeeblock.block.entity.ModBlockCapabilities;
import com.selbetra.beebeeblock.block.entity.ModBlockEntities;
import com.selbetra.beebeeblock.datagen.ModBlockLootSubProvider;
import com.selbetra.beebeeblock.datagen.ModBlockStateProvider;
import com.selbetra.beebeeblock.hammer.BeebeeHammerAnvilManager;
import com.selbetra.beebeeblock.item.ModCreativeModeTabs;
import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.menu.ModMenus;
import com.selbetra.beebeeblock.meteor.MeteorDropData;
import com.selbetra.beebeeblock.meteor.MeteorDropManager;
import com.selbetra.beebeeblock.network.ModPayloads;
import com.selbetra.beebeeblock.recipe.ModRecipeSerializers;
import com.selbetra.beebeeblock.recipe.ModRecipeTypes;
import com.selbetra.beebeeblock.starpoint.StarPointRuleManager;
import com.selbetra.beebeeblock.starpoint.StarPointRuleSyncHelper;
import com.selbetra.beebeeblock.world.levelgen.ModChunkGenerators;
import com.selbetra.beebeeblock.world.levelgen.ModConfiguredFeatures;
import com.selbetra.beebeeblock.world.levelgen.ModPlacedFeatures;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * FML creates exactly one instance of this class during mod loading, and the constructor is the
 * only place where the mod wires itself into both buses. Everything below only registers holders
 * and listeners; no block, item or config value exists yet when it runs.
 */
@Mod(BeebeeBlockCore.MODID)
public class BeebeeBlockCore {
    /**
     * The same id is the namespace that DatapackBuiltinEntriesProvider writes in gatherData.
     * ModItems.ITEMS spells out the same string literally, so changing one without the other would
     * split the mod's registry names across two namespaces.
     */
    public static final String MODID = "beebeeblock";
    /**
     * One shared logger, named after the mod id, that any class can reach as
     * BeebeeBlockCore.LOGGER.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * Each register call only attaches a deferred register to the mod bus. Its entries are created
     * later, when the bus fires the registry events, so no holder's get() may be called inside
     * this constructor.
     */
    public BeebeeBlockCore(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenus.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModRecipeSerializers.register(modEventBus);
        ModRecipeTypes.register(modEventBus);
        ModChunkGenerators.register(modEventBus);

        // Capability, payload and data generation registration are mod-bus events, so these three
        // listeners go on modEventBus. Reloads, ticks and player cloning are game events, so the
        // four below go on NeoForge.EVENT_BUS.
        modEventBus.addListener(ModBlockCapabilities::registerCapabilities);
        modEventBus.addListener(ModPayloads::register);
        // GatherDataEvent only fires during a data generation run, so in normal play this listener
        // stays idle.
        modEventBus.addListener(BeebeeBlockCore::gatherData);
        // AddReloadListenerEvent fires each time the server loads its data, including /reload, so
        // the star point rules follow datapack changes without a restart.
        NeoForge.EVENT_BUS.addListener(BeebeeBlockCore::addReloadListeners);
        NeoForge.EVENT_BUS.addListener(BeebeeBlockCore::tickHammerAnvils);
        NeoForge.EVENT_BUS.addListener(BeebeeBlockCore::tickMeteorDrops);
        NeoForge.EVENT_BUS.addListener(BeebeeBlockCore::copyMeteorDropData);

        // The COMMON spec is loaded at startup on both sides. The SERVER spec is loaded per world
        // when a server starts, so NeoHiveConfig values cannot be read before that.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modContainer.registerConfig(ModConfig.Type.SERVER, NeoHiveConfig.SPEC);
    }

    /**
     * Passing true to each addProvider makes every provider run in a data run, with both client
     * assets and server data written to the same pack output.
     */
    private static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        // Set.of() names no loot tables that must exist. The single sub-provider builds block loot
        // tables with the BLOCK context parameters, and it reaches the registries through the
        // lookup provider.
        generator.addProvider(true, new LootTableProvider(output, Set.of(), List.of(new LootTableProvider.SubProviderEntry(
                ModBlockLootSubProvider::new, LootContextParamSets.BLOCK)), event.getLookupProvider()));
        // The existing file helper lets the block state provider check that referenced textures
        // and parent models are present instead of writing dangling references.
        generator.addProvider(true, new ModBlockStateProvider(output, event.getExistingFileHelper()));
        // Placed features refer to configured features, so both bootstraps go into the same
        // RegistrySetBuilder for those references to resolve. Set.of(MODID) limits the written
        // JSON to entries in this mod's namespace.
        generator.addProvider(true, new DatapackBuiltinEntriesProvider(output, event.getLookupProvider(), new RegistrySetBuilder()
                .add(Registries.CONFIGURED_FEATURE, ModConfiguredFeatures::bootstrap)
                .add(Registries.PLACED_FEATURE, ModPlacedFeatures::bootstrap), Set.of(MODID)));
    }

    private static void addReloadListeners(AddReloadListenerEvent event) {
        event.addListener((ResourceManagerReloadListener) resourceManager -> {
            // The rules are parsed before the sync, so players always receive the freshly loaded
            // set rather than the previous one.
            StarPointRuleManager.reload(resourceManager);
            StarPointRuleSyncHelper.syncToAll();
        });
    }

    private static void tickHammerAnvils(LevelTickEvent.Post event) {
        // The Post event fires for client levels too. The instanceof check runs the anvil manager
        // only for server levels, once per level per tick, after that level has ticked.
        if (event.getLevel() instanceof ServerLevel level) {
            BeebeeHammerAnvilManager.tick(level);
        }
    }

    private static void tickMeteorDrops(ServerTickEvent.Post event) {
        // The tick count rises by one per server tick. At the usual 20 ticks a second, the modulo
        // runs the meteor manager once per second, at counts 0, 20, 40 and so on.
        if (event.getServer().getTickCount() % 20 == 0) {
            MeteorDropManager.tick(event.getServer());
        }
    }

    private static void copyMeteorDropData(PlayerEvent.Clone event) {
        // Clone fires both on respawn and when a player comes back from the End. Both players must
        // be server players before MeteorDropData moves the setting from the old entity to the new
        // one.
        if (event.getOriginal() instanceof ServerPlayer original && event.getEntity() instanceof ServerPlayer player) {
            MeteorDropData.copyEnabledAndResetProgress(original, player);
        }
    }
}
