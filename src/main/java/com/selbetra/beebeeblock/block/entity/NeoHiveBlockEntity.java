/*
 * Block entity for a neo-hive gate that stores an owner UUID, an owner display name and a display
 * mode. It saves these to NBT and sends them to clients through the update tag and packet. A
 * static weak set records server-side instances that have loaded or been bound. refreshLoaded
 * walks that set to run NeoHiveTravel.refresh on every gate of one owner on one server, and
 * setRemoved takes entries back out.
 */
package com.selbetra.beebeeblock.block.entity;

import com.selbetra.beebeeblock.block.functional.NeoHiveBlock;
import com.selbetra.beebeeblock.world.neo.NeoHiveTravel;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class NeoHiveBlockEntity extends BlockEntity {
    /** Server-side set of loaded neo-hive blocks. Weak, so an unloaded block entity is never kept alive by it. */
    private static final Set<NeoHiveBlockEntity> LOADED =
            Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * This stays null until bind runs or a saved owner is loaded. saveAdditional writes it only
     * when it is non-null.
     */
    private UUID owner;
    private String ownerName = "";
    /** -1 = unset; otherwise a display mode, clamped to -1..3 on load. */
    private int mode = -1;

    public NeoHiveBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HOLOHIVE_NEO.get(), pos, state);
    }

    @Nullable
    public UUID owner() {
        return owner;
    }

    public String ownerName() {
        return ownerName;
    }

    public int mode() {
        return mode;
    }

    /**
     * This reads the EXIT property of the current block state, so it assumes the state belongs to
     * NeoHiveBlock.
     */
    public boolean isExit() {
        return getBlockState().getValue(NeoHiveBlock.EXIT);
    }

    /** Binds this block to an owner and resets its display mode. */
    public void bind(UUID id, String name) {
        this.owner = id;
        this.ownerName = name;
        this.mode = -1;
        // Only server instances join LOADED; client copies never do. The refresh on the next line,
        // however, runs on either side.
        if (level instanceof ServerLevel) {
            LOADED.add(this);
        }
        NeoHiveTravel.refresh(this);
        changed();
    }

    /** Only an actual change of name or mode marks the block changed and syncs it. */
    public void show(String name, int mode) {
        // When mode is already 2 and the name is equal, show(name, 2) does nothing. show(name, 3)
        // updates both fields, saves the block and syncs it.
        if (mode != this.mode || !this.ownerName.equals(name)) {
            this.mode = mode;
            this.ownerName = name;
            changed();
        }
    }

    private void changed() {
        setChanged();
        if (level instanceof ServerLevel world) {
            // The old and new states are the same, and the UPDATE_CLIENTS flag asks only for a
            // client resync, which picks up getUpdatePacket.
            world.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // onLoad runs on both sides, but only the server registers the entity and refreshes its
        // travel state.
        if (level instanceof ServerLevel) {
            LOADED.add(this);
            NeoHiveTravel.refresh(this);
        }
    }

    @Override
    public void setRemoved() {
        if (level instanceof ServerLevel) {
            LOADED.remove(this);
        }
        super.setRemoved();
    }

    /** Refreshes every loaded gate of the given owner on this server. */
    public static void refreshLoaded(MinecraftServer server, UUID id) {
        // The loop iterates a snapshot, so refresh calls that add or remove gates, or weak entries
        // that vanish, cannot upset the iteration.
        for (NeoHiveBlockEntity gate : Set.copyOf(LOADED)) {
            // The server identity check skips gates that belong to another server instance.
            // id.equals also skips unbound gates whose owner is null.
            if (!gate.isRemoved() && gate.level instanceof ServerLevel world
                    && world.getServer() == server && id.equals(gate.owner)) {
                NeoHiveTravel.refresh(gate);
            }
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (owner != null) {
            tag.putUUID("owner", owner);
        }
        tag.putString("ownerName", ownerName);
        // The mode is written even when it is -1. ownerName is always written, and an unbound gate
        // writes an empty string.
        tag.putInt("displayMode", mode);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        owner = tag.hasUUID("owner") ? tag.getUUID("owner") : null;
        ownerName = tag.getString("ownerName");
        // A stored 7 loads as 3 and -5 loads as -1. A missing key gives -1, and a missing
        // ownerName gives an empty string from getString.
        mode = tag.contains("displayMode") ? Math.clamp(tag.getInt("displayMode"), -1, 3) : -1;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Only the custom fields are sent (owner, name and mode), without the position and id data
        // of a full save.
        return saveCustomOnly(registries);
    }

    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet carries the result of getUpdateTag and is sent whenever changed triggers
        // sendBlockUpdated.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
