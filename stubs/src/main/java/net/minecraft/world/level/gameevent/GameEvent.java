// Stand-in for Minecraft's GameEvent: vibration-style events (registered; the stand-in does not dispatch them).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only two of Minecraft's game events exist in this stub.
 */
public record GameEvent(int notificationRadius) {
    public static final Holder.Reference<GameEvent> BLOCK_PLACE = register("block_place");
    public static final Holder.Reference<GameEvent> FLUID_PICKUP = register("fluid_pickup");

    private static Holder.Reference<GameEvent> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        BuiltInRegistries.GAME_EVENT.register(id, new GameEvent(16));
        return BuiltInRegistries.GAME_EVENT.getHolder(id).orElseThrow();
    }
}
