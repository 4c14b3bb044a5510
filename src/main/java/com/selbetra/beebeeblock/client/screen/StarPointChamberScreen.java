/*
 * Draws the star point chamber's container screen from one texture: the background, then a
 * vertical progress bar filled from the bottom by the menu's scaled progress, then an outline
 * under the hovered slot. Labels use fixed translation keys, and after the base render only the
 * vanilla item tooltip is added. The layout, bar sprite position and highlight sprite position
 * match the honeycomb generator screen's.
 */
package com.selbetra.beebeeblock.client.screen;

import com.selbetra.beebeeblock.menu.StarPointChamberMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.NotNull;

public class StarPointChamberScreen extends AbstractContainerScreen<StarPointChamberMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("beebeeblock", "textures/gui/star_point_chamber_gui.png");

    private static final int GUI_WIDTH = 196;
    private static final int GUI_HEIGHT = 167;

    /**
     * The bar area is in GUI-relative pixels, and its filled sprite sits at U 197 in the texture.
     */
    private static final int PROGRESS_X = 135;
    private static final int PROGRESS_Y = 36;
    private static final int PROGRESS_WIDTH = 6;
    private static final int PROGRESS_HEIGHT = 18;
    private static final int PROGRESS_U = 197;
    private static final int PROGRESS_V = 0;

    private static final int HIGHLIGHT_U = 197;
    private static final int HIGHLIGHT_V = 18;
    private static final int HIGHLIGHT_SIZE = 18;

    public StarPointChamberScreen(StarPointChamberMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);

        this.imageWidth = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;

        this.inventoryLabelX = 7;
        this.inventoryLabelY = 73;

        this.titleLabelX = 7;
        this.titleLabelY = 5;
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int left = this.leftPos;
        int top = this.topPos;

        guiGraphics.blit(TEXTURE, left, top, 0, 0, this.imageWidth, this.imageHeight);

        // The bar and the highlight follow the background, so both draw over it and under the slot
        // items.
        renderProgressBar(guiGraphics, left, top);
        renderCustomHoveredSlotHighlight(guiGraphics, left, top);
    }

    private void renderProgressBar(GuiGraphics guiGraphics, int left, int top) {
        // The menu returns the filled height out of PROGRESS_HEIGHT; zero or less leaves the bar
        // empty.
        int scaledHeight = this.menu.getScaledProgress(PROGRESS_HEIGHT);

        if (scaledHeight <= 0) {
            return;
        }

        int drawX = left + PROGRESS_X;
        // Screen y and texture v move down together so the bar fills upward; a height of 9 gives
        // drawY = top + 45 and v = 9, copying the lower half of the sprite.
        int drawY = top + PROGRESS_Y + (PROGRESS_HEIGHT - scaledHeight);

        int u = PROGRESS_U;
        int v = PROGRESS_V + (PROGRESS_HEIGHT - scaledHeight);

        guiGraphics.blit(
                TEXTURE,
                drawX,
                drawY,
                u,
                v,
                PROGRESS_WIDTH,
                scaledHeight
        );
    }
    private void renderCustomHoveredSlotHighlight(GuiGraphics guiGraphics, int left, int top) {
        Slot hoveredSlot = this.hoveredSlot;

        if (hoveredSlot == null || !hoveredSlot.isActive()) {
            return;
        }

        // The one-pixel offset lets the 18-pixel frame surround the 16-pixel slot.
        guiGraphics.blit(
                TEXTURE,
                left + hoveredSlot.x - 1,
                top + hoveredSlot.y - 1,
                HIGHLIGHT_U,
                HIGHLIGHT_V,
                HIGHLIGHT_SIZE,
                HIGHLIGHT_SIZE
        );
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Uses a fixed translation key rather than the constructor's title, in dark grey without
        // shadow.
        guiGraphics.drawString(
                this.font,
                Component.translatable("gui.beebeeblock.star_point_chamber"),
                this.titleLabelX,
                this.titleLabelY,
                0x404040,
                false
        );

        guiGraphics.drawString(
                this.font,
                Component.translatable("gui.beebeeblock.inventory"),
                this.inventoryLabelX,
                this.inventoryLabelY,
                0x404040,
                false
        );
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Only the vanilla item tooltip is shown; the progress bar has no hover text.
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
