/*
 * Holds the fixed geometry and paint helpers for a 320×238 editor screen. Every clickable or
 * painted region is a Box in screen-local pixels, and most are placed through panel(), which
 * pushes y down past the PANEL_Y tab strip. Hit-testing goes through Box.contains and cell().
 * frame, inset, choice and button paint a Box with stacked GuiGraphics fills, where each later
 * fill overwrites the earlier ones, so the order of the fills sets the final look.
 */
package com.selbetra.beebeeblock.client.screen;

import net.minecraft.client.gui.GuiGraphics;

final class HiveEditorFrame {
    static final int WIDTH = 320;
    static final int HEIGHT = 238;
    static final int PANEL_Y = 18;
    static final int INK = 0xFF4A3A00;
    static final int WHITE = 0xFFFFFFFF;
    static final int YELLOW = 0xFFFFD024;
    static final int LIGHT = 0xFFFFE777;
    static final int SHADE = 0xFFD9A100;
    static final int CREAM = 0xFFFFF5C9;
    static final int RECESS = 0xFFB88A00;
    static final int RIM = 0xFFFFE98F;
    static final int TEXT = 0xFF404040;
    static final int MUTED = 0xFF75652A;

    /**
     * Bounds are half-open: contains accepts x and y but rejects right() and bottom(), so an
     * 18-wide box at x=206 answers for 206 through 223.
     */
    record Box(int x, int y, int width, int height) {
        int right() { return x + width; }
        int bottom() { return y + height; }
        boolean contains(int mouseX, int mouseY) {
            return x <= mouseX && mouseX < right()
                    && y <= mouseY && mouseY < bottom();
        }
    }

    /**
     * Its y of 18 plus its height of 220 ends exactly at HEIGHT, 238.
     */
    static final Box PANEL = new Box(0, PANEL_Y, WIDTH, 220);
    static final Box LIST = panel(7, 18, 84, 194);
    static final Box PREVIEW = panel(96, 18, 130, 130);
    static final Box CANVAS = panel(7, 18, 194, 194);
    static final Box COPY = panel(96, 194, 104, 18);
    static final Box USE_PRESET = panel(204, 194, 109, 18);
    static final Box BRUSH = panel(206, 18, 52, 18);
    static final Box BUCKET = panel(260, 18, 53, 18);
    static final Box UNDO = panel(206, 172, 52, 18);
    static final Box RESET = panel(260, 172, 53, 18);
    static final Box USE_CUSTOM = panel(206, 194, 107, 18);
    static final Box CURRENT = panel(206, 126, 18, 18);

    /**
     * Takes y relative to the panel body, so panel(7, 18, ...) lands at screen y 36.
     */
    static Box panel(int x, int y, int width, int height) {
        return new Box(x, PANEL_Y + y, width, height);
    }

    /**
     * The preset tab spans x 0 to 50 and the custom tab spans x 50 to 116. The active tab is 21
     * tall instead of 19, so it reaches 3 rows into the panel instead of 1.
     */
    static Box tab(boolean custom, boolean active) {
        return new Box(custom ? 50 : PANEL.x(),
                0,
                custom ? 66 : 50,
                PANEL_Y + (active ? 3 : 1));
    }

    /**
     * Rows repeat every 39 pixels but are 38 tall, which leaves a 1-pixel gap. Index 0 starts at y
     * 38 and index 1 at y 77.
     */
    static Box listEntry(int visibleIndex) {
        return panel(9, 20 + visibleIndex * 39, 80, 38);
    }

    /**
     * Slots repeat every 24 pixels with 22-pixel boxes, so slot 0 sits at y 68 and slot 1 at y 92.
     */
    static Box part(int slot) {
        return panel(231, 50 + slot * 24, 82, 22);
    }

    /**
     * The custom layout has two areas, with row 0 at y 69 and every other row at y 111. The preset
     * layout has one area at y 181, and row has no effect on it.
     */
    static Box palette(boolean custom, int row) {
        return custom ? panel(206, row == 0 ? 51 : 93, 105, 27)
                : panel(96, 163, 209, 27);
    }

    /**
     * Swatches are 12-pixel squares on a 13-pixel pitch, inset 1 pixel. Custom slot 19 picks area
     * row 1, local slot 3, so it lands at x 246, y 112. Preset slot 17 uses 16 columns and lands
     * at x 110, y 195.
     */
    static Box swatch(boolean custom, int slot) {
        Box area = palette(custom, slot / 16);
        int columns = custom ? 8 : 16;
        int local = custom ? slot % 16 : slot;
        return new Box(area.x() + 1 + local % columns * 13,
                area.y() + 1 + local / columns * 13, 12, 12);
    }

