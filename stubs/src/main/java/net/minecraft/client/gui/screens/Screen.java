// Stand-in for Minecraft's Screen: title, size, child widgets with focus and drag routing, Esc to close, and the
// modifier-key queries read from Minecraft's held keys.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public abstract class Screen implements Renderable {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        focused = null;
        init();
    }

    protected void init() {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only records a text entry naming the size; the game's Screen draws a dimmed or blurred
        // backdrop here instead.
        graphics.record("background " + width + "x" + height);
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public void removed() {
    }

    protected <T extends GuiEventListener> T addWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public GuiEventListener getFocused() {
        return focused;
    }

    public void setFocused(GuiEventListener listener) {
        if (focused != null) focused.setFocused(false);
        focused = listener;
        if (listener != null) listener.setFocused(true);
    }

    public void clearFocus() {
        setFocused(null);
    }

    public boolean mouseClicked(double x, double y, int button) {
        for (GuiEventListener child : children) {
            if (child.mouseClicked(x, y, button)) {
                setFocused(child);
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    public boolean mouseReleased(double x, double y, int button) {
        if (button == 0) dragging = false;
        for (GuiEventListener child : children) {
            if (child.isMouseOver(x, y)) return child.mouseReleased(x, y, button);
        }
        return false;
    }

    public boolean mouseDragged(double x, double y, int button, double dx, double dy) {
        return focused != null && dragging && button == 0 && focused.mouseDragged(x, y, button, dx, dy);
    }

    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Only Esc is handled before the focused widget gets the key; unlike the game's Screen,
        // Tab and the arrow keys move no focus here.
        if (key == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(key, scanCode, modifiers);
    }

    public static boolean hasShiftDown() {
        return Minecraft.getInstance().isKeyDown(340) || Minecraft.getInstance().isKeyDown(344);
    }

    public static boolean hasControlDown() {
        return Minecraft.getInstance().isKeyDown(341) || Minecraft.getInstance().isKeyDown(345);
    }

    public static boolean hasAltDown() {
        return Minecraft.getInstance().isKeyDown(342) || Minecraft.getInstance().isKeyDown(346);
    }

    public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, TooltipFlag.NORMAL);
    }
}
