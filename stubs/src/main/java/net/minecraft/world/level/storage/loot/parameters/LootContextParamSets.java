// Stand-in for Minecraft's LootContextParamSets: the entity-drop and block-drop sets, and their names.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Map;
import java.util.Set;

public class LootContextParamSets {
    public static final LootContextParamSet ENTITY = new LootContextParamSet(
            Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE),
            Set.of(LootContextParams.ATTACKING_ENTITY, LootContextParams.DIRECT_ATTACKING_ENTITY, LootContextParams.LAST_DAMAGE_PLAYER));
    public static final LootContextParamSet BLOCK = new LootContextParamSet(
            Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL), Set.of(LootContextParams.THIS_ENTITY));
    /** The loot table "type" of each set. */
    public static final Map<LootContextParamSet, String> NAMES = Map.of(ENTITY, "minecraft:entity", BLOCK, "minecraft:block");
}
