/*
 * Render type of the small bee nest that NeoHiveRenderer projects above a neo hive gate. The nest's
 * block model quads are drawn from the given atlas as a translucent, self-lit hologram, so the
 * alpha and full-bright light the renderer passes with each quad show as they are.
 */
package com.selbetra.beebeeblock.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class NeoHiveLayer {
    private NeoHiveLayer() {
    }

    public static RenderType projection(ResourceLocation atlas) {
        return RenderType.entityTranslucentEmissive(atlas, false);
    }
}
