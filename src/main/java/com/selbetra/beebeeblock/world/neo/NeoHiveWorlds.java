/*
 * Keeps a saved index of per-owner hive dimensions in the overworld's data storage, and builds and
 * registers a ServerLevel for each one at runtime. Creating a hive reserves a folder holding a
 * marker file with the owner UUID, records the entry, forces a save and then attaches the level.
 * Loading a hive checks that marker before attaching. Setters change an Entry in place and mark
 * the shared index dirty so the next save writes it. Records that fail to parse are kept verbatim,
 * written back unchanged, and block creation for their owner.
 */
package com.selbetra.beebeeblock.world.neo;

import com.selbetra.beebeeblock.BeebeeBlockCore;
import com.selbetra.beebeeblock.mixin.NeoHiveServerAccess;
import com.selbetra.beebeeblock.network.HoloHiveEditorNetwork;
import com.selbetra.beebeeblock.world.dimension.HoloHiveDimensions;
import com.selbetra.beebeeblock.world.dimension.HoloHiveWorldLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.border.BorderChangeListener;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.jetbrains.annotations.Nullable;

/** Persisted registry of personal hive dimensions, one per player. */
public final class NeoHiveWorlds extends SavedData {
    /**
     * Path prefix for personal dimension ids, so an owner's key becomes beebeeblock:holohive_neo/
     * followed by the UUID string.
     */
    public static final String PREFIX = "holohive_neo/";
    public static final ResourceKey<DimensionType> TYPE =
            ResourceKey.create(Registries.DIMENSION_TYPE, id("holohive_neo"));
    /**
     * Default anchor for new entries and for stored records that lack a long "anchor" value.
     */
    public static final BlockPos FIRST_ANCHOR = new BlockPos(0, HoloHiveWorldLayout.ANCHOR_Y, 0);

    /**
     * Storage name of the index, which lives on disk as data/beebeeblock_neo_hives.dat in the
     * overworld folder.
     */
    private static final String FILE = "beebeeblock_neo_hives";
    /**
     * File name placed inside each hive folder; its content must equal the owner's UUID string for
     * the hive to load.
     */
    private static final String MARKER = "beebeeblock-neo-hive";
    /**
     * A fresh index is writable; a stored one is parsed by read.
     */
    private static final Factory<NeoHiveWorlds> FACTORY = new Factory<>(() -> new NeoHiveWorlds(true), NeoHiveWorlds::read);
    /**
     * No-op progress listener handed to each ServerLevel built in attach.
     */
    private static final ChunkProgressListener PROGRESS = new ChunkProgressListener() {
        @Override public void updateSpawnPos(ChunkPos pos) {}
        @Override public void onStatusChange(ChunkPos pos, @Nullable ChunkStatus status) {}
        @Override public void start() {}
        @Override public void stop() {}
    };

    /**
     * At most one entry per owner; create and read both refuse a second one.
     */
    private final Map<UUID, Entry> entries = new HashMap<>();
    /**
     * Rejected records, copied as-is so save can write them back without change.
     */
    private final ListTag unresolved = new ListTag();
    /**
     * False when an index file exists but could not be loaded; create then refuses, so no new
     * records are added to it.
     */
    private final boolean writable;

    private NeoHiveWorlds(boolean writable) { this.writable = writable; }

    /** Persistent hive state for one owner. */
    public static final class Entry {
        public final UUID owner;
        private String name;
        /**
         * Template values; every path that sets them checks NeoHivePalette.valid first.
         */
        private int[] surface;
        /**
         * Kept in 0..3 by floorMod in setMode and read.
         */
        private int mode;
        private BlockPos anchor;

        private Entry(UUID owner, String name, int[] surface, int mode, BlockPos anchor) {
            this.owner = owner;
            this.name = name;
            // Cloned so later changes to the caller's array do not alter the stored template.
            this.surface = surface.clone();
            this.mode = mode;
            this.anchor = anchor.immutable();
        }

        public String name() { return name; }
        public int mode() { return mode; }
        /**
         * Returns a copy, so callers cannot change the template without going through setTemplate.
         */
        public int[] surface() { return surface.clone(); }
        public BlockPos anchor() { return anchor; }
    }

