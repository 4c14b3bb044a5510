// Stand-in for Minecraft's Level: a real block store (chunks made on first access), block entities with
// tickers, an entity list, clock, border, heightmaps from blocks and ray clipping. Sounds and particles are no-ops.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.WritableLevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements BlockGetter, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    private static final int MAX_LEVEL_SIZE = 30000000;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final WritableLevelData levelData;
    private final ResourceKey<Level> dimension;
    private final Holder<DimensionType> dimensionTypeRegistration;
    private final RegistryAccess registryAccess;
    private final WorldBorder worldBorder = new WorldBorder();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private DamageSources damageSources;

    protected Level(WritableLevelData levelData, ResourceKey<Level> dimension, RegistryAccess registryAccess,
                    Holder<DimensionType> dimensionType, boolean isClientSide) {
        this.levelData = levelData;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.dimensionTypeRegistration = dimensionType;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }

    public ResourceKey<Level> dimension() { return dimension; }
    public Holder<DimensionType> dimensionTypeRegistration() { return dimensionTypeRegistration; }
    public DimensionType dimensionType() { return dimensionTypeRegistration.value(); }
    public RegistryAccess registryAccess() { return registryAccess; }
    public boolean isClientSide() { return isClientSide; }
    public RandomSource getRandom() { return random; }
    public MinecraftServer getServer() { return null; }
    public WritableLevelData getLevelData() { return levelData; }
    public long getGameTime() { return levelData.getGameTime(); }
    public long getDayTime() { return levelData.getDayTime(); }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public BlockPos getSharedSpawnPos() { return levelData.getSpawnPos(); }
    @Override public int getMinBuildHeight() { return dimensionType().minY(); }
    @Override public int getHeight() { return dimensionType().height(); }
    public int getSeaLevel() { return 63; }
    public RecipeManager getRecipeManager() { return getServer() == null ? null : getServer().getRecipeManager(); }
    /**
     * Checks only the world border; Minecraft's base level allows every position, and its server
     * level also refuses spawn-protected positions.
     */
    public boolean mayInteract(Player player, BlockPos pos) { return worldBorder.isWithinBounds(pos); }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    /** Day from sunrise (day time 23000) to dusk (13000); never in fixed-time dimensions. */
    public boolean isDay() {
        // Decided by the day clock alone; Minecraft instead tests how dark the sky is, so rain and
        // thunder can end its day early.
        if (dimensionType().hasFixedTime()) return false;
        long t = Math.floorMod(getDayTime(), 24000L);
        return t < 13000L || t >= 23000L;
    }

    // ---- chunks ----
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        long key = ChunkPos.asLong(chunkX, chunkZ);
        LevelChunk chunk = chunks.get(key);
        if (chunk == null) {
            chunk = createChunk(new ChunkPos(chunkX, chunkZ));
            chunks.put(key, chunk);
            onChunkLoaded(chunk);
        }
        return chunk;
    }

    public LevelChunk getChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    /** A new chunk: empty here (client), loaded or generated in ServerLevel. */
    protected LevelChunk createChunk(ChunkPos pos) { return new LevelChunk(this, pos); }

    /** Called once the chunk is in the level (block entities may be added here). */
    protected void onChunkLoaded(LevelChunk chunk) {}

    public List<LevelChunk> getLoadedChunks() { return List.copyOf(chunks.values()); }
    /** Any chunk inside the world can be loaded on demand, so it counts as present. */
    public boolean hasChunkAt(BlockPos pos) { return Math.abs(pos.getX()) < MAX_LEVEL_SIZE && Math.abs(pos.getZ()) < MAX_LEVEL_SIZE; }
    public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos) && hasChunkAt(pos); }

    // ---- blocks ----
    @Override
    public BlockState getBlockState(BlockPos pos) {
        return isOutsideBuildHeight(pos) ? Blocks.VOID_AIR.defaultBlockState() : getChunkAt(pos).getBlockState(pos);
    }

    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    /** Stores the state; runs onRemove/onPlace and replaces block entities (no neighbour updates in the stand-in). */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        // recursionLeft is ignored here; Minecraft spends it on neighbour shape updates, which
        // this stub does not run.
        if (!isLoaded(pos)) return false;
        pos = pos.immutable();
        boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        LevelChunk chunk = getChunkAt(pos);
        BlockState old = chunk.setBlockState(pos, state, moved);
        if (old == null) return false;
        if (!isClientSide) old.onRemove(this, pos, state, moved);
        BlockEntity existing = chunk.getBlockEntity(pos);
        if (existing != null && (!old.is(state.getBlock()) || !state.hasBlockEntity())) {
            removeBlockEntity(pos);
            existing = null;
        }
        if (state.hasBlockEntity() && getBlockState(pos) == state) {
            if (existing != null) existing.setBlockState(state);
            else if (state.getBlock() instanceof EntityBlock eb) {
                BlockEntity be = eb.newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            }
        }
        if (!isClientSide) state.onPlace(this, pos, old, moved);
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    /** Client resync hook; client and server share one JVM in the stand-in, so nothing is sent. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    // ---- block entities ----
    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return isOutsideBuildHeight(pos) ? null : getChunkAt(pos).getBlockEntity(pos); }

    /** Adds (or replaces) the block entity at its position; it gets this level and onLoad runs. */
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos();
        // Accepts a block entity at any position inside the build height; Minecraft's chunk
        // refuses one whose block state has no block entity.
        if (isOutsideBuildHeight(pos)) return;
        LevelChunk chunk = getChunkAt(pos);
        BlockEntity old = chunk.getBlockEntity(pos);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
        be.clearRemoved();
        chunk.setBlockEntity(be);
        chunk.setUnsaved(true);
        be.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        LevelChunk chunk = isOutsideBuildHeight(pos) ? null : getChunkAt(pos);
        BlockEntity be = chunk == null ? null : chunk.removeBlockEntity(pos);
        if (be != null) {
            be.setRemoved();
            chunk.setUnsaved(true);
        }
    }

    public void blockEntityChanged(BlockPos pos) {
        LevelChunk chunk = chunks.get(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4));
        if (chunk != null) chunk.setUnsaved(true);
    }

    public List<BlockEntity> getBlockEntities() {
        List<BlockEntity> out = new ArrayList<>();
        for (LevelChunk c : chunks.values()) out.addAll(c.getBlockEntities().values());
        return out;
    }

    /** Runs every block entity's ticker (from its block's getTicker). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : getBlockEntities()) {
            if (be.isRemoved() || be.getLevel() != this) continue;
            BlockState state = getBlockState(be.getBlockPos());
            BlockEntityTicker ticker = state.getTicker(this, be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, null, null, context);
    }

    // ---- heightmaps ----
    /** First free Y above the highest block the heightmap type counts at x,z. */
    public int getHeight(Heightmap.Types type, int x, int z) { return getChunk(x >> 4, z >> 4).getHeight(type, x, z) + 1; }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ()); }

    // ---- entities ----
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) return false;
        if (entity.level() != this) entity.setLevel(this);
        // Duplicates are found by object identity only; Minecraft's server level refuses an entity
        // whose UUID is already in the level.
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public List<? extends Player> players() { return getEntitiesOfClass(Player.class, null, p -> true); }

    /** Entities whose box meets the given box (null box: all), other than except. */
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && predicate.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, @Nullable AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities))
            if (type.isInstance(e) && !e.isRemoved() && (box == null || e.getBoundingBox().intersects(box)) && predicate.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    /** Ticks every entity not yet removed, then drops the removed ones. */
    protected void tickEntities() {
        // Passengers are ticked like any other entity; Minecraft ticks a passenger only through
        // its vehicle, after the vehicle's own tick.
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved() && e.level() == this) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    // ---- rays ----
    /** Walks the blocks along the segment; the nearest hit on a block or fluid shape, else a miss at the end. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo(), d = to.subtract(from);
        int[] p = {Mth.floor(from.x), Mth.floor(from.y), Mth.floor(from.z)};
        int[] end = {Mth.floor(to.x), Mth.floor(to.y), Mth.floor(to.z)};
        double[] o = {from.x, from.y, from.z}, dir = {d.x, d.y, d.z}, delta = new double[3], next = new double[3];
        int[] step = new int[3];
        for (int i = 0; i < 3; i++) {
            step[i] = (int) Math.signum(dir[i]);
            delta[i] = step[i] == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dir[i]);
            next[i] = step[i] == 0 ? Double.MAX_VALUE : delta[i] * (step[i] > 0 ? p[i] + 1 - o[i] : o[i] - p[i]);
        }
        // Visits at most 4096 block positions and then reports a miss; Minecraft's traversal has
        // no such limit.
        for (int guard = 0; guard < 4096; guard++) {
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            if (!isOutsideBuildHeight(pos)) {
                BlockState state = getBlockState(pos);
                BlockHitResult block = ctx.getBlockShape(state, this, pos).clip(from, to, pos);
                BlockHitResult fluid = ctx.getFluidShape(state.getFluidState(), this, pos).clip(from, to, pos);
                if (block != null && (fluid == null || from.distanceToSqr(block.getLocation()) <= from.distanceToSqr(fluid.getLocation()))) return block;
                if (fluid != null) return fluid;
            }
            if (p[0] == end[0] && p[1] == end[1] && p[2] == end[2]) break;
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[axis] > 1) break;
            p[axis] += step[axis];
            next[axis] += delta[axis];
        }
        // The miss names the face nearest the ray's direction of travel; Minecraft's miss names
        // the face pointing back toward the ray's start.
        return BlockHitResult.miss(to, Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(to));
    }

    // ---- effects: no-ops in the stand-in ----
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) {}

    @Override
    public void close() {}

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + dimension.location() + "]"; }
}
