// Stand-in for Minecraft's LevelChunk: a chunk that belongs to a level; saved and loaded as NBT.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level);
        this.level = level;
    }

    public Level getLevel() { return level; }

    /** Blocks as a palette of "ns:id[props]" strings plus one palette index per cell; block entities with full metadata. */
    public CompoundTag save(HolderLookup.Provider registries) {
        // Minecraft's LevelChunk has no save or load of its own; the game's chunk serializer
        // writes each section's block_states as a palette of Name/Properties compounds with
        // bit-packed long data, whereas this stub writes block-state strings and one plain int per
        // cell, so its output is not the game's chunk format.
        CompoundTag tag = new CompoundTag();
        tag.putInt("xPos", chunkPos.x);
        tag.putInt("zPos", chunkPos.z);
        ListTag sectionList = new ListTag();
        for (int s = 0; s < getSectionsCount(); s++) {
            BlockState[] states = getSectionStates(s);
            if (states == null) continue;
            Map<BlockState, Integer> ids = new HashMap<>();
            ListTag palette = new ListTag();
            int[] data = new int[4096];
            for (int i = 0; i < 4096; i++) {
                BlockState st = states[i] == null ? Blocks.AIR.defaultBlockState() : states[i];
                data[i] = ids.computeIfAbsent(st, k -> {
                    palette.add(StringTag.valueOf(k.toString()));
                    return palette.size() - 1;
                });
            }
            CompoundTag section = new CompoundTag();
            section.putInt("Y", s);
            section.put("palette", palette);
            if (palette.size() > 1) section.putIntArray("data", data);
            sectionList.add(section);
        }
        tag.put("sections", sectionList);
        ListTag bes = new ListTag();
        for (BlockEntity be : blockEntities.values()) bes.add(be.saveWithFullMetadata(registries));
        tag.put("block_entities", bes);
        return tag;
    }

    /** Fills this (empty) chunk from save(); unknown blocks become air. Returns the loaded block entities (not yet in the level). */
    public List<BlockEntity> load(CompoundTag tag, HolderLookup.Provider registries) {
        for (Tag t : tag.getList("sections", Tag.TAG_COMPOUND)) {
            CompoundTag section = (CompoundTag) t;
            ListTag palette = section.getList("palette", Tag.TAG_STRING);
            BlockState[] byId = new BlockState[palette.size()];
            for (int i = 0; i < byId.length; i++) {
                try {
                    byId[i] = BlockState.parse(palette.get(i).getAsString());
                } catch (RuntimeException e) {
                    byId[i] = Blocks.AIR.defaultBlockState();
                }
            }
            int[] data = section.getIntArray("data");
            BlockState[] states = new BlockState[4096];
            for (int i = 0; i < 4096; i++) states[i] = byId.length == 0 ? null : byId[data.length == 4096 ? data[i] : 0];
            setSectionStates(section.getInt("Y"), states);
        }
        heightmaps.clear();
        List<BlockEntity> out = new ArrayList<>();
        for (Tag t : tag.getList("block_entities", Tag.TAG_COMPOUND)) {
            CompoundTag be = (CompoundTag) t;
            BlockPos pos = new BlockPos(be.getInt("x"), be.getInt("y"), be.getInt("z"));
            BlockEntity loaded = BlockEntity.loadStatic(pos, getBlockState(pos), be, registries);
            if (loaded != null) out.add(loaded);
        }
        return out;
    }
}
