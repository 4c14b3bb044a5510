// Stand-in for Minecraft's DimensionSpecialEffects: a dimension's sky and fog settings; the registered ones by id.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public abstract class DimensionSpecialEffects {
    /** Filled by RegisterDimensionSpecialEffectsEvent. */
    public static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new LinkedHashMap<>();
    private final SkyType skyType;

    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
        // Only the sky type is kept; the game's class also stores the cloud level and the ground,
        // lightmap and ambient-light flags.
        this.skyType = skyType;
    }

    public abstract Vec3 getBrightnessDependentFogColor(Vec3 fogColor, float brightness);

    public abstract boolean isFoggyAt(int x, int y);

    public SkyType skyType() {
        return skyType;
    }

    public enum SkyType {
        NONE, NORMAL, END
    }
}
