// Stand-in for Minecraft's Unbreakable item component.
package net.minecraft.world.item.component;

public record Unbreakable(boolean showInTooltip) {
}
