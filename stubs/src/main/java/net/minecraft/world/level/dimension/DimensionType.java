// Stand-in for Minecraft's DimensionType: the fixed properties of a kind of dimension, read from a
// data pack's dimension_type JSON. min_y, height and logical_height are required; the other fields the
// stand-in keeps are optional here, and fields it has no use for are ignored.
package net.minecraft.world.level.dimension;

import java.util.Map;
import java.util.OptionalLong;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft's DimensionType also carries fields such as ultrawarm, natural, bed_works and
 * infiniburn, and this stub has none of them.
 */
public record DimensionType(OptionalLong fixedTime, boolean hasSkyLight, boolean hasCeiling, double coordinateScale,
                            int minY, int height, int logicalHeight, ResourceLocation effectsLocation, float ambientLight) {
    public static final ResourceLocation OVERWORLD_EFFECTS = ResourceLocation.withDefaultNamespace("overworld");
    public static final Codec<DimensionType> DIRECT_CODEC = MapCodec.of(DimensionType::read, DimensionType::write).codec();
    public static final Codec<Holder<DimensionType>> CODEC = RegistryFileCodec.create(Registries.DIMENSION_TYPE, DIRECT_CODEC);

    public DimensionType {
        if (height < 16 || height % 16 != 0 || minY % 16 != 0 || logicalHeight > height)
            throw new IllegalArgumentException("Invalid dimension height: min_y " + minY + ", height " + height + ", logical_height " + logicalHeight);
    }

    public boolean hasFixedTime() { return fixedTime.isPresent(); }

    private static DataResult<DimensionType> read(Map<String, Object> m) {
        try {
            // has_skylight, has_ceiling, coordinate_scale and ambient_light fall back to defaults
            // here, where Minecraft's codec requires them; coordinate_scale also gets no range
            // check.
            return DataResult.success(new DimensionType(
                    Codec.LONG.optionalFieldOf("fixed_time").read(m).getOrThrow().map(OptionalLong::of).orElse(OptionalLong.empty()),
                    Codec.BOOL.optionalFieldOf("has_skylight", true).read(m).getOrThrow(),
                    Codec.BOOL.optionalFieldOf("has_ceiling", false).read(m).getOrThrow(),
                    Codec.DOUBLE.optionalFieldOf("coordinate_scale", 1.0).read(m).getOrThrow(),
                    Codec.INT.fieldOf("min_y").read(m).getOrThrow(),
                    Codec.INT.fieldOf("height").read(m).getOrThrow(),
                    Codec.INT.fieldOf("logical_height").read(m).getOrThrow(),
                    ResourceLocation.CODEC.optionalFieldOf("effects", OVERWORLD_EFFECTS).read(m).getOrThrow(),
                    Codec.FLOAT.optionalFieldOf("ambient_light", 0.0F).read(m).getOrThrow()));
        } catch (IllegalStateException | IllegalArgumentException e) {
            return DataResult.error(e::getMessage);
        }
    }

    private static DataResult<Void> write(DimensionType t, Map<String, Object> out) {
        t.fixedTime.ifPresent(time -> out.put("fixed_time", time));
        out.put("has_skylight", t.hasSkyLight);
        out.put("has_ceiling", t.hasCeiling);
        out.put("coordinate_scale", t.coordinateScale);
        out.put("min_y", t.minY);
        out.put("height", t.height);
        out.put("logical_height", t.logicalHeight);
        out.put("effects", t.effectsLocation.toString());
        out.put("ambient_light", t.ambientLight);
        return DataResult.success(null);
    }
}
