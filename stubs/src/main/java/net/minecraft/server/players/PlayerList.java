// Stand-in for Minecraft's PlayerList: the players on the server and their saved data (playerdata/<uuid>.dat).
package net.minecraft.server.players;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }

    private Path dataFile(UUID uuid) { return server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(uuid + ".dat"); }

    /** The player's saved data, or null for a new player. */
    @Nullable
    public CompoundTag loadPlayerData(UUID uuid) {
        try {
            return NbtIo.readCompressed(dataFile(uuid));
        } catch (IOException e) {
            return null;
        }
    }

    /** Adds the player to the list, loading its saved data when there is some; returns that data (null when new). */
    @Nullable
    public CompoundTag addPlayer(ServerPlayer player) {
        CompoundTag data = loadPlayerData(player.getUUID());
        if (data != null) player.load(data);
        if (!players.contains(player)) players.add(player);
        return data;
    }

    public void save(ServerPlayer player) {
        try {
            NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), dataFile(player.getUUID()));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException("Cannot save player " + player.getUUID(), e);
        }
    }

    /** Respawn after death: a new player at the respawn point (else the world spawn) keeping the respawn point,
     *  language and the persistent data's "PlayerPersisted"; PlayerEvent.Clone is posted before it enters the level. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = server.getLevel(old.getRespawnDimension());
        level = level != null ? level : server.overworld();
        BlockPos pos = old.getRespawnPosition() != null ? old.getRespawnPosition() : level.getSharedSpawnPos();
        old.serverLevel().removePlayerImmediately(old, Entity.RemovalReason.KILLED);
        players.remove(old);
        ServerPlayer player = new ServerPlayer(server, level, old.getGameProfile());
        player.setLanguage(old.getLanguage());
        player.setRespawnPosition(old.getRespawnDimension(), old.getRespawnPosition(), old.getRespawnAngle(), old.isRespawnForced(), false);
        if (old.getPersistentData().contains("PlayerPersisted")) {
            player.getPersistentData().put("PlayerPersisted", old.getPersistentData().getCompound("PlayerPersisted").copy());
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        player.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addNewPlayer(player);
        players.add(player);
        return player;
    }

    public void saveAll() { for (ServerPlayer p : players) save(p); }

    /** Saves and removes the player (logout). */
    public void remove(ServerPlayer player) {
        save(player);
        players.remove(player);
    }
}
