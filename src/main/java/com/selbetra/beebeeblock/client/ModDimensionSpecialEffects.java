/*
 * Registers the client-side rendering effects for the holo_hive dimension. When the client fires
 * RegisterDimensionSpecialEffectsEvent, it pairs the beebeeblock:holo_hive effects id with a
 * HoloHiveDimensionEffects instance.
 */
package com.selbetra.beebeeblock.client;

import com.selbetra.beebeeblock.client.world.HoloHiveDimensionEffects;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent;

@EventBusSubscriber(modid = "beebeeblock", value = Dist.CLIENT)
public final class ModDimensionSpecialEffects {
    /**
     * This id has to match the effects value named in the dimension type's data for these effects
     * to be applied.
     */
    private static final ResourceLocation HOLO_HIVE_EFFECTS = ResourceLocation.fromNamespaceAndPath(
            "beebeeblock",
            "holo_hive"
    );

    private ModDimensionSpecialEffects() {
    }

    @SubscribeEvent
    public static void registerDimensionSpecialEffects(RegisterDimensionSpecialEffectsEvent event) {
        event.register(HOLO_HIVE_EFFECTS, new HoloHiveDimensionEffects());
    }
}
