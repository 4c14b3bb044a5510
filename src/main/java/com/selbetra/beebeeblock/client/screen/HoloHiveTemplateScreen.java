/*
 * Edits a hive floor template in a client-side screen with two pages. On the presets page the
 * player picks one of two generated layouts and the palette entries for its border and fill. On
 * the custom page the player paints a grid of 16 by 16 cells with a brush or flood bucket, with
 * undo and reset. Everything is laid out in a fixed 320 by 238 unit space that is scaled and
 * centred to fit the window, and control state is recomputed every frame through refreshControls.
 * Confirming sends the chosen cells with the session position and token to the server and closes
 * the screen.
 */
package com.selbetra.beebeeblock.client.screen;

import com.selbetra.beebeeblock.network.HoloHiveEditorNetwork;
import com.selbetra.beebeeblock.world.neo.NeoHivePalette;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public final class HoloHiveTemplateScreen extends Screen {
    /**
     * Text scale for secondary captions drawn by small.
     */
    private static final float SMALL = 0.78F;

    private enum Page { PRESETS, CUSTOM }
    /**
     * Receives the box in layout units, whether the button is active and hovered, and whether it
     * is held while hovered.
     */
    private interface Painter { void paint(GuiGraphics g, HiveEditorFrame.Box box, boolean hover, boolean held); }
    /**
     * Size labels indexed by shape, shown under each preset entry.
     */
    private static final String[] SIZE_LABELS = {"14×14", "15×15"};

    private final HoloHiveEditorNetwork.Open session;
    private final HiveTopFaces faces = new HiveTopFaces();
    private final List<EditorButton> controls = new ArrayList<>();
    /**
     * Palette indices per shape: the row is the shape, column 0 the border and column 1 the fill,
     * matching part; each row feeds preset generation for that shape.
     */
    private final int[][] colors = {{4, 0}, {4, 0}};
    /**
     * One generated cell array per shape, rebuilt by updateLayout whenever that shape's colors
     * change.
     */
    private final byte[][] layouts = new byte[2][];
    /**
     * Null until the custom page is first needed, unless the session brought an existing template.
     */
    private HiveFloorDrawing drawing;
    private Page page;
    private EditorButton presetsTab;
    private EditorButton customTab;
    /**
     * Index into layouts and first index into colors: 0 is the frame shape, 1 the edge shape.
     */
    private int shape;
    /**
     * Second index into colors: 0 is border, 1 is fill.
     */
    private int part;
    /**
     * Palette index painted on the custom page; a right-click on a canvas cell also sets it.
     */
    private int brush = 4;
    private boolean bucket;
    /**
     * True only between a brush press on the canvas and the matching release or page switch.
     */
    private boolean painting;
    /**
     * Factor and offsets from layout units to screen pixels, set in init.
     */
    private float scale;
    private int left;
    private int top;

    private HoloHiveTemplateScreen(HoloHiveEditorNetwork.Open session) {
        super(text("title"));
        this.session = session;
        // An existing template opens straight on the custom page with its cells loaded; otherwise
        // the presets page opens and the drawing is created later.
        page = session.existing() == null ? Page.PRESETS : Page.CUSTOM;
        if (session.existing() != null) drawing = new HiveFloorDrawing(session.existing());
        // Both layouts are built up front so either shape can be previewed and submitted without
        // being regenerated first.
        for (int i = 0; i < layouts.length; i++) updateLayout(i);
    }

    public static void open(HoloHiveEditorNetwork.Open data) {
        Minecraft.getInstance().setScreen(new HoloHiveTemplateScreen(data));
    }

    private static Component text(String key, Object... args) {
        return Component.translatable("gui.beebeeblock.neo_hive." + key, args);
    }
    private static Component material(int index) { return NeoHivePalette.state(index).getBlock().getName(); }
    private static Component shapeName(int index) { return text(index == 0 ? "frame" : "edge"); }
    private static Component partName(int index) { return text(index == 0 ? "border" : "fill"); }

    @Override public boolean isPauseScreen() { return false; }

    @Override
    protected void init() {
        // The scale shrinks the 320 by 238 layout to fit with two pixels of margin and never
        // enlarges it. For a 240 by 200 window, min(236/320, 196/238) = 0.7375, so left =
        // round((240 - 236) / 2) = 2 and top = round((200 - 175.5) / 2) = 12.
        scale = Math.min(1F, Math.min((width - 4F) / HiveEditorFrame.WIDTH, (height - 4F) / HiveEditorFrame.HEIGHT));
        left = Math.round((width - HiveEditorFrame.WIDTH * scale) / 2F);
        top = Math.round((height - HiveEditorFrame.HEIGHT * scale) / 2F);
        // init can run again when the window is resized, so the list is emptied before every
        // control is added again.
        controls.clear();
        // Tabs have no page, so they stay visible on both pages; their boxes depend on which page
        // is selected.
        presetsTab = addControl(() -> HiveEditorFrame.tab(false, page == Page.PRESETS), null, text("presets"),
                () -> switchPage(Page.PRESETS),
                (g, box, over, down) -> paintTab(g, box, false, over));
        customTab = addControl(() -> HiveEditorFrame.tab(true, page == Page.CUSTOM), null, text("custom"),
                () -> switchPage(Page.CUSTOM),
                (g, box, over, down) -> paintTab(g, box, true, over));
        // Two shape entries and two part entries, shown only on the presets page; the index copy
        // binds each lambda to its own value.
        for (int i = 0; i < 2; i++) {
            int index = i;
            addControl(() -> HiveEditorFrame.listEntry(index), Page.PRESETS, shapeName(index),
                    () -> shape = index,
                    (g, box, over, down) -> drawEntry(g, box, index, over));
            addControl(() -> HiveEditorFrame.part(index), Page.PRESETS, partName(index),
                    () -> part = index,
                    (g, box, over, down) -> drawPart(g, box, index, over));
        }
        // The 32 palette swatches serve both pages. Their position depends on the page, and a
        // click goes through choose, which routes it to the brush or to the selected shape and
        // part.
        for (int i = 0; i < 32; i++) {
            int index = i;
            EditorButton swatch = addControl(() -> HiveEditorFrame.swatch(page == Page.CUSTOM, index),
                    null, material(index), () -> choose(index),
                    (g, box, over, down) -> faces.tile(g, index, box.x(), box.y(), 12));
            swatch.tip = () -> List.of(material(index), Component.literal(NeoHivePalette.id(index).toString()).withStyle(ChatFormatting.GRAY));
        }
        // With no existing template the confirm buttons read create and have no tooltip; otherwise
        // they read save.
        boolean creating = session.existing() == null;
        String confirmLabel = creating ? "create" : "save";
        String confirmTip = creating ? null : "save_tip";
        addAction(HiveEditorFrame.COPY, Page.PRESETS, "copy", "copy_tip", false,
                () -> false, this::copyPreset);
        addAction(HiveEditorFrame.USE_PRESET, Page.PRESETS, confirmLabel, confirmTip,
                true, () -> false, this::confirm);
        // Brush and bucket form a toggle pair: each shows pressed while its mode is current.
        addAction(HiveEditorFrame.BRUSH, Page.CUSTOM, "brush", "brush_tip", false,
                () -> !bucket, () -> bucket = false);
        addAction(HiveEditorFrame.BUCKET, Page.CUSTOM, "bucket", "bucket_tip", false,
                () -> bucket, () -> bucket = true);
        EditorButton undo = addAction(HiveEditorFrame.UNDO, Page.CUSTOM, "undo", "undo_tip",
                false, () -> false, () -> drawing.undo());
        // drawing is null until the custom page opens, so the enabled check tests it before asking
        // for undo history.
        undo.enabled = () -> drawing != null && drawing.canUndo();
        addAction(HiveEditorFrame.RESET, Page.CUSTOM, "reset", "reset_tip", false,
                () -> false, () -> drawing.replace(new byte[256]));
        addAction(HiveEditorFrame.USE_CUSTOM, Page.CUSTOM, confirmLabel, confirmTip,
                true, () -> false, this::confirm);
        // Gives every new control its screen rectangle and visibility before the first frame.
        refreshControls();
        faces.refresh(minecraft);
    }

    private void updateLayout(int index) {
        layouts[index] = HiveFloorDrawing.preset(index, colors[index][0], colors[index][1]);
    }

    /**
     * On the custom page a swatch sets the brush. On the presets page it recolors the selected
     * part of the selected shape and regenerates only that shape's layout.
     */
    private void choose(int index) {
        if (page == Page.CUSTOM) brush = index;
        else { colors[shape][part] = index; updateLayout(shape); }
    }

    private void switchPage(Page next) {
        // Ends any stroke in progress before leaving the page, so a drag cannot carry over.
        if (drawing != null) drawing.finish();
        painting = false;
        // The first visit to the custom page starts the drawing from the current preset layout.
        if (next == Page.CUSTOM && drawing == null) drawing = new HiveFloorDrawing(layouts[shape]);
        page = next;
        refreshControls();
        // Focus moves to the new tab so the arrow keys keep toggling pages.
        setFocused(next == Page.CUSTOM ? customTab : presetsTab);
    }

    private void copyPreset() {
        // If a drawing exists it is overwritten with the preset; otherwise switchPage creates one
        // from the same layout. Both paths end with the preset on the canvas.
        if (drawing != null) drawing.replace(layouts[shape]);
        switchPage(Page.CUSTOM);
    }

    private void confirm() {
        // The custom page submits the drawing and the presets page the selected shape's layout.
        // The clone keeps later changes to the local array out of the packet.
        byte[] cells = page == Page.CUSTOM ? drawing.cells() : layouts[shape];
        PacketDistributor.sendToServer(new HoloHiveEditorNetwork.Submit(
                session.pos(), session.token(), cells.clone()));
        onClose();
    }

    /**
     * Maps mouse positions from screen pixels to layout units, flooring so a fractional point
     * falls in the unit it lies in. With left 10 and scale 0.5, mouse x 25 gives floor(15 / 0.5) =
     * 30.
     */
    private int localX(double x) { return (int) Math.floor((x - left) / scale); }
    private int localY(double y) { return (int) Math.floor((y - top) / scale); }
    /**
     * Maps layout units back to screen pixels, used for the widget rectangles.
     */
    private int screenX(int x) { return left + Math.round(x * scale); }
    private int screenY(int y) { return top + Math.round(y * scale); }

    /**
     * Its box, page and look come from a supplier and a painter, so one class serves tabs, list
     * entries, swatches and actions.
     */
    private final class EditorButton extends Button {
        private final Supplier<HiveEditorFrame.Box> bounds;
        /**
         * Null means the button shows on both pages.
         */
        private final Page onPage;
        private final Painter painter;
        private BooleanSupplier enabled = () -> true;
        private Supplier<List<Component>> tip = List::of;
        /**
         * Set on click and cleared on every mouse press and release, so the pressed look lasts
         * only while the button is held down.
         */
        private boolean held;

        EditorButton(Supplier<HiveEditorFrame.Box> bounds, Page onPage, Component title,
                     Runnable action, Painter painter) {
            super(0, 0, 1, 1, title, b -> action.run(), DEFAULT_NARRATION);
            this.bounds = bounds;
            this.onPage = onPage;
            this.painter = painter;
        }

        /**
         * The rectangle is set in screen pixels from the layout box, so the vanilla hover and
         * click tests line up with where the painter draws inside the scaled pose. Hidden buttons
         * are also made inactive, so they take no clicks.
         */
        void refresh() {
            visible = onPage == null || page == onPage;
            active = visible && enabled.getAsBoolean();
            HiveEditorFrame.Box b = bounds.get();
            int x = screenX(b.x());
            int y = screenY(b.y());
            setRectangle(screenX(b.right()) - x, screenY(b.bottom()) - y, x, y);
        }

        /**
         * The focus outline appears only when the last input came from the keyboard, so mouse
         * clicks leave no outline.
         */
        boolean keyboardFocus() {
            return isFocused() && minecraft.getLastInputType().isKeyboard();
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            HiveEditorFrame.Box b = bounds.get();
            // Paints with the layout box rather than the widget rectangle, because render has
            // already applied the translate and scale.
            painter.paint(g, b, active && isHovered, held && isHovered);
            if (keyboardFocus()) g.renderOutline(b.x(), b.y(), b.width(), b.height(), 0xFF18130A);
        }

        /**
         * held is set before the action runs.
         */
        @Override public void onClick(double x, double y) { held = true; super.onClick(x, y); }
    }

    private EditorButton addControl(Supplier<HiveEditorFrame.Box> box, Page onPage,
                                    Component caption, Runnable action, Painter painter) {
        EditorButton button = addWidget(new EditorButton(box, onPage, caption, action, painter));
        controls.add(button);
        return button;
    }

    private EditorButton addAction(HiveEditorFrame.Box box, Page onPage, String key,
                                   String tipKey, boolean primary,
                                   BooleanSupplier selected, Runnable action) {
        // Greys the undo caption when there is no history. The pressed state comes from the
        // selected supplier for toggles, or from holding the button, and nudges the caption down
        // one unit.
        EditorButton button = addControl(() -> box, onPage, text(key), action, (g, b, hover, held) -> {
            // Only the undo box consults drawing, and that button paints only on the custom page,
            // where drawing has been created.
            boolean available = !b.equals(HiveEditorFrame.UNDO) || drawing.canUndo();
            boolean pressed = selected.getAsBoolean() || held;
            HiveEditorFrame.button(g, b, primary, pressed, available, hover);
            caption(g, text(key), b.x() + 2, b.y() + b.height() / 2 - 4 + (pressed ? 1 : 0),
                    b.width() - 4, 1F, available ? 0xFF3D3000 : 0xFF9A8C62, true);
        });
        if (tipKey != null) button.tip = () -> List.of(text(tipKey));
        return button;
    }

    private void refreshControls() {
        controls.forEach(EditorButton::refresh);
    }

    private void caption(GuiGraphics g, Component value, int x, int y, int maxWidth,
                         float size, int color, boolean center) {
        int length = font.width(value);
        // Text shrinks to fit: factor is the requested size unless the text is too wide. Width 100
        // in 78 units at size 1 gives factor 0.78; when centred, width 50 at factor 1 is offset
        // (78 - 50) / 2 = 14.
        float factor = Math.min(size, maxWidth / (float) Math.max(1, length));
        float offset = center ? (maxWidth - length * factor) * 0.5F : 0F;
        g.pose().pushPose();
        g.pose().translate(x + Math.round(offset), y, 0);
        g.pose().scale(factor, factor, 1F);
        g.drawString(font, value, 0, 0, color, false);
        g.pose().popPose();
    }

    private void small(GuiGraphics g, Component value, int x, int y, int width) {
        caption(g, value, x, y, width, SMALL, HiveEditorFrame.MUTED, false);
    }

    private void paintTab(GuiGraphics g, HiveEditorFrame.Box box, boolean custom, boolean hover) {
        // A tab counts as selected when its side matches the current page.
        boolean selected = custom == (page == Page.CUSTOM);
        HiveEditorFrame.frame(g, box, selected ? HiveEditorFrame.WHITE : hover ? 0xFFF7E497 : 0xFFEFD676, true);
        caption(g, text(custom ? "custom" : "presets"), box.x() + 2, box.y() + 5, box.width() - 4,
                1F, selected ? HiveEditorFrame.TEXT : 0xFF5A4808, true);
    }

    private void drawEntry(GuiGraphics g, HiveEditorFrame.Box b, int index, boolean hover) {
        HiveEditorFrame.choice(g, b, shape == index, hover);
        // Thumbnail at 2 units per cell inside an outline 34 units wide.
        faces.grid(g, layouts[index], b.x() + 3, b.y() + 3, 2);
        g.renderOutline(b.x() + 2, b.y() + 2, 34, 34, 0xFFB88A00);
        caption(g, shapeName(index), b.x() + 39, b.y() + 10, 39, 1F, HiveEditorFrame.TEXT, false);
        small(g, Component.literal(SIZE_LABELS[index]), b.x() + 39, b.y() + 21, 39);
    }

    private void drawPart(GuiGraphics g, HiveEditorFrame.Box b, int index, boolean hover) {
        HiveEditorFrame.choice(g, b, part == index, hover);
        HiveEditorFrame.Box slot = new HiveEditorFrame.Box(b.x() + 2, b.y() + 2, 18, 18);
        HiveEditorFrame.inset(g, slot, HiveEditorFrame.WHITE);
        // Shows the color chosen for this part of the currently selected shape, so both slots
        // follow the shape selection.
        int block = colors[shape][index];
        faces.tile(g, block, slot.x() + 1, slot.y() + 1, 16);
        caption(g, partName(index), b.x() + 23, b.y() + 3, b.width() - 25, 1F, HiveEditorFrame.TEXT, false);
        small(g, material(block), b.x() + 23, b.y() + 13, b.width() - 25);
    }

    private void presetView(GuiGraphics g) {
        g.drawString(font, text("choose_preset"), 8, 25, HiveEditorFrame.TEXT, false);
        g.drawString(font, text("preview"), 96, 25, HiveEditorFrame.TEXT, false);
        HiveEditorFrame.inset(g, HiveEditorFrame.LIST, 0xFFFFFDF3);
        HiveEditorFrame.inset(g, HiveEditorFrame.PREVIEW, HiveEditorFrame.WHITE);
        // Full preview at 8 units per cell.
        faces.grid(g, layouts[shape], HiveEditorFrame.PREVIEW.x() + 1, HiveEditorFrame.PREVIEW.y() + 1, 8);
        caption(g, shapeName(shape), 231, 36, 82, 1F, HiveEditorFrame.TEXT, false);
        small(g, text(shape == 0 ? "frame_desc" : "edge_desc"), 231, 48, 82);
        caption(g, text("choose_for", partName(part)), 96, 171, 209, 1F, HiveEditorFrame.TEXT, false);
        paletteWell(g, false, 0);
    }

    private void customView(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, text("preview"), 8, 25, HiveEditorFrame.TEXT, false);
        HiveEditorFrame.inset(g, HiveEditorFrame.CANVAS, HiveEditorFrame.WHITE);
        faces.grid(g, drawing.cells(), HiveEditorFrame.CANVAS.x() + 1, HiveEditorFrame.CANVAS.y() + 1, 12);
        // cell returns a negative index when the point is off the canvas; otherwise the index is
        // row times 16 plus column. For cursor 35 the highlight sits at column 3, row 2, which is
        // 36 and 24 units in from the canvas corner.
        int cursor = HiveEditorFrame.cell(mouseX, mouseY);
        if (cursor >= 0) {
            int x = HiveEditorFrame.CANVAS.x() + 1 + cursor % 16 * 12;
            int y = HiveEditorFrame.CANVAS.y() + 1 + cursor / 16 * 12;
            g.renderOutline(x - 1, y - 1, 14, 14, 0xBF000000);
            g.renderOutline(x, y, 12, 12, HiveEditorFrame.WHITE);
            small(g, text("cell_status", cursor % 16, cursor / 16, material(drawing.cells()[cursor])), 206, 25, 107);
        }
        g.drawString(font, text("concrete"), 206, 59, HiveEditorFrame.TEXT, false);
        g.drawString(font, text("materials"), 206, 101, HiveEditorFrame.TEXT, false);
        paletteWell(g, true, 0);
        paletteWell(g, true, 1);
        HiveEditorFrame.inset(g, HiveEditorFrame.CURRENT, HiveEditorFrame.WHITE);
        faces.tile(g, brush, HiveEditorFrame.CURRENT.x() + 1, HiveEditorFrame.CURRENT.y() + 1, 16);
        small(g, text("current"), 227, 144, 86);
        caption(g, material(brush), 227, 153, 86, 1F, HiveEditorFrame.TEXT, false);
    }

    private void paletteWell(GuiGraphics g, boolean custom, int group) {
        // Fills the background well behind a palette group.
        HiveEditorFrame.Box box = HiveEditorFrame.palette(custom, group);
        g.fill(box.x(), box.y(), box.right(), box.bottom(), 0xFFB88A00);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Faces and controls are refreshed every frame, so visibility, undo availability and
        // bounds follow state changes made after init.
        faces.refresh(minecraft);
        refreshControls();
        renderBackground(g, mouseX, mouseY, partialTick);
        // The unselected tab is drawn before the panel and the selected one after it, so only the
        // selected tab sits over the panel edge.
        EditorButton selectedTab = page == Page.CUSTOM ? customTab : presetsTab;
        EditorButton otherTab = page == Page.CUSTOM ? presetsTab : customTab;
        g.pose().pushPose();
        g.pose().translate(left, top, 0);
        g.pose().scale(scale, scale, 1F);
        otherTab.render(g, mouseX, mouseY, partialTick);
        HiveEditorFrame.frame(g, HiveEditorFrame.PANEL, HiveEditorFrame.WHITE, false);
        selectedTab.render(g, mouseX, mouseY, partialTick);
        // The mouse is converted to layout units once, for the canvas cursor and for swatch hover.
        int x = localX(mouseX);
        int y = localY(mouseY);
        if (page == Page.PRESETS) presetView(g); else customView(g, x, y);
        for (EditorButton button : controls)
            if (button != selectedTab && button != otherTab) button.render(g, mouseX, mouseY, partialTick);
        // Flushing draws the batched content first, so the outlines below land on top of the
        // swatch tiles.
        g.flush();
        boolean custom = page == Page.CUSTOM;
        // The marked swatch is the brush on the custom page, or the selected part's color on the
        // presets page.
        HiveEditorFrame.Box active = HiveEditorFrame.swatch(custom, custom ? brush : colors[shape][part]);
        for (int i = 0; i < 32; i++) {
            HiveEditorFrame.Box tile = HiveEditorFrame.swatch(custom, i);
            if (tile.contains(x, y)) g.renderOutline(tile.x() - 1, tile.y() - 1, 14, 14, HiveEditorFrame.WHITE);
        }
        g.renderOutline(active.x() - 2, active.y() - 2, 16, 16, 0xFF161410);
        g.renderOutline(active.x() - 1, active.y() - 1, 14, 14, HiveEditorFrame.WHITE);
        g.pose().popPose();
        // Tooltips are drawn after popPose, in screen coordinates. Only the first visible, active
        // button that is hovered or keyboard-focused and has a non-empty tip shows one.
        for (EditorButton button : controls) {
            if (!button.visible || !button.active || (!button.isHovered() && !button.keyboardFocus())) continue;
            List<Component> lines = button.tip.get();
            if (!lines.isEmpty()) {
                g.renderTooltip(font, lines, Optional.empty(), mouseX, mouseY);
                break;
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // held is cleared first so a press outside any button leaves nothing looking pressed.
        controls.forEach(control -> control.held = false);
        int index = HiveEditorFrame.cell(localX(mouseX), localY(mouseY));
        // Canvas presses are handled before the widgets and clear focus. A right-click loads the
        // cell's material into the brush; a left-click floods in bucket mode or starts a brush
        // stroke.
        if (page == Page.CUSTOM && index >= 0) {
            clearFocus();
            if (button == 1) { brush = drawing.cells()[index]; return true; }
            if (button == 0) {
                if (bucket) drawing.flood(index, (byte) brush);
                else { drawing.begin(index, (byte) brush); painting = true; }
                return true;
            }
        }
        boolean handled = super.mouseClicked(mouseX, mouseY, button);
        // A click can leave focus on a button that a page switch just hid; focus then moves to the
        // current tab.
        if (getFocused() instanceof EditorButton widget && !widget.visible)
            setFocused(page == Page.CUSTOM ? customTab : presetsTab);
        return handled;
    }

    @Override
    public boolean mouseDragged(double x, double y, int button, double dx, double dy) {
        // Only drags of a stroke begun on the canvas paint. The cell index turns negative once the
        // pointer leaves the canvas and is passed to drag as it is.
        if (painting && page == Page.CUSTOM && button == 0) {
            drawing.drag(HiveEditorFrame.cell(localX(x), localY(y)), (byte) brush);
            return true;
        }
        return super.mouseDragged(x, y, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double x, double y, int button) {
        controls.forEach(widget -> widget.held = false);
        // Releasing the left button ends the stroke and refreshes the controls, so undo becomes
        // available at once.
        if (button == 0 && painting) {
            painting = false;
            drawing.finish();
            refreshControls();
            return true;
        }
        return super.mouseReleased(x, y, button);
    }

    @Override
    public boolean keyPressed(int key, int scan, int modifiers) {
        // Left/right arrows on a focused tab switch pages
        if ((getFocused() == presetsTab || getFocused() == customTab)
                && (key == 263 || key == 262)) {
            switchPage(page == Page.PRESETS ? Page.CUSTOM : Page.PRESETS);
            return true;
        }
        if (page == Page.CUSTOM) {
            // Ctrl+Z undoes, B picks the brush, G the bucket
            if (key == 90 && hasControlDown()) { drawing.undo(); return true; }
            if (!hasControlDown() && !hasAltDown() && key == 66) { bucket = false; return true; }
            if (!hasControlDown() && !hasAltDown() && key == 71) { bucket = true; return true; }
        }
        return super.keyPressed(key, scan, modifiers);
    }

}
