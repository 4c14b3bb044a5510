// Stand-in for Minecraft's BorderChangeListener: told about world border changes.
package net.minecraft.world.level.border;

/**
 * Minecraft's interface also reports warning and damage settings; this stub reports only size and
 * centre.
 */
public interface BorderChangeListener {
    void onBorderSizeSet(WorldBorder border, double size);

    void onBorderSizeLerping(WorldBorder border, double from, double to, long millis);

    void onBorderCenterSet(WorldBorder border, double x, double z);

    /** Mirrors every change onto another border. */
    class DelegateBorderChangeListener implements BorderChangeListener {
        private final WorldBorder worldBorder;

        public DelegateBorderChangeListener(WorldBorder worldBorder) { this.worldBorder = worldBorder; }

        @Override public void onBorderSizeSet(WorldBorder border, double size) { worldBorder.setSize(size); }
        @Override public void onBorderSizeLerping(WorldBorder border, double from, double to, long millis) { worldBorder.lerpSizeBetween(from, to, millis); }
        @Override public void onBorderCenterSet(WorldBorder border, double x, double z) { worldBorder.setCenter(x, z); }
    }
}
