// Stand-in for NeoForge's BlockCapability: a named capability of blocks, answered by the providers
// registered per block entity type (see RegisterCapabilitiesEvent). Level.getCapability calls getCapability.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    private final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new HashMap<>();

    private BlockCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
    }

    /**
     * Each call makes a new instance and ignores both classes, unlike NeoForge, which keeps one
     * shared instance per name.
     */
    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return new BlockCapability<>(name, typeClass, contextClass);
    }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    public ResourceLocation name() { return name; }

    @SuppressWarnings("unchecked")
    void register(BlockEntityType<?> type, ICapabilityProvider<?, C, T> provider) {
        // A later provider for the same type replaces the earlier one, unlike NeoForge, which asks
        // each provider in turn.
        providers.put(type, (ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    /** The capability of the block entity at pos (be may be passed in), or null. */
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity be, C context) {
        if (be == null) be = level.getBlockEntity(pos);
        if (be == null) return null;
        ICapabilityProvider<BlockEntity, C, T> p = providers.get(be.getType());
        return p == null ? null : p.getCapability(be, context);
    }

    @Override
    public String toString() { return "BlockCapability[" + name + "]"; }
}
