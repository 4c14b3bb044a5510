// Stand-in for Minecraft's ServerPlayer: the server's player. Chat goes to the console as
// "[chat] ...", action-bar text as "[actionbar] ...". Host API: new ServerPlayer(server, level, profile),
// setLanguage(code), save/load through saveWithoutId/load (adds inventory, dimension, respawn point).
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import standin.Console;

/**
 * Keeps the respawn point, language and open menu in memory only, with no client connection behind
 * it.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private String language = "en_us";
    @Nullable
    private BlockPos respawnPosition;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private float respawnAngle;
    private boolean respawnForced;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The client's language code, e.g. "en_us" or "zh_cn". */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public void sendSystemMessage(Component message) {
        // Minecraft's sends this message to the client rather than printing it.
        Console.print("[chat] " + message.getString());
        printEvents(message);
    }

    /** The click and hover events in the message's tree: "[click] ACTION value", "[hover] text". */
    private static void printEvents(Component c) {
        ClickEvent click = c.getStyle().getClickEvent();
        HoverEvent hover = c.getStyle().getHoverEvent();
        if (click != null) Console.print("[click] " + click.getAction() + " " + click.getValue());
        if (hover != null) Console.print("[hover] " + hover.getValue(HoverEvent.Action.SHOW_TEXT).getString());
        if (c.getContents() instanceof ComponentContents.Translatable t) {
            for (Object arg : t.getArgs()) if (arg instanceof Component a) printEvents(a);
        }
        c.getSiblings().forEach(ServerPlayer::printEvents);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        Console.print((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    // ---- menus
    /** Host: builds the client side of a menu the server opened (type, title, extra data). */
    public static MenuOpener clientMenuOpener;

    public interface MenuOpener {
        void open(ServerPlayer player, AbstractContainerMenu serverMenu, Component title, RegistryFriendlyByteBuf extraData);
    }

    /** Creates the provider's menu as containerMenu and hands the written extra data to the client side. */
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        // A null menu gives no spectator message here, unlike Minecraft's.
        if (menu == null) {
            return OptionalInt.empty();
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        extraDataWriter.accept(buf);
        // Unlike Minecraft's, no open-screen packet is sent and no container-open event is posted.
        containerMenu = menu;
        if (clientMenuOpener != null) {
            clientMenuOpener.open(this, menu, provider.getDisplayName(), buf);
        }
        return OptionalInt.of(containerCounter);
    }

    // ---- respawn point
    @Nullable
    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    public ResourceKey<Level> getRespawnDimension() {
        return respawnDimension;
    }

    public float getRespawnAngle() {
        return respawnAngle;
    }

    public boolean isRespawnForced() {
        return respawnForced;
    }

    public void setRespawnPosition(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        // sendMessage is ignored; Minecraft's sends a spawn-set chat message when it is true and
        // the point changes.
        this.respawnDimension = pos == null ? Level.OVERWORLD : dimension;
        this.respawnPosition = pos;
        this.respawnAngle = angle;
        this.respawnForced = pos != null && forced;
    }

    // ---- moving
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != serverLevel()) {
            moveToLevel(level);
        }
        moveTo(x, y, z, yRot, xRot);
    }

    /** Moves to the transition's level and position with its speed and facing; null if the player cannot go. */
    @Nullable
    public Entity changeDimension(DimensionTransition transition) {
        if (isRemoved()) {
            return null;
        }
        // Minecraft's also sends packets to the client and posts dimension-change events; this
        // only moves the player.
        ServerLevel target = transition.newLevel();
        if (target != serverLevel()) {
            moveToLevel(target);
        }
        Vec3 pos = transition.pos();
        moveTo(pos.x, pos.y, pos.z, transition.yRot(), transition.xRot());
        setDeltaMovement(transition.speed());
        transition.postDimensionTransition().onTransition(this);
        return this;
    }

    private void moveToLevel(ServerLevel target) {
        ServerLevel from = serverLevel();
        from.removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
        setLevel(target);
        target.addDuringTeleport(this);
    }

    // ---- saving
    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        tag.put("Inventory", getInventory().save(server.registryAccess()));
        tag.putString("Dimension", level().dimension().location().toString());
        if (respawnPosition != null) {
            // The point is packed into one SpawnPos long; Minecraft's stores SpawnX, SpawnY and
            // SpawnZ instead.
            tag.putLong("SpawnPos", respawnPosition.asLong());
            tag.putString("SpawnDimension", respawnDimension.location().toString());
            tag.putFloat("SpawnAngle", respawnAngle);
            tag.putBoolean("SpawnForced", respawnForced);
        }
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        getInventory().load(tag.getCompound("Inventory"), server.registryAccess());
        if (tag.contains("SpawnPos")) {
            setRespawnPosition(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("SpawnDimension"))),
                    BlockPos.of(tag.getLong("SpawnPos")), tag.getFloat("SpawnAngle"), tag.getBoolean("SpawnForced"), false);
        }
    }
}
