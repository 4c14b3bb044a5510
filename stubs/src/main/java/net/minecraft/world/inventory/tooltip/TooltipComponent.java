// Stand-in for Minecraft's TooltipComponent: marker for extra tooltip content (added by owner E for GuiGraphics).
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
