/*
 * Client-only entry point that installs two client callbacks into HoloHiveEditorNetwork when the
 * mod is constructed, registers a config screen factory, and logs a greeting on client setup. The
 * first callback takes an owner, turns it into a neo-hive level key and adds that key to the live
 * connection's level set. The second opens HoloHiveTemplateScreen. Both are installed in the
 * constructor, before client setup runs.
 */
package com.selbetra.beebeeblock;

import com.selbetra.beebeeblock.client.ModClientScreens;
import com.selbetra.beebeeblock.client.screen.HoloHiveTemplateScreen;
import com.selbetra.beebeeblock.network.HoloHiveEditorNetwork;
import com.selbetra.beebeeblock.world.neo.NeoHiveWorlds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "beebeeblock", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "beebeeblock", value = Dist.CLIENT)
public class BeebeeBlockCoreClient {
    public BeebeeBlockCoreClient(ModContainer container) {
        HoloHiveEditorNetwork.setClientLevelAdded(owner -> {
            ClientPacketListener connection = Minecraft.getInstance().getConnection();
            // With no active connection, such as on the title screen, the owner's key is dropped
            // and nothing is recorded.
            if (connection != null) {
                connection.levels().add(NeoHiveWorlds.key(owner));
            }
        });
        HoloHiveEditorNetwork.setClientOpener(HoloHiveTemplateScreen::open);
        // Lets NeoForge's Configuration button on the Mods screen edit this mod's config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        container.getEventBus().addListener(ModClientScreens::registerScreens);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        BeebeeBlockCore.LOGGER.info("HELLO FROM CLIENT SETUP");
        BeebeeBlockCore.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
