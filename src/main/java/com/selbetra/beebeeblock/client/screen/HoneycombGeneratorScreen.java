/*
 * Draws the honeycomb generator's container screen from one texture sheet: the background first,
 * then a honey fluid gauge, an energy bar, the cached comb item and a hovered-slot highlight, each
 * placed relative to leftPos and topPos. Gauge levels and counts come from the menu's getters,
 * while the fluid type and the comb item are read from the menu's block entity. After the base
 * render, the vanilla item tooltip is drawn, then at most one custom tooltip for the honey, energy
 * or comb area, tested in that order. Tooltip numbers use US digit grouping.
 */
package com.selbetra.beebeeblock.client.screen;

import com.selbetra.beebeeblock.menu.HoneycombGeneratorMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.NotNull;

/**
 * Coordinates below are pixels from the GUI's top-left corner; U/V pairs point into the texture
 * sheet to the right of the 196-pixel-wide background.
 */
public class HoneycombGeneratorScreen extends AbstractContainerScreen<HoneycombGeneratorMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("beebeeblock", "textures/gui/honeycomb_generator_gui.png");

    private static final int GUI_WIDTH = 196;
    private static final int GUI_HEIGHT = 167;

    private static final int ENERGY_X = 135;
    private static final int ENERGY_Y = 36;
    private static final int ENERGY_WIDTH = 6;
    private static final int ENERGY_HEIGHT = 18;
    private static final int ENERGY_BAR_U = 197;
    private static final int ENERGY_BAR_V = 0;

    private static final int HONEY_X = 44;
    private static final int HONEY_Y = 37;
    private static final int HONEY_WIDTH = 18;
    private static final int HONEY_HEIGHT = 18;
    /**
     * The fluid is drawn 16x16 from the same origin as the 18x18 honey hover area, so that area
     * reaches 2 pixels further right and down than the drawn fluid.
     */
    private static final int HONEY_RENDER_X = HONEY_X;
    private static final int HONEY_RENDER_Y = HONEY_Y;
    private static final int HONEY_RENDER_WIDTH = 16;
    private static final int HONEY_RENDER_HEIGHT = 16;

    private static final int COMB_X = 116;
    private static final int COMB_Y = 37;
    private static final int COMB_WIDTH = 18;
    private static final int COMB_HEIGHT = 18;

    private static final int HIGHLIGHT_U = 197;
    private static final int HIGHLIGHT_V = 18;
    private static final int HIGHLIGHT_SIZE = 18;

    public HoneycombGeneratorScreen(HoneycombGeneratorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);

        // These must be set before the base class computes leftPos and topPos from imageWidth and
        // imageHeight during init.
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

        // The background goes down first so that every gauge and the highlight layer on top of it.
        guiGraphics.blit(TEXTURE, left, top, 0, 0, this.imageWidth, this.imageHeight);

        renderHoneyFluid(guiGraphics, left, top);
        renderEnergyBar(guiGraphics, left, top);
        renderCachedComb(guiGraphics, left, top);
        // Drawn in the background pass, so the highlight sits under the slot items the base render
        // draws afterwards.
        renderCustomHoveredSlotHighlight(guiGraphics, left, top);
    }

    private void renderHoneyFluid(GuiGraphics guiGraphics, int left, int top) {
        FluidStack fluidStack = this.menu.getBlockEntity().getHoneyTank().getFluid();

        // An empty stack has no fluid to take a texture or tint from.
        if (fluidStack.isEmpty()) {
            return;
        }

        int amount = this.menu.getHoneyAmount();
        int capacity = this.menu.getHoneyCapacity();

        // Also keeps the division below from running with a zero capacity.
        if (amount <= 0 || capacity <= 0) {
            return;
        }

        // Multiplies before dividing to keep integer precision: 2000 of 8000 mB gives 2000*16/8000
        // = 4 pixels, while 1 of 8000 gives 0 and is raised to 1, so any honey stays visible.
        int scaledHeight = Math.max(1, amount * HONEY_RENDER_HEIGHT / capacity);

        int drawX = left + HONEY_RENDER_X;
        // Anchors the column at the bottom: with 4 pixels, drawY = top + 37 + 16 - 4 = top + 49,
        // so the fluid rises from the base.
        int drawY = top + HONEY_RENDER_Y + HONEY_RENDER_HEIGHT - scaledHeight;
        int drawWidth = HONEY_RENDER_WIDTH;
        int drawHeight = scaledHeight;

        IClientFluidTypeExtensions fluidExtensions = IClientFluidTypeExtensions.of(fluidStack.getFluid());
        ResourceLocation stillTexture = fluidExtensions.getStillTexture(fluidStack);

        // A fluid without a still texture is not drawn at all.
        if (stillTexture == null) {
            return;
        }

        // Fluid textures are resolved as sprites from the block atlas.
        TextureAtlasSprite sprite = Minecraft.getInstance()
                .getTextureAtlas(TextureAtlas.LOCATION_BLOCKS)
                .apply(stillTexture);

        int tintColor = fluidExtensions.getTintColor(fluidStack);

        // The tint is packed as ARGB; for example 0xFFFFAA00 gives alpha 1.0, red 1.0, green about
        // 0.667 and blue 0.
        float alpha = ((tintColor >> 24) & 0xFF) / 255.0F;
        float red = ((tintColor >> 16) & 0xFF) / 255.0F;
        float green = ((tintColor >> 8) & 0xFF) / 255.0F;
        float blue = (tintColor & 0xFF) / 255.0F;

        RenderSystem.setShaderColor(red, green, blue, alpha);
        // Maps the whole sprite onto the drawWidth by drawHeight rectangle using the shader colour
        // set above.
        guiGraphics.blit(drawX, drawY, 0, drawWidth, drawHeight, sprite);
        // Resets the shader colour so that later draws are not tinted.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void renderEnergyBar(GuiGraphics guiGraphics, int left, int top) {
        // The menu returns the filled height in pixels out of ENERGY_HEIGHT; a non-positive value
        // draws nothing.
        int scaledHeight = this.menu.getScaledEnergyHeight(ENERGY_HEIGHT);

        if (scaledHeight <= 0) {
            return;
        }

        int drawX = left + ENERGY_X;
        // Screen y and texture v shift by the same amount, so the lower part of the full bar
        // sprite is shown. With 6 pixels, drawY = top + 48 and v = 12, which copies texture rows
        // 12 to 17.
        int drawY = top + ENERGY_Y + (ENERGY_HEIGHT - scaledHeight);

        int u = ENERGY_BAR_U;
        int v = ENERGY_BAR_V + (ENERGY_HEIGHT - scaledHeight);

        guiGraphics.blit(
                TEXTURE,
                drawX,
                drawY,
                u,
                v,
                ENERGY_WIDTH,
                scaledHeight
        );
    }

    private void renderCachedComb(GuiGraphics guiGraphics, int left, int top) {
        // The count is checked before the block entity is read, so a zero count hides the item
        // even if a stack is still cached.
        if (this.menu.getCachedCombCount() <= 0) {
            return;
        }

        ItemStack cachedComb = this.menu.getBlockEntity().getCachedComb();

        if (cachedComb.isEmpty()) {
            return;
        }

        int drawX = left + COMB_X;
        int drawY = top + COMB_Y;

        guiGraphics.renderItem(cachedComb, drawX, drawY);
    }

    private void renderCustomHoveredSlotHighlight(GuiGraphics guiGraphics, int left, int top) {
        // hoveredSlot is kept by the base class during its render.
        Slot hoveredSlot = this.hoveredSlot;

        if (hoveredSlot == null || !hoveredSlot.isActive()) {
            return;
        }

        // Shifted up and left by one so the 18-pixel frame surrounds the 16-pixel slot; a slot at
        // 8,84 gets the frame at 7,83.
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
        // Uses a fixed translation key instead of the title passed to the constructor; labels are
        // drawn dark grey without shadow.
        guiGraphics.drawString(
                this.font,
                Component.translatable("gui.beebeeblock.honeycomb_generator"),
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

        // Custom tooltips come after the vanilla item tooltip so they are drawn over it.
        this.renderTooltip(guiGraphics, mouseX, mouseY);
        renderCustomTooltips(guiGraphics, mouseX, mouseY);
    }

    private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // isHovering takes GUI-relative coordinates and adds leftPos and topPos itself; the first
        // matching area returns, so only one custom tooltip shows.
        if (isHovering(HONEY_X, HONEY_Y, HONEY_WIDTH, HONEY_HEIGHT, mouseX, mouseY)) {
            renderHoneyTooltip(guiGraphics, mouseX, mouseY);
            return;
        }

        if (isHovering(ENERGY_X, ENERGY_Y, ENERGY_WIDTH, ENERGY_HEIGHT, mouseX, mouseY)) {
            renderEnergyTooltip(guiGraphics, mouseX, mouseY);
            return;
        }

        if (isHovering(COMB_X, COMB_Y, COMB_WIDTH, COMB_HEIGHT, mouseX, mouseY)) {
            renderCombTooltip(guiGraphics, mouseX, mouseY);
        }
    }

    private void renderHoneyTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        List<Component> lines = new ArrayList<>();

        lines.add(Component.translatable("gui.beebeeblock.honey"));
        lines.add(Component.literal(
                formatNumber(this.menu.getHoneyAmount())
                        + " / "
                        + formatNumber(this.menu.getHoneyCapacity())
                        + " mB"
        ));

        guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
    }

    private void renderEnergyTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        List<Component> lines = new ArrayList<>();

        lines.add(Component.translatable("gui.beebeeblock.energy"));
        lines.add(Component.literal(
                formatNumber(this.menu.getEnergyStored())
                        + " / "
                        + formatNumber(this.menu.getEnergyCapacity())
                        + " FE"
        ));

        guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
    }

    private void renderCombTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        ItemStack cachedComb = this.menu.getBlockEntity().getCachedComb();
        List<Component> lines = new ArrayList<>();

        // An empty stack or a zero count falls back to the generic comb label with a count of 0.
        if (cachedComb.isEmpty() || this.menu.getCachedCombCount() <= 0) {
            lines.add(Component.translatable("gui.beebeeblock.comb"));
            lines.add(Component.literal("0 / " + formatNumber(this.menu.getCombCacheCapacity())));
        } else {
            lines.add(cachedComb.getHoverName());
            lines.add(Component.literal(
                    formatNumber(this.menu.getCachedCombCount())
                            + " / "
                            + formatNumber(this.menu.getCombCacheCapacity())
            ));
        }

        guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
    }

    private static String formatNumber(int value) {
        // A fixed US locale gives comma grouping whatever the player's locale, so 16000 becomes
        // "16,000".
        return NumberFormat.getIntegerInstance(Locale.US).format(value);
    }
}
