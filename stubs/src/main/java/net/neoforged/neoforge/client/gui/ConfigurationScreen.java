// Stand-in for NeoForge's ConfigurationScreen: names the mod's registered config files; closing returns to the parent.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId() + " configuration"));
        this.container = container;
        this.parent = parent;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(font, title, 8, 8, 0xFFFFFFFF, true);
        int y = 24;
        for (var type : container.getConfigs().keySet()) {
            graphics.drawString(font, Component.literal(type.toString()), 8, y, 0xFFFFFFFF, true);
            y += font.lineHeight + 2;
        }
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
