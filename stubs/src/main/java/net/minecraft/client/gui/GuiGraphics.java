// Stand-in for Minecraft's GuiGraphics: records each draw call as a line, in screen pixels after the pose, for the
// host to print. Vertices written straight to bufferSource() are reported per render type on flush().
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    private final MultiBufferSource.BufferSource buffers;
    private final PoseStack pose = new PoseStack();
    private final List<String> records = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
        this.buffers = buffers;
    }

    /** The draw calls so far, one line each. */
    public List<String> records() {
        return records;
    }

    public void record(String line) {
        records.add(line);
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return buffers;
    }

    public void flush() {
        buffers.endBatch().forEach((type, n) -> records.add("vertices " + type + " " + n));
    }

    private String at(float x, float y) {
        Vector3f p = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        return Math.round(p.x) + "," + Math.round(p.y);
    }

    private String size(int w, int h) {
        float s = pose.last().pose().m00();
        return Math.round(w * s) + "x" + Math.round(h * pose.last().pose().m11());
    }

    private static String color(int argb) {
        return "#" + Integer.toHexString(argb);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        records.add("fill " + at(x1, y1) + " " + at(x2, y2) + " " + color(color));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        records.add("outline " + at(x, y) + " " + size(width, height) + " " + color(color));
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, (float) u, (float) v, width, height, 256, 256);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        records.add("blit " + texture + " " + at(x, y) + " " + size(width, height) + " uv " + (int) u + "," + (int) v);
    }

    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
        float[] c = RenderSystem.getShaderColor();
        String tint = c[0] == 1f && c[1] == 1f && c[2] == 1f && c[3] == 1f ? ""
                : String.format(" tint %.2f,%.2f,%.2f,%.2f", c[0], c[1], c[2], c[3]);
        records.add("sprite " + sprite + " " + at(x, y) + " " + size(width, height) + tint);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        float scale = pose.last().pose().m00();
        records.add("text " + at(x, y) + " " + color(color) + (scale == 1f ? "" : String.format(" x%.2f", scale))
                + " \"" + text.getString() + "\"");
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        // An empty stack is still recorded here; Minecraft's renderItem draws nothing for an empty
        // stack.
        records.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount() + " " + at(x, y));
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        renderTooltip(font, lines, Optional.empty(), x, y);
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        List<String> text = lines.stream().map(Component::getString).toList();
        // The image argument is dropped, and the raw cursor point is recorded; Minecraft draws the
        // image under the text and shifts and clamps the box on screen.
        records.add("tooltip " + at(x, y) + " \"" + String.join("\" | \"", text) + "\"");
    }
}
