// Stand-in for Minecraft's BlockState: one state of a block. toString/parse give "ns:id[prop=value,...]".
package net.minecraft.world.level.block.state;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike Minecraft, whose codec also writes a Properties map and whose toString reads
 * Block{ns:id}[...], this stub's CODEC keeps only the name and decodes to the default state, and
 * toString gives ns:id[...].
 */
public class BlockState extends BlockBehaviour.BlockStateBase {
    // {"Name": id}: the mod names no block properties
    public static final Codec<BlockState> CODEC = BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name")
            .xmap(Block::defaultBlockState, BlockState::getBlock).codec();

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
