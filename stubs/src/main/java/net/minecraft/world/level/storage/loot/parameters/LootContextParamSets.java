// Stand-in for Minecraft's LootContextParamSets: the entity-drop and block-drop sets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSets {
    public static final LootContextParamSet ENTITY = new LootContextParamSet(
            Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE),
            Set.of(LootContextParams.ATTACKING_ENTITY, LootContextParams.DIRECT_ATTACKING_ENTITY, LootContextParams.LAST_DAMAGE_PLAYER));
    /**
     * Unlike the game's block set, this allows no block entity or explosion radius.
     */
    public static final LootContextParamSet BLOCK = new LootContextParamSet(
            Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL), Set.of(LootContextParams.THIS_ENTITY));
}
