// Stand-in for Minecraft's RenderType: a named draw state; equal names are the same type.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;

    public RenderType(String name) {
        this.name = name;
    }

    public static RenderType lines() {
        return new RenderType("lines");
    }

    public static RenderType textBackground() {
        return new RenderType("text_background");
    }

    public static RenderType text(ResourceLocation texture) {
        return new RenderType("text[" + texture + "]");
    }

    public static RenderType entityTranslucentEmissive(ResourceLocation texture, boolean outline) {
        // The outline flag is ignored here, while the game gives a different type for true and
        // false.
        return new RenderType("entity_translucent_emissive[" + texture + "]");
    }

    public String name() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType t && t.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
