// Stand-in for Minecraft's MobEffects: the effects the mod applies.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect GLOWING = new MobEffect("glowing");
}
