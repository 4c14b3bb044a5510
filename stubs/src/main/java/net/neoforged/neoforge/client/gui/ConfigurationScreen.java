// Stand-in for NeoForge's ConfigurationScreen: lists the mod's config files and their values; closing returns to the parent.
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
        // This stub only draws read-only text, while NeoForge's screen has buttons to open and
        // edit each config.
        graphics.drawString(font, title, 8, 8, 0xFFFFFFFF, true);
        int y = 24;
        for (var config : container.getConfigs().entrySet()) {
            graphics.drawString(font, Component.literal(config.getKey().toString()), 8, y, 0xFFFFFFFF, true);
            y += font.lineHeight + 2;
            for (var value : config.getValue().getValues().entrySet()) {
                graphics.drawString(font, Component.literal(value.getKey() + " = " + value.getValue().get()), 16, y, 0xFFFFFFFF, true);
                y += font.lineHeight + 2;
            }
        }
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
