// Stand-in for Minecraft's Bootstrap: initialises the vanilla content classes (they register in static init) once, in order.
package net.minecraft.server;

public final class Bootstrap {
    // Fluids before Blocks (liquid blocks), Blocks before Items (block items), then the rest.
    private static final String[] CLASSES = {
            "net.minecraft.world.level.material.Fluids", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.world.entity.EntityType", "net.minecraft.world.level.gameevent.GameEvent",
            "net.minecraft.world.level.levelgen.FlatLevelSource", "net.minecraft.world.level.biome.FixedBiomeSource",
            "net.minecraft.world.level.levelgen.feature.Feature"};
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        try {
            for (String name : CLASSES) Class.forName(name, true, Bootstrap.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
