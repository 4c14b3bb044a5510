// Stand-in for Minecraft's ClientLevel: the level the client player is in; recipes come from the connection.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.WritableLevelData;

public class ClientLevel extends Level {
    private final ClientPacketListener connection;

    public ClientLevel(ClientPacketListener connection, WritableLevelData levelData, ResourceKey<Level> dimension,
                       RegistryAccess registryAccess, Holder<DimensionType> dimensionType) {
        super(levelData, dimension, registryAccess, dimensionType, true);
        this.connection = connection;
    }

    /** The sky and fog effects registered for this dimension type's `effects` id (null when none is). */
    public DimensionSpecialEffects effects() {
        return DimensionSpecialEffects.EFFECTS.get(dimensionType().effectsLocation());
    }

    @Override
    public RecipeManager getRecipeManager() {
        return connection.getRecipeManager();
    }
}
