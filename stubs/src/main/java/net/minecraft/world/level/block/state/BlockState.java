// Stand-in for Minecraft's BlockState: one state of a block. toString/parse give "ns:id[prop=value,...]".
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
    /** Data-pack JSON: {"Name": id, "Properties": {name: value}} (Properties only when the block has any). */
    public static final Codec<BlockState> CODEC = Codec.of(in -> {
        if (!(in instanceof Map<?, ?> m) || !(m.get("Name") instanceof String name)) return DataResult.error(() -> "Not a block state: " + in);
        StringBuilder text = new StringBuilder(name).append('[');
        if (m.get("Properties") instanceof Map<?, ?> p) p.forEach((k, v) -> text.append(k).append('=').append(v).append(','));
        try {
            return DataResult.success(parse(text.append(']').toString()));
        } catch (IllegalArgumentException e) {
            return DataResult.error(e::getMessage);
        }
    }, state -> {
        String[] parts = state.toString().split("[\\[\\]]");
        Map<String, Object> out = new LinkedHashMap<>(Map.of("Name", parts[0]));
        Map<String, Object> properties = new LinkedHashMap<>();
        for (String pair : parts.length > 1 ? parts[1].split(",") : new String[0]) properties.put(pair.split("=")[0], pair.split("=")[1]);
        if (!properties.isEmpty()) out.put("Properties", properties);
        return DataResult.success(out);
    });

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    @Override
    protected BlockState asState() { return this; }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(owner);
        return (id == null ? "unregistered" : id.toString()) + propertiesString();
    }

    /** Parses "ns:id" or "ns:id[prop=value,...]" (unset properties keep their defaults). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BlockState parse(String text) {
        int bracket = text.indexOf('[');
        String id = bracket < 0 ? text.trim() : text.substring(0, bracket).trim();
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
        if (block == null) throw new IllegalArgumentException("Unknown block: " + id);
        BlockState state = block.defaultBlockState();
        if (bracket >= 0) {
            String body = text.substring(bracket + 1, text.lastIndexOf(']'));
            for (String pair : body.split(",")) {
                if (pair.isBlank()) continue;
                String[] kv = pair.split("=", 2);
                Property p = block.getStateDefinition().getProperty(kv[0].trim());
                if (p == null || kv.length < 2) throw new IllegalArgumentException("Unknown property " + pair + " for " + id);
                Object v = p.getValue(kv[1].trim()).orElse(null);
                if (v == null) throw new IllegalArgumentException("Bad value " + pair + " for " + id);
                state = state.setValue(p, (Comparable) v);
            }
        }
        return state;
    }
}