    /** Namespace a path under this mod for registry use. */
    public static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("beebeeblock", path); }
    /**
     * Returns the one shared index. If storage yields nothing but the file exists, the file is
     * left untouched, logged, and replaced in memory by a read-only empty index.
     */
    private static NeoHiveWorlds data(MinecraftServer server) {
        DimensionDataStorage storage = server.overworld().getDataStorage();
        var data = storage.get(FACTORY, FILE);
        if (data != null) return data;
        Path index = ((NeoHiveServerAccess) server).beebeeblock$storage().getDimensionPath(Level.OVERWORLD)
                .resolve("data").resolve(FILE + ".dat");
        // A missing file means a first run, which is safe to write; an existing file that failed
        // to load is not.
        boolean newIndex = Files.notExists(index);
        if (!newIndex) BeebeeBlockCore.LOGGER.error("Cannot read hive index {}, leaving the file untouched", index);
        data = new NeoHiveWorlds(newIndex);
        // Register immediately so later lookups share this instance.
        storage.set(FILE, data);
        return data;
    }
    /** Unique level key for one player's persisted hive dimension. */
    public static ResourceKey<Level> key(UUID owner) {
        return ResourceKey.create(Registries.DIMENSION, id(PREFIX + owner));
    }
    /** Whether the level uses the personal hive dimension type. */
    public static boolean isPersonal(Level level) { return level.dimensionTypeRegistration().is(TYPE); }
    /** Whether this is a hive dimension (the shared one or a personal one). */
    public static boolean isHive(Level level) { return level.dimension().equals(HoloHiveDimensions.HOLO_HIVE_LEVEL) || isPersonal(level); }
    /** Stable snapshot of all hive records. */
    public static Collection<Entry> all(MinecraftServer server) { return List.copyOf(data(server).entries.values()); }
    /**
     * Returns the live Entry. Changes should go through the setters below, which mark the index
     * dirty.
     */
    public static @Nullable Entry find(MinecraftServer server, UUID owner) { return data(server).entries.get(owner); }
    public static void rename(MinecraftServer server, Entry entry, String name) {
        // Only marks the index dirty when the name actually changes.
        if (!entry.name.equals(name)) { entry.name = name; data(server).setDirty(); }
    }
    public static void setMode(MinecraftServer server, Entry entry, int mode) {
        // floorMod keeps the mode in 0..3 even for negative input, so -1 becomes 3 and 5 becomes
        // 1.
        entry.mode = Math.floorMod(mode, 4);
        data(server).setDirty();
    }
    public static void setAnchor(MinecraftServer server, Entry entry, BlockPos pos) {
        entry.anchor = pos.immutable();
        data(server).setDirty();
    }
    /**
     * Returns false and changes nothing unless the values are valid and the hive level exists with
     * this mod's generator. getExisting may attach the level as a side effect.
     */
    public static boolean setTemplate(MinecraftServer server, Entry entry, int[] values) {
        var level = getExisting(server, entry);
        if (!NeoHivePalette.valid(values) || !(level != null && level.getChunkSource().getGenerator() instanceof NeoHiveChunkGenerator generator)) return false;
        // The running generator is updated as well as the record, so the new template applies to
        // this session and to the level rebuilt on the next load.
        generator.updateTemplate(values);
        entry.surface = values.clone();
        data(server).setDirty();
        return true;
    }

    private static Path folder(MinecraftServer server, UUID owner) {
        return ((NeoHiveServerAccess) server).beebeeblock$storage().getDimensionPath(key(owner));
    }
    /** Creates the one registry record and load marker before exposing the level. */
    public static @Nullable ServerLevel create(MinecraftServer server, UUID owner, String name, int[] surface) {
        NeoHiveWorlds hives = data(server);
        // Refuses a read-only index, an invalid template, an owner who already has a record, and a
        // level key already in use.
        if (!hives.writable || !NeoHivePalette.valid(surface) || hives.entries.containsKey(owner) || server.getLevel(key(owner)) != null)
            return null;
        // An unresolved record for the same owner also blocks creation, so a second record for
        // that owner is never added beside it.
        for (int i = 0; i < hives.unresolved.size(); i++) {
            var row = hives.unresolved.getCompound(i);
            if (row.hasUUID("owner") && owner.equals(row.getUUID("owner"))) return null;
        }
        Path folder = folder(server, owner);
        // An existing folder means leftover data for this key, so creation stops rather than reuse
        // it.
        if (Files.exists(folder)) return null;
        try {
            Files.createDirectories(folder.getParent());
            Files.createDirectory(folder);
            // CREATE_NEW makes the write fail if a marker already exists, and that failure aborts
            // creation.
            Files.writeString(folder.resolve(MARKER), owner.toString(), StandardOpenOption.CREATE_NEW);
        } catch (IOException e) {
            BeebeeBlockCore.LOGGER.error("Cannot reserve hive for {}", owner, e);
            return null;
        }
        var entry = new Entry(owner, name, surface, 0, FIRST_ANCHOR);
        hives.entries.put(owner, entry);
        hives.setDirty();
        // Saves the index at once, so the record is on disk before the level it describes is
        // built.
        server.overworld().getDataStorage().save();
        var level = attach(server, entry);
        HoloHiveEditorNetwork.announceLevel(owner); return level;
    }
    /** Loads the hive only if its folder carries the owner's marker. */
    public static @Nullable ServerLevel getExisting(MinecraftServer server, Entry entry) {
        // The marker is checked even for a level that is already loaded, so a folder without a
        // matching marker never yields a level.
        var level = server.getLevel(key(entry.owner));
        Path marker = folder(server, entry.owner).resolve(MARKER);
        try { if (!Files.isRegularFile(marker) || !Files.readString(marker).equals(entry.owner.toString())) return null; }
        catch (IOException e) { BeebeeBlockCore.LOGGER.error("Cannot open hive for {}", entry.owner, e); return null; }
        // A loaded level is returned only when it runs this mod's generator; otherwise null.
        if (level != null) return level.getChunkSource().getGenerator() instanceof NeoHiveChunkGenerator ? level : null;
        return attach(server, entry);
    }
    public static void restore(MinecraftServer server) {
        // Attaches every recorded hive at startup. Failures are logged and their records kept,
        // never removed.
        for (var entry : all(server)) if (getExisting(server, entry) == null)
            BeebeeBlockCore.LOGGER.error("Missing personal hive for {}, keeping its record", entry.owner);
    }
    /**
     * Builds a level from the personal dimension type, the holo_hive biome and the entry's
     * template. It shares the server's executor and storage and uses the overworld seed.
     */
    private static ServerLevel attach(MinecraftServer server, Entry entry) {
        var access = (NeoHiveServerAccess) server;
        var registries = server.registryAccess();
        var type = registries.registryOrThrow(Registries.DIMENSION_TYPE).getHolderOrThrow(TYPE);
        var biome = registries.registryOrThrow(Registries.BIOME).getHolderOrThrow(ResourceKey.create(Registries.BIOME, id("holo_hive")));
        var stem = new LevelStem(type, new NeoHiveChunkGenerator(new FixedBiomeSource(biome), entry.surface));
        var data = server.getWorldData();
        var key = key(entry.owner);
        // DerivedLevelData wraps the overworld's data, so time and weather follow the overworld.
        var level = new ServerLevel(server, access.beebeeblock$executor(), access.beebeeblock$storage(), new DerivedLevelData(data, data.overworldData()),
                key, stem, PROGRESS, data.isDebugWorld(), server.overworld().getSeed(), List.of(), false, null);
        var mainBorder = server.overworld().getWorldBorder();
        // Copies the overworld border, then listens to it so later border changes are mirrored.
        level.getWorldBorder().applySettings(mainBorder.createSettings());
        mainBorder.addListener(new BorderChangeListener.DelegateBorderChangeListener(level.getWorldBorder()));
        // Registers the level under its key and marks the world list changed, then posts the load
        // event so listeners see a fully registered level.
        server.forgeGetWorldMap().put(key, level);
        server.markWorldsDirty();
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        return level;
    }

    private static NeoHiveWorlds read(CompoundTag tag, HolderLookup.Provider lookup) {
        // The index must hold a "hives" list that is empty or contains compounds. Anything else
        // throws, so storage yields nothing and data treats the file as unreadable.
        if (tag.get("hives") instanceof ListTag list && (list.isEmpty() || list.getElementType() == Tag.TAG_COMPOUND)) {
            var hives = new NeoHiveWorlds(true);
            for (Tag value : list) {
                CompoundTag item = (CompoundTag) value;
                int[] surface = item.getIntArray("surface");
                UUID owner = item.hasUUID("owner") ? item.getUUID("owner") : null;
                // A record with no owner, an invalid template, or an owner seen earlier in the
                // list goes to unresolved. For two rows with one UUID, the first is loaded and the
                // second is kept aside.
                if (owner == null || !NeoHivePalette.valid(surface) || hives.entries.containsKey(owner)) {
                    hives.unresolved.add(item.copy());
                    BeebeeBlockCore.LOGGER.error("Retaining invalid or duplicate hive record for {}", item.get("owner"));
                } else
                    hives.entries.put(owner, new Entry(owner, item.getString("name"), surface,
                            Math.floorMod(item.getInt("mode"), 4),
                            item.contains("anchor", Tag.TAG_LONG) ? BlockPos.of(item.getLong("anchor")) : FIRST_ANCHOR));
            }
            return hives;
        }
        throw new IllegalStateException("Invalid personal hive index");
    }

    /**
     * Writes live entries first, then the retained unresolved records, so a record that failed to
     * read is preserved on every save.
     */
    @Override public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
        ListTag list = new ListTag();
        for (var entry : entries.values()) {
            CompoundTag item = new CompoundTag();
            item.putUUID("owner", entry.owner);
            item.putString("name", entry.name);
            item.putIntArray("surface", entry.surface);
            item.putInt("mode", entry.mode);
            item.putLong("anchor", entry.anchor.asLong());
            list.add(item);
        }
        for (Tag retained : unresolved) list.add(retained.copy());
        tag.put("hives", list);
        return tag;
    }
}
