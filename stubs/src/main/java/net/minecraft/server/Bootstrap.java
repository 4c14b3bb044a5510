// Stand-in for Minecraft's Bootstrap: initialises the vanilla content classes once, in dependency order.
package net.minecraft.server;

public final class Bootstrap {
    // Fluids before Blocks (liquid blocks), Blocks before Items (block items), then the rest.
    private static final String[] CLASSES = {
            "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.level.gameevent.GameEvent",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.core.component.DataComponents",
            "net.minecraft.world.inventory.MenuType",
            "net.minecraft.world.item.crafting.RecipeType",
            "net.minecraft.world.item.crafting.RecipeSerializer",
            "net.minecraft.world.item.CreativeModeTabs",
            "net.minecraft.stats.Stats",
            "net.minecraft.world.level.levelgen.FlatLevelSource",
            "net.minecraft.world.level.biome.FixedBiomeSource",
            "net.minecraft.world.level.levelgen.feature.Feature",
    };
    private static volatile boolean isBootstrapped;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        ClassLoader loader = Bootstrap.class.getClassLoader();
        for (String name : CLASSES) {
            try {
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException absent) {
                // not part of this stand-in
            }
        }
    }
}
