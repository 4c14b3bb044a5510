// Stand-in for Minecraft's client singleton. The host fills it in: player, level, screen (setScreen), connection,
// user and held keys; new Minecraft() starts a fresh client.
package net.minecraft.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final Font font = new Font();
    public Screen screen;
    private ClientPacketListener connection;
    private User user = new User("Dev");
    private ResourceManager resourceManager;
    private InputType lastInputType = InputType.NONE;
    /**
     * The GUI size is fixed at 427x240 here; Minecraft takes the scaled size from its window.
     */
    private int guiWidth = 427;
    private int guiHeight = 240;
    private final Set<Integer> heldKeys = new HashSet<>();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockColors blockColors = new BlockColors();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        // This never gives null here, because the first call builds a client; in Minecraft the
        // instance stays null until the game constructs it.
        return instance == null ? new Minecraft() : instance;
    }

    /** Closes the current screen (removed) and opens the new one, sized to the GUI. */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        // A null screen stays null here; Minecraft swaps in the title screen when no level is
        // loaded.
        if (next != null) next.init(this, guiWidth, guiHeight);
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ResourceManager getResourceManager() {
        // This is always null here because nothing assigns resourceManager; Minecraft returns its
        // loaded client resource manager.
        return resourceManager;
    }

    public InputType getLastInputType() {
        // This stays NONE here because nothing updates it; Minecraft records the source of the
        // latest mouse or keyboard input.
        return lastInputType;
    }

    /** Whether a key (GLFW code, e.g. 340 left shift, 341 left control) is held. */
    public boolean isKeyDown(int key) {
        return heldKeys.contains(key);
    }

    public void setKeyDown(int key, boolean down) {
        if (down) heldKeys.add(key);
        else heldKeys.remove(key);
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation location) {
        return atlases.computeIfAbsent(location, TextureAtlas::new)::getSprite;
    }
}
