// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Nine sounds only, none registered in a sound registry as Minecraft's are.
 */
public class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
    public static final SoundEvent BEACON_POWER_SELECT = of("block.beacon.power_select");
    public static final SoundEvent BEEHIVE_ENTER = of("block.beehive.enter");
    public static final SoundEvent BELL_BLOCK = of("block.bell.use");
    public static final SoundEvent ENDERMAN_TELEPORT = of("entity.enderman.teleport");
    public static final SoundEvent GENERIC_EXPLODE = of("entity.generic.explode");
    public static final SoundEvent ITEM_PICKUP = of("entity.item.pickup");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = of("entity.lightning_bolt.thunder");
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = of("block.respawn_anchor.charge");

    private static SoundEvent of(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
