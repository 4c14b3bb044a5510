// Stand-in for Minecraft's CommonComponents: shared constant components.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component EMPTY = Component.empty();
    public static final Component SPACE = Component.literal(" ");

    private CommonComponents() {
    }
}
