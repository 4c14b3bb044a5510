// Stand-in for Minecraft's Font: every character is WIDTH pixels wide, lines are 9 high; in-world text writes one quad
// per visible character.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class Font {
    public static final int WIDTH = 6;
    public static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("font/default");
    public final int lineHeight = 9;

    public int width(String text) {
        // Section-sign formatting codes take no room.
        String plain = text.replaceAll("\u00a7.", "");
        return plain.codePointCount(0, plain.length()) * WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int drawInBatch(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
                           MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int light) {
        String s = text.getString();
        int w = width(s);
        if (backgroundColor != 0) {
            VertexConsumer bg = buffers.getBuffer(RenderType.textBackground());
            quad(bg, pose, x - 1, y - 1, x + w + 1, y + lineHeight, backgroundColor, light);
        }
        // The shadow flag and display mode are ignored here; Minecraft draws an offset, darker
        // copy of the text for a shadow.
        VertexConsumer out = buffers.getBuffer(RenderType.text(TEXTURE));
        float cx = x;
        for (int cp : s.codePoints().toArray()) {
            if (!Character.isWhitespace(cp)) quad(out, pose, cx, y, cx + WIDTH - 1, y + 8, color, light);
            cx += WIDTH;
        }
        return (int) x + w;
    }

    private static void quad(VertexConsumer out, Matrix4f pose, float x0, float y0, float x1, float y1, int color, int light) {
        out.addVertex(pose, x0, y0, 0).setColor(color).setLight(light);
        out.addVertex(pose, x0, y1, 0).setColor(color).setLight(light);
        out.addVertex(pose, x1, y1, 0).setColor(color).setLight(light);
        out.addVertex(pose, x1, y0, 0).setColor(color).setLight(light);
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }
}
