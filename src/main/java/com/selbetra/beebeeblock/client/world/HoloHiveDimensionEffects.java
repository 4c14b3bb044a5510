/*
 * Sets how the custom dimension's sky and fog render on the client. Fog darkens with brightness
 * but keeps a slight blue cast, and no position is ever treated as foggy.
 */
package com.selbetra.beebeeblock.client.world;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;

public final class HoloHiveDimensionEffects extends DimensionSpecialEffects {
    public HoloHiveDimensionEffects() {
        // The arguments give no cloud layer (NaN height), a ground, the normal sky, and no forced
        // bright lightmap or constant ambient light.
        super(Float.NaN, true, SkyType.NORMAL, false, false);
    }

    @Override
    public Vec3 getBrightnessDependentFogColor(Vec3 fogColor, float brightness) {
        // At brightness 0 the fog colour is scaled by 0.06, 0.06, 0.09 (bluish at night). At
        // brightness 1 every channel is scaled by 1.0.
        float redAndGreen = brightness * 0.94F + 0.06F;
        float blue = brightness * 0.91F + 0.09F;
        return fogColor.multiply(redAndGreen, redAndGreen, blue);
    }

    @Override
    public boolean isFoggyAt(int x, int y) {
        return false;
    }
}
