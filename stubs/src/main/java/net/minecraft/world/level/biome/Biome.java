// Stand-in for Minecraft's Biome: climate, grass colour and the placed features a chunk of it runs.
// Data-pack JSON: temperature, downfall, effects.grass_color (optional) and features (a list of
// per-step lists of placed_feature ids, run in order); other fields are ignored.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class Biome {
    // used when a biome names no grass colour; the stand-in has no colour map to sample
    private static final int DEFAULT_GRASS = 0x7FB238;
    private static final Codec<Holder<PlacedFeature>> FEATURE = RegistryFileCodec.create(Registries.PLACED_FEATURE, null);
    public static final Codec<Biome> DIRECT_CODEC = MapCodec.of(Biome::read, Biome::write).codec();
    public static final Codec<Holder<Biome>> CODEC = RegistryFileCodec.create(Registries.BIOME, DIRECT_CODEC);

    private final float temperature;
    private final float downfall;
    private final Optional<Integer> grassColor;
    private final List<Holder<PlacedFeature>> features;

    public Biome(float temperature, float downfall, Optional<Integer> grassColor, List<Holder<PlacedFeature>> features) {
        this.temperature = temperature;
        this.downfall = downfall;
        this.grassColor = grassColor;
        this.features = List.copyOf(features);
    }

    public int getGrassColor(double x, double z) {
        return grassColor.orElse(DEFAULT_GRASS);
    }

    /** The placed features in the order a chunk runs them. */
    public List<Holder<PlacedFeature>> features() { return features; }

    @SuppressWarnings("unchecked")
    private static DataResult<Biome> read(Map<String, Object> m) {
        try {
            Object effects = m.getOrDefault("effects", Map.of());
            Optional<Integer> grass = effects instanceof Map<?, ?> e
                    ? Codec.INT.optionalFieldOf("grass_color").read((Map<String, Object>) e).getOrThrow() : Optional.empty();
            List<Holder<PlacedFeature>> features = new ArrayList<>();
            for (Object step : m.get("features") instanceof List<?> l ? l : List.of()) {
                for (Object id : step instanceof List<?> ids ? ids : List.of(step)) features.add(FEATURE.read(id).getOrThrow());
            }
            return DataResult.success(new Biome(Codec.FLOAT.optionalFieldOf("temperature", 0.5F).read(m).getOrThrow(),
                    Codec.FLOAT.optionalFieldOf("downfall", 0.5F).read(m).getOrThrow(), grass, features));
        } catch (IllegalStateException e) {
            return DataResult.error(e::getMessage);
        }
    }

    private static DataResult<Void> write(Biome b, Map<String, Object> out) {
        out.put("temperature", b.temperature);
        out.put("downfall", b.downfall);
        out.put("effects", b.grassColor.<Object>map(c -> Map.of("grass_color", c)).orElse(Map.of()));
        return Codec.list(FEATURE).write(b.features).map(f -> {
            out.put("features", List.of(f));
            return null;
        });
    }
}
