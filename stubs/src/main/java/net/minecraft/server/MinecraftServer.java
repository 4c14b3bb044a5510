// Stand-in for Minecraft's MinecraftServer: levels by key, the player list, the tick loop and saving.
// Host use: Bootstrap.bootStrap(); new MinecraftServer(worldDir, registries) where registries hold a LEVEL_STEM
// registry with "minecraft:overworld" (plus DIMENSION_TYPE/BIOME...); start(); tick(); saveEverything(); stopServer().
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.BorderChangeListener;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    // field names matter: the mod's accessor mixin reads "storageSource" and "executor"
    protected final LevelStorageSource.LevelStorageAccess storageSource;
    private final Executor executor;
    private final RegistryAccess.Frozen registries;
    private final PrimaryLevelData worldData;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private RecipeManager recipeManager = new RecipeManager();
    private int tickCount;

    /** A server for the world folder; level.dat is read when present. */
    public MinecraftServer(Path worldDir, RegistryAccess.Frozen registries) {
        try {
            Files.createDirectories(worldDir);
            this.storageSource = new LevelStorageSource.LevelStorageAccess(worldDir.getFileName().toString(), worldDir);
            CompoundTag levelDat = NbtIo.readCompressed(storageSource.getLevelPath(LevelResource.LEVEL_DATA_FILE));
            this.worldData = levelDat != null ? PrimaryLevelData.load(levelDat) : new PrimaryLevelData(0L);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException("Cannot open world " + worldDir, e);
        }
        // Tasks run on the calling thread here, where Minecraft's server hands them to a
        // background thread pool.
        this.executor = Runnable::run;
        this.registries = registries;
        this.playerList = new PlayerList(this);
    }

    /** Creates the levels (overworld first). */
    public void start() {
        // This listener drops every progress update, where Minecraft's server passes chunk
        // progress to a listener that logs it.
        createLevels(new ChunkProgressListener() {
            @Override public void updateSpawnPos(ChunkPos pos) {}
            @Override public void onStatusChange(ChunkPos pos, @Nullable ChunkStatus status) {}
            @Override public void start() {}
            @Override public void stop() {}
        });
    }

    /** One ServerLevel per LEVEL_STEM entry; non-overworld levels follow the overworld's data and border. */
    protected void createLevels(ChunkProgressListener listener) {
        Registry<LevelStem> stems = registries.registryOrThrow(Registries.LEVEL_STEM);
        LevelStem overworldStem = stems.get(Level.OVERWORLD.location());
        if (overworldStem == null) throw new IllegalStateException("No minecraft:overworld in the dimension registry");
        ServerLevel overworld = new ServerLevel(this, executor, storageSource, worldData, Level.OVERWORLD, overworldStem, listener,
                worldData.isDebugWorld(), worldData.getSeed(), List.of(), true, null);
        levels.put(Level.OVERWORLD, overworld);
        for (ResourceLocation id : stems.keySet()) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
            if (key.equals(Level.OVERWORLD)) continue;
            ServerLevel level = new ServerLevel(this, executor, storageSource, new DerivedLevelData(worldData, worldData), key, stems.get(id),
                    listener, worldData.isDebugWorld(), worldData.getSeed(), List.of(), false, null);
            overworld.getWorldBorder().addListener(new BorderChangeListener.DelegateBorderChangeListener(level.getWorldBorder()));
            levels.put(key, level);
        }
        for (ServerLevel level : List.copyOf(levels.values())) NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }

    // ---- levels ----
    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    /**
     * Returns a copy taken at call time, unlike Minecraft, which returns the live view of the
     * level map, so levels added later do not show up in an earlier result.
     */
    public Iterable<ServerLevel> getAllLevels() { return List.copyOf(levels.values()); }
    /** The live level map (NeoForge's accessor); levels put here take part in ticks and saves. */
    public Map<ResourceKey<Level>, ServerLevel> forgeGetWorldMap() { return levels; }
    public void markWorldsDirty() {}

    // ---- data ----
    public PlayerList getPlayerList() { return playerList; }
    public WorldData getWorldData() { return worldData; }
    public RegistryAccess.Frozen registryAccess() { return registries; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public Path getWorldPath(LevelResource resource) { return storageSource.getLevelPath(resource); }
    public int getTickCount() { return tickCount; }

    // ---- loop ----
    /** One tick: ServerTickEvent.Pre, then each level (LevelTickEvent.Pre, level tick, LevelTickEvent.Post), then ServerTickEvent.Post. */
    public void tick() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
            // The time-left check always answers true here, where Minecraft passes its own check
            // of the remaining tick time.
            level.tick(() -> true);
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        // No autosave runs from the tick here, unlike Minecraft, which saves at a set tick
        // interval; data reaches disk only through saveEverything or stopServer.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Writes level.dat, every level (changed chunks, saved data) and the players. */
    public void saveEverything() {
        for (ServerLevel level : new ArrayList<>(levels.values())) level.save();
        playerList.saveAll();
        try {
            NbtIo.writeCompressed(worldData.save(), storageSource.getLevelPath(LevelResource.LEVEL_DATA_FILE));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException("Cannot save level.dat", e);
        }
    }

    /** Saves, then unloads every level. */
    public void stopServer() {
        saveEverything();
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            level.unload();
            NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        }
    }
}