    /**
     * The 194-pixel canvas has a 1-pixel border around 192 pixels, which is 16 cells of 12. The
     * result is a row-major index from 0 to 255, or -1 outside. For example, mouse (20, 50) gives
     * cx 12 and cy 13, so the cell is 1*16+1 = 17.
     */
    static int cell(int mouseX, int mouseY) {
        int cx = mouseX - CANVAS.x() - 1;
        int cy = mouseY - CANVAS.y() - 1;
        if (cx < 0 || cx >= 192 || cy < 0 || cy >= 192) return -1;
        return cy / 12 * 16 + cx / 12;
    }

    static void frame(GuiGraphics g, Box b, int body, boolean hang) {
        // A non-hanging frame leaves its bottom corner pixels unpainted and gets a bottom shade
        // band. A hanging frame runs the ink and body to the full bottom, so it meets whatever
        // lies below it.
        int bottom = hang ? b.bottom() : b.bottom() - 1;
        g.fill(b.x() + 1, b.y(), b.right() - 1, b.bottom(), INK);
        g.fill(b.x(), b.y(), b.right(), bottom, INK);
        g.fill(b.x() + 1, b.y() + 1, b.right() - 1, bottom, LIGHT);
        g.fill(b.right() - 3, b.y() + 2, b.right() - 1, bottom, SHADE);
        if (!hang) g.fill(b.x() + 2, b.bottom() - 3,
                b.right() - 1, bottom, SHADE);
        g.fill(b.x() + 3, b.y() + 3, b.right() - 3,
                hang ? b.bottom() : b.bottom() - 3, body);
    }

    /**
     * The RECESS colour is left showing on the top and left edges and RIM on the bottom and right
     * edges, around a fill inset by 1 pixel.
     */
    static void inset(GuiGraphics g, Box b, int fill) {
        g.fill(b.x(), b.y(), b.right(), b.bottom(), RECESS);
        g.fill(b.x() + 1, b.y() + 1, b.right(), b.bottom(), RIM);
        g.fill(b.x() + 1, b.y() + 1, b.right() - 1, b.bottom() - 1, fill);
    }

    /**
     * Selected takes precedence over hovered. When neither is true, nothing is drawn.
     */
    static void choice(GuiGraphics g, Box b, boolean selected, boolean hovered) {
        if (selected) {
            g.fill(b.x(), b.y(), b.right(), b.bottom(), LIGHT);
            g.renderOutline(b.x(), b.y(), b.width(), b.height(), INK);
        } else if (hovered) {
            g.fill(b.x(), b.y(), b.right(), b.bottom(), CREAM);
        }
    }

    static void button(GuiGraphics g, Box b, boolean prominent,
                       boolean pressed, boolean active, boolean hovered) {
        int x = b.x();
        int y = b.y();
        int right = b.right();
        int bottom = b.bottom();
        // Inactive buttons draw a flat two-tone box and return early, so pressed, prominent and
        // hovered are ignored.
        if (!active) {
            g.fill(x, y, right, bottom, 0xFFB3A878);
            g.fill(x + 1, y + 1, right - 1, bottom - 1, 0xFFFAF6E6);
            return;
        }
        // Pressing swaps the light and shade edges, and pressed also overrides hover when the body
        // colour is chosen.
        int topLight = pressed ? SHADE : prominent ? LIGHT : 0xFFFFFDF0;
        int bottomShade = pressed ? LIGHT : prominent ? SHADE : 0xFFE2C458;
        int body = pressed
                ? YELLOW
                : prominent
                ? hovered ? 0xFFFFDC52 : YELLOW
                : hovered ? 0xFFFFFBE6 : CREAM;
        g.fill(x, y, right, bottom, INK);
        g.fill(x + 1, y + 1, right - 1, bottom - 1, topLight);
        g.fill(right - 2, y + 2, right - 1, bottom - 1, bottomShade);
        // The bottom shade is 2 rows tall when released and 1 row when pressed. The body also
        // starts 1 row lower when pressed, so the face appears to sink.
        g.fill(x + 2, bottom - (pressed ? 2 : 3),
                right - 1, bottom - 1, bottomShade);
        g.fill(x + 2, y + (pressed ? 3 : 2),
                right - 2, bottom - (pressed ? 2 : 3), body);
    }

    private HiveEditorFrame() {
    }
}
