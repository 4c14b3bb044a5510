// Stand-in for Minecraft's WorldBorder: a square around a centre; size changes may run over time (50 ms per tick).
package net.minecraft.world.level.border;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private final List<BorderChangeListener> listeners = new ArrayList<>();
    private double centerX, centerZ, size = 5.999997E7, lerpFrom, lerpTo;
    private long lerpTotal, lerpRemaining;

    public void addListener(BorderChangeListener l) { listeners.add(l); }
    public double getSize() { return lerpRemaining > 0 ? lerpTo + (lerpFrom - lerpTo) * lerpRemaining / (double) lerpTotal : size; }

    /** True when the block's column overlaps the inside of the border. */
    public boolean isWithinBounds(BlockPos pos) {
        double half = getSize() / 2;
        return pos.getX() + 1 > centerX - half && pos.getX() < centerX + half && pos.getZ() + 1 > centerZ - half && pos.getZ() < centerZ + half;
    }

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
        for (BorderChangeListener l : List.copyOf(listeners)) l.onBorderCenterSet(this, x, z);
    }

    public void setSize(double size) {
        this.size = size;
        lerpRemaining = 0;
        for (BorderChangeListener l : List.copyOf(listeners)) l.onBorderSizeSet(this, size);
    }

    public void lerpSizeBetween(double from, double to, long millis) {
        // When from equals to, listeners get onBorderSizeSet here, whereas Minecraft's border
        // still reports onBorderSizeLerping.
        if (millis <= 0 || from == to) {
            setSize(to);
            return;
        }
        lerpFrom = from;
        lerpTo = size = to;
        lerpTotal = lerpRemaining = millis;
        for (BorderChangeListener l : List.copyOf(listeners)) l.onBorderSizeLerping(this, from, to, millis);
    }

    /** Advances a running size change by one tick. */
    public void tick() { lerpRemaining = Math.max(0, lerpRemaining - 50); }

    public Settings createSettings() { return new Settings(centerX, centerZ, getSize(), lerpRemaining, size); }

    public void applySettings(Settings s) {
        setCenter(s.centerX(), s.centerZ());
        if (s.sizeLerpTime() > 0) lerpSizeBetween(s.size(), s.sizeLerpTarget(), s.sizeLerpTime());
        else setSize(s.size());
    }

    public record Settings(double centerX, double centerZ, double size, long sizeLerpTime, double sizeLerpTarget) {}
}
