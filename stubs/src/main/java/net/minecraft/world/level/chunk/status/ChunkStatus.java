// Stand-in for Minecraft's ChunkStatus: the generation stages a chunk passes, in order.
package net.minecraft.world.level.chunk.status;

/**
 * The index argument is ignored here, while Minecraft's ChunkStatus keeps it and returns it from
 * getIndex.
 */
public final class ChunkStatus {
    public static final ChunkStatus EMPTY = new ChunkStatus("empty", 0);
    public static final ChunkStatus NOISE = new ChunkStatus("noise", 1);
    public static final ChunkStatus SURFACE = new ChunkStatus("surface", 2);
    public static final ChunkStatus CARVERS = new ChunkStatus("carvers", 3);
    public static final ChunkStatus FEATURES = new ChunkStatus("features", 4);
    public static final ChunkStatus FULL = new ChunkStatus("full", 5);

    private final String name;

    private ChunkStatus(String name, int index) {
        this.name = name;
    }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
