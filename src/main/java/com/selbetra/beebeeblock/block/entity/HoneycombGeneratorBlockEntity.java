/*
 * A server-side generator that burns honey, and optionally cached comb items, to make energy, then
 * pushes that energy into neighbouring blocks. The static tick method runs a fixed sequence once
 * per game tick: reset the extraction budget, refresh the neighbour list, pull combs from both
 * input slots into the cache, advance the 20-tick generation cycle, push energy, and send any
 * pending client update. Changes from the inventory, tank and energy storage all go through
 * markChangedAndSync, which only raises a dirty flag; flushSyncIfNeeded sends that flag as at most
 * one block update per game tick. Disk saving and client sync share the same NBT layout through
 * saveAdditional and loadAdditional.
 */
package com.selbetra.beebeeblock.block.entity;

import com.selbetra.beebeeblock.data.ModFluidTags;
import com.selbetra.beebeeblock.energy.GeneratorEnergyStorage;
import com.selbetra.beebeeblock.fluid.HoneyOnlyFluidTank;
import com.selbetra.beebeeblock.item.ModItems;
import com.selbetra.beebeeblock.item.handler.GeneratorItemHandler;
import com.selbetra.beebeeblock.menu.HoneycombGeneratorMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Also acts as the MenuProvider, so the GUI is built from this block entity's own inventory and
 * container data.
 */
public class HoneycombGeneratorBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slot indices shared by the menu inventory, canPlaceItem and the automation handler; the
     * automation handler only uses COMB_INPUT_SLOT.
     */
    public static final int COMB_INPUT_SLOT = 0;
    public static final int PARALLEL_UPGRADE_SLOT = 1;
    public static final int TIME_UPGRADE_SLOT = 2;

    /**
     * MAX_EXTRACT_PER_TICK is one budget shared by all six sides in a tick, not a per-side limit.
     */
    public static final int ENERGY_CAPACITY = 5_000_000;
    public static final int HONEY_CAPACITY = 24_000;
    public static final int COMB_CACHE_CAPACITY = 2048;
    public static final int MAX_EXTRACT_PER_TICK = 1_000_000;

    /**
     * BASE_HONEY_CONSUMPTION mB is one batch; each parallel batch in a finished cycle drains one
     * batch and, for comb fuels, one cached comb.
     */
    private static final int BASE_HONEY_CONSUMPTION = 250;
    private static final int BASE_PROCESS_TICKS = 20;
    /**
     * Neighbours are rescanned once per generation cycle, so a newly placed receiver can wait up
     * to 20 ticks before it gets energy.
     */
    private static final int OUTPUT_CACHE_REFRESH_INTERVAL = BASE_PROCESS_TICKS;
    /**
     * Energy per batch per cycle. For example, a honeycomb with an 8x upgrade and a 1.5x time
     * upgrade gives floor(1250 * 8 * 1.5) = 15000 FE for 2000 mB of honey.
     */
    private static final int HONEY_ONLY_FE = 500;
    private static final int HONEYCOMB_FE = 1_250;
    private static final int HONEYCOMB_BLOCK_FE = 5_000;
    private static final int BEEBEE_LIGHT_FE = 80_000;

    /**
     * Upgrades are recognised only by exact registry key, so no class from the productivelib
     * namespace is referenced here.
     */
    private static final ResourceLocation UPGRADE_PRODUCTIVITY_1_ID =
            ResourceLocation.fromNamespaceAndPath("productivelib", "upgrade_productivity");
    private static final ResourceLocation UPGRADE_PRODUCTIVITY_2_ID =
            ResourceLocation.fromNamespaceAndPath("productivelib", "upgrade_productivity_2");
    private static final ResourceLocation UPGRADE_PRODUCTIVITY_3_ID =
            ResourceLocation.fromNamespaceAndPath("productivelib", "upgrade_productivity_3");
    private static final ResourceLocation UPGRADE_PRODUCTIVITY_4_ID =
            ResourceLocation.fromNamespaceAndPath("productivelib", "upgrade_productivity_4");

    private static final ResourceLocation UPGRADE_TIME_1_ID =
            ResourceLocation.fromNamespaceAndPath("productivelib", "upgrade_time");
    private static final ResourceLocation UPGRADE_TIME_2_ID =
            ResourceLocation.fromNamespaceAndPath("productivelib", "upgrade_time_2");

    /**
     * Overriding setChanged routes every slot change into the sync path, so the menu needs no
     * separate notification.
     */
    private final SimpleContainer inventory = new SimpleContainer(3) {
        @Override
        public void setChanged() {
            super.setChanged();
            markChangedAndSync();
        }

        @Override
        public boolean stillValid(Player player) {
            // The player must be within 8 blocks of the block centre for the menu to stay open.
            return HoneycombGeneratorBlockEntity.this.getLevel() != null
                    && HoneycombGeneratorBlockEntity.this.getBlockPos().closerToCenterThan(player.position(), 8.0D);
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            // Per-slot filter: the comb slot follows the cache rules in canAcceptComb, and the
            // upgrade slots accept only their own recognised ids.
            return switch (slot) {
                case COMB_INPUT_SLOT -> HoneycombGeneratorBlockEntity.this.canAcceptComb(stack);
                case PARALLEL_UPGRADE_SLOT -> HoneycombGeneratorBlockEntity.this.isValidParallelUpgrade(stack);
                case TIME_UPGRADE_SLOT -> HoneycombGeneratorBlockEntity.this.isValidTimeUpgrade(stack);
                default -> false;
            };
        }
    };

    /**
     * A second comb input, separate from the menu slot; tick drains it into the same cache right
     * after the menu slot.
     */
    private final GeneratorItemHandler automationItemHandler = new GeneratorItemHandler(this);

    /**
     * Receive rate 0 means outside code cannot insert energy; generation adds energy through
     * addInternalEnergy instead.
     */
    private final GeneratorEnergyStorage energyStorage = new GeneratorEnergyStorage(
            ENERGY_CAPACITY,
            0,
            MAX_EXTRACT_PER_TICK,
            this::markChangedAndSync
    );

    /**
     * Given the capacity, the honey fluid tag and the sync callback; generation drains it through
     * drainInternal.
     */
    private final HoneyOnlyFluidTank honeyTank = new HoneyOnlyFluidTank(
            HONEY_CAPACITY,
            ModFluidTags.HONEY,
            this::markChangedAndSync
    );

    /**
     * cachedComb is a count-1 template of the single item type held; cachedCombCount holds the
     * real amount, up to 2048, which is more than one stack.
     */
    private ItemStack cachedComb = ItemStack.EMPTY;
    private int cachedCombCount;
    private int processTime;

    /**
     * Long.MIN_VALUE marks "never", so the first real game time always differs from it.
     */
    private long lastProcessedGameTime = Long.MIN_VALUE;
    /**
     * The budget is refilled only when extractBudgetGameTime differs from the current game time,
     * so spending within one tick is never refunded.
     */
    private int extractBudgetThisTick = MAX_EXTRACT_PER_TICK;
    private long extractBudgetGameTime = Long.MIN_VALUE;

    /**
     * needsSync defers sending to flushSyncIfNeeded; loading stops callbacks fired while
     * loadAdditional sets values from re-requesting a sync.
     */
    private boolean needsSync;
    private long lastSyncGameTime = Long.MIN_VALUE;
    private boolean loading;

    /**
     * The output list is rebuilt on the first server tick after creation or load, then every
     * OUTPUT_CACHE_REFRESH_INTERVAL ticks.
     */
    private boolean outputCacheInitialized;
    private long lastOutputCacheRefreshGameTime = Long.MIN_VALUE;
    private List<Direction> connectedEnergyOutputs = new ArrayList<>();

    /**
     * Eight menu values in value/capacity pairs: energy 0/1, honey 2/3, comb cache 4/5, progress
     * 6/7. set writes back only the three live values, because the capacities are constants.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> HoneycombGeneratorBlockEntity.this.energyStorage.getEnergyStored();
                case 1 -> HoneycombGeneratorBlockEntity.ENERGY_CAPACITY;
                case 2 -> HoneycombGeneratorBlockEntity.this.honeyTank.getFluidAmount();
                case 3 -> HoneycombGeneratorBlockEntity.HONEY_CAPACITY;
                case 4 -> HoneycombGeneratorBlockEntity.this.cachedCombCount;
                case 5 -> HoneycombGeneratorBlockEntity.COMB_CACHE_CAPACITY;
                case 6 -> HoneycombGeneratorBlockEntity.this.processTime;
                case 7 -> HoneycombGeneratorBlockEntity.BASE_PROCESS_TICKS;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> HoneycombGeneratorBlockEntity.this.energyStorage.setStoredEnergy(value);
                case 4 -> HoneycombGeneratorBlockEntity.this.cachedCombCount = value;
                case 6 -> HoneycombGeneratorBlockEntity.this.processTime = value;
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return 8;
        }
    };

    public HoneycombGeneratorBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.HONEYCOMB_GENERATOR.get(), pos, blockState);
    }

    /**
     * The order matters. Combs are absorbed before generation so a comb inserted this tick can
     * fuel this tick's cycle, energy is pushed after generation so new energy can leave in the
     * same tick, and the flush comes last so one update carries every change.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, HoneycombGeneratorBlockEntity blockEntity) {
        if (level.isClientSide()) {
            return;
        }

        long gameTime = level.getGameTime();
        // Guards against a second call in the same game tick, which would advance progress twice.
        if (blockEntity.lastProcessedGameTime == gameTime) {
            return;
        }
        blockEntity.lastProcessedGameTime = gameTime;

        if (blockEntity.extractBudgetGameTime != gameTime) {
            blockEntity.extractBudgetGameTime = gameTime;
            blockEntity.extractBudgetThisTick = MAX_EXTRACT_PER_TICK;
        }

        blockEntity.refreshOutputCacheIfNeeded(gameTime);
        blockEntity.absorbCombInput();
        blockEntity.absorbAutomationCombInput();
        blockEntity.tickGeneration();
        blockEntity.pushEnergyToNeighbors();
        blockEntity.flushSyncIfNeeded(gameTime);
    }

    /**
     * Progress resets to 0 when storage is full, when there is not a full honey batch, or when the
     * parallel count is 0. The parallel count is min(upgrade multiplier, honey / 250, cached
     * combs). For example, an 8x upgrade with 1200 mB of honey (4 batches) and 10 combs gives 4
     * batches per cycle.
     */
    private void tickGeneration() {
        if (energyStorage.getEnergyStored() >= ENERGY_CAPACITY) {
            if (processTime != 0) {
                processTime = 0;
                markChangedAndSync();
            }
            return;
        }

        int maxParallel = getParallelMultiplier();
        CombFuelType combFuelType = getCombFuelType();

        int availableHoneyBatches = honeyTank.getFluidAmount() / BASE_HONEY_CONSUMPTION;
        if (availableHoneyBatches <= 0) {
            if (processTime != 0) {
                processTime = 0;
                markChangedAndSync();
            }
            return;
        }

        // Honey-only cycles burn no combs, so combs put no limit on them.
        int availableCombBatches = combFuelType.usesComb() ? cachedCombCount : Integer.MAX_VALUE;
        int actualParallel = Math.min(maxParallel, Math.min(availableHoneyBatches, availableCombBatches));

        // With honey present and the comb limit at least 1, this branch is reached when the
        // parallel slot holds an item whose multiplier is 0.
        if (actualParallel <= 0) {
            if (processTime != 0) {
                processTime = 0;
                markChangedAndSync();
            }
            return;
        }

        // Progress is marked for sync on every running tick, so an active generator sends one
        // update per tick.
        processTime++;
        markChangedAndSync();

        if (processTime < BASE_PROCESS_TICKS) {
            return;
        }

        // The parallel count and fuel type come from the state of this final tick, not from when
        // the cycle started.
        processTime = 0;

        int totalHoneyToConsume = BASE_HONEY_CONSUMPTION * actualParallel;
        // With 4 honeycomb batches and a 1.5x time upgrade: floor(1250 * 4 * 1.5) = 7500 FE, and
        // 1000 mB of honey drained.
        int totalFe = (int) Math.floor(combFuelType.fePerCycle() * actualParallel * getTimeMultiplier());

        honeyTank.drainInternal(totalHoneyToConsume, IFluidHandler.FluidAction.EXECUTE);
        if (combFuelType.usesComb()) {
            consumeCachedComb(actualParallel);
        }
        energyStorage.addInternalEnergy(totalFe, false);
        markChangedAndSync();
    }

    private void refreshOutputCacheIfNeeded(long gameTime) {
        if (level == null || level.isClientSide()) {
            return;
        }

        // The || short-circuits on the first refresh, so the subtraction is never done on the
        // Long.MIN_VALUE start value.
        if (!outputCacheInitialized || gameTime - lastOutputCacheRefreshGameTime >= OUTPUT_CACHE_REFRESH_INTERVAL) {
            refreshConnectedEnergyOutputs();
            outputCacheInitialized = true;
            lastOutputCacheRefreshGameTime = gameTime;
        }
    }

    /**
     * Each side is probed for an energy capability from the side facing this block. The whole list
     * is replaced, so receivers that were removed drop out.
     */
    private void refreshConnectedEnergyOutputs() {
        if (level == null) {
            return;
        }

        List<Direction> newOutputs = new ArrayList<>(6);

        // Direction.values() order (down, up, north, south, west, east) sets push priority,
        // because earlier sides draw on the shared budget first.
        for (Direction direction : Direction.values()) {
            BlockPos targetPos = worldPosition.relative(direction);
            IEnergyStorage targetStorage = level.getCapability(
                    Capabilities.EnergyStorage.BLOCK,
                    targetPos,
                    direction.getOpposite()
            );

            if (targetStorage != null) {
                newOutputs.add(direction);
            }
        }

        this.connectedEnergyOutputs = newOutputs;
    }

    /**
     * Stops as soon as storage or the tick budget runs out, so later sides in the list may get
     * nothing that tick.
     */
    private void pushEnergyToNeighbors() {
        if (level == null || level.isClientSide()) {
            return;
        }

        if (energyStorage.getEnergyStored() <= 0) {
            return;
        }

        if (extractBudgetThisTick <= 0) {
            return;
        }

        if (connectedEnergyOutputs.isEmpty()) {
            return;
        }

        for (Direction direction : connectedEnergyOutputs) {
            if (energyStorage.getEnergyStored() <= 0 || extractBudgetThisTick <= 0) {
                return;
            }

            pushEnergyToSide(direction);
        }
    }

    /**
     * The capability is fetched again here, because the cached list can be up to 19 ticks old and
     * the neighbour may have changed.
     */
    private void pushEnergyToSide(Direction direction) {
        if (level == null) {
            return;
        }

        BlockPos targetPos = worldPosition.relative(direction);
        IEnergyStorage targetStorage = level.getCapability(
                Capabilities.EnergyStorage.BLOCK,
                targetPos,
                direction.getOpposite()
        );

        if (targetStorage == null) {
            return;
        }

        if (!targetStorage.canReceive()) {
            return;
        }

        int availableEnergy = energyStorage.getEnergyStored();
        if (availableEnergy <= 0) {
            return;
        }

        // For example, with 3,000,000 FE stored and a full budget, at most 1,000,000 FE is
        // offered. If the first side accepts 600,000 FE, the next side can be offered at most
        // 400,000 FE.
        int transferable = Math.min(availableEnergy, extractBudgetThisTick);
        if (transferable <= 0) {
            return;
        }

        // The receiver commits first; only the amount it accepted is extracted here and taken from
        // the budget.
        int accepted = targetStorage.receiveEnergy(transferable, false);
        if (accepted <= 0) {
            return;
        }

        int extracted = energyStorage.extractEnergy(accepted, false);
        if (extracted <= 0) {
            return;
        }

        extractBudgetThisTick -= extracted;
    }

    /**
     * Falls back to HONEY_ONLY when the cache is empty or holds an item that is not a recognised
     * fuel, so honey alone still produces energy.
     */
    private CombFuelType getCombFuelType() {
        if (cachedCombCount <= 0 || cachedComb.isEmpty()) {
            return CombFuelType.HONEY_ONLY;
        }

        if (cachedComb.is(Items.HONEYCOMB)) {
            return CombFuelType.HONEYCOMB;
        }

        if (isHoneycombBlock(cachedComb)) {
            return CombFuelType.HONEYCOMB_BLOCK;
        }

        if (isBeebeeLight(cachedComb)) {
            return CombFuelType.BEEBEE_LIGHT;
        }

        return CombFuelType.HONEY_ONLY;
    }

    /**
     * When the count reaches 0 it is clamped and the template cleared, so a different comb type
     * can be accepted next.
     */
    private void consumeCachedComb(int amount) {
        if (amount <= 0 || cachedCombCount <= 0) {
            return;
        }

        cachedCombCount -= amount;
        if (cachedCombCount <= 0) {
            cachedCombCount = 0;
            cachedComb = ItemStack.EMPTY;
        }
        markChangedAndSync();
    }

    private void absorbCombInput() {
        ItemStack inputStack = inventory.getItem(COMB_INPUT_SLOT);
        if (inputStack.isEmpty()) {
            return;
        }

        moveCombIntoCache(inputStack, true);
    }

    private void absorbAutomationCombInput() {
        ItemStack inputStack = automationItemHandler.getStackInSlot(COMB_INPUT_SLOT);
        if (inputStack.isEmpty()) {
            return;
        }

        moveCombIntoCache(inputStack, false);
    }

    /**
     * For example, with 2000 cached and a 64-item input, space is 48, so 48 move and 16 stay in
     * the slot. The template is copied only when the cache is empty, and canAcceptComb has already
     * ensured the input matches any existing template.
     */
    private void moveCombIntoCache(ItemStack inputStack, boolean fromMenuInventory) {
        if (!canAcceptComb(inputStack)) {
            return;
        }

        int space = COMB_CACHE_CAPACITY - cachedCombCount;
        if (space <= 0) {
            return;
        }

        int moved = Math.min(space, inputStack.getCount());
        if (moved <= 0) {
            return;
        }

        if (cachedComb.isEmpty()) {
            cachedComb = inputStack.copyWithCount(1);
        }

        cachedCombCount += moved;
        // shrink changes the slot's stack in place; the slot is then set to EMPTY explicitly once
        // it is used up, and on the menu side this fires the container's setChanged.
        inputStack.shrink(moved);

        if (inputStack.isEmpty()) {
            if (fromMenuInventory) {
                inventory.setItem(COMB_INPUT_SLOT, ItemStack.EMPTY);
            } else {
                automationItemHandler.setStackInSlot(COMB_INPUT_SLOT, ItemStack.EMPTY);
            }
        }

        markChangedAndSync();
    }

    /**
     * Accepts only a non-empty, recognised fuel while the cache has room, and only when the item
     * and its components match the cached template (or the cache is empty).
     */
    public boolean canAcceptComb(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        if (!isValidComb(stack)) {
            return false;
        }

        if (cachedCombCount >= COMB_CACHE_CAPACITY) {
            return false;
        }

        if (cachedComb.isEmpty()) {
            return true;
        }

        return ItemStack.isSameItemSameComponents(cachedComb, stack);
    }

    public boolean isValidComb(ItemStack stack) {
        return stack.is(Items.HONEYCOMB) || isHoneycombBlock(stack) || isBeebeeLight(stack);
    }

    private boolean isHoneycombBlock(ItemStack stack) {
        // Compares against the honeycomb block's item form directly rather than an item tag.
        return stack.getItem() == Blocks.HONEYCOMB_BLOCK.asItem();
    }

    private boolean isBeebeeLight(ItemStack stack) {
        return stack.is(ModItems.BEEBEE_LIGHT.get());
    }

    /**
     * An empty stack yields a multiplier of 1, so it also passes this check.
     */
    public boolean isValidParallelUpgrade(ItemStack stack) {
        return getParallelMultiplierForStack(stack) > 0;
    }

    public boolean isValidTimeUpgrade(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        ResourceLocation id = getItemId(stack);
        if (id == null) {
            return false;
        }

        return id.equals(UPGRADE_TIME_1_ID) || id.equals(UPGRADE_TIME_2_ID);
    }

    private int getParallelMultiplier() {
        return getParallelMultiplierForStack(inventory.getItem(PARALLEL_UPGRADE_SLOT));
    }

    /**
     * Returns 1 when the slot is empty, and 8/16/32/64 for productivity levels 1 to 4. Any other
     * item returns 0, which stops generation in tickGeneration.
     */
    private int getParallelMultiplierForStack(ItemStack stack) {
        if (stack.isEmpty()) {
            return 1;
        }

        ResourceLocation id = getItemId(stack);
        if (id == null) {
            return 0;
        }

        if (id.equals(UPGRADE_PRODUCTIVITY_4_ID)) {
            return 64;
        }
        if (id.equals(UPGRADE_PRODUCTIVITY_3_ID)) {
            return 32;
        }
        if (id.equals(UPGRADE_PRODUCTIVITY_2_ID)) {
            return 16;
        }
        if (id.equals(UPGRADE_PRODUCTIVITY_1_ID)) {
            return 8;
        }

        return 0;
    }

    private double getTimeMultiplier() {
        return getTimeMultiplierForStack(inventory.getItem(TIME_UPGRADE_SLOT));
    }

    /**
     * Level 2 gives 2.0x and level 1 gives 1.5x. Unlike the parallel slot, an unrecognised item
     * falls back to 1.0 and does not stop generation.
     */
    private double getTimeMultiplierForStack(ItemStack stack) {
        if (stack.isEmpty()) {
            return 1.0D;
        }

        ResourceLocation id = getItemId(stack);
        if (id == null) {
            return 1.0D;
        }

        if (id.equals(UPGRADE_TIME_2_ID)) {
            return 2.0D;
        }
        if (id.equals(UPGRADE_TIME_1_ID)) {
            return 1.5D;
        }

        return 1.0D;
    }

    @Nullable
    private ResourceLocation getItemId(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    /**
     * Public entry point for outside code, such as the automation handler, to feed changes into
     * the save-and-sync path.
     */
    public void markContentsChangedFromHandler() {
        markChangedAndSync();
    }

    public Container getInventory() {
        return inventory;
    }

    public GeneratorItemHandler getAutomationItemHandler() {
        return automationItemHandler;
    }

    public ContainerData getContainerData() {
        return containerData;
    }

    public GeneratorEnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    public HoneyOnlyFluidTank getHoneyTank() {
        return honeyTank;
    }

    /**
     * Scales to a 0–15 redstone signal, with a floor of 1 whenever any energy is stored. For
     * example, 200,000 FE gives 200,000 * 15 / 5,000,000 = 0, which is raised to 1; full storage
     * gives 15. The largest product, 75,000,000, fits in an int.
     */
    public int getComparatorOutput() {
        int energy = energyStorage.getEnergyStored();
        if (energy <= 0) {
            return 0;
        }

        return Math.max(1, Math.min(15, energy * 15 / ENERGY_CAPACITY));
    }

    public int getEnergyStored() {
        return energyStorage.getEnergyStored();
    }

    public int getEnergyCapacity() {
        return ENERGY_CAPACITY;
    }

    public int getHoneyAmount() {
        return honeyTank.getFluidAmount();
    }

    public int getHoneyCapacity() {
        return HONEY_CAPACITY;
    }

    /**
     * Returns the internal template field itself.
     */
    public ItemStack getCachedComb() {
        return cachedComb;
    }

    public int getCachedCombCount() {
        return cachedCombCount;
    }

    public int getCombCacheCapacity() {
        return COMB_CACHE_CAPACITY;
    }

    public ItemStack getParallelUpgradeStack() {
        return inventory.getItem(PARALLEL_UPGRADE_SLOT);
    }

    public ItemStack getTimeUpgradeStack() {
        return inventory.getItem(TIME_UPGRADE_SLOT);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.beebeeblock.honeycomb_generator");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // Passes containerData so the menu can sync the eight values listed above.
        return new HoneycombGeneratorMenu(containerId, playerInventory, this, containerData);
    }

    /**
     * Empty slots and an empty cached comb are left out; loadAdditional treats missing keys as
     * EMPTY. The same output is used as the client update payload.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        tag.putInt("EnergyStored", energyStorage.getEnergyStored());
        tag.put("HoneyTank", honeyTank.writeToNBT(registries, new CompoundTag()));
        tag.putInt("CachedCombCount", cachedCombCount);
        tag.putInt("ProcessTime", processTime);

        if (!cachedComb.isEmpty()) {
            tag.put("CachedComb", cachedComb.save(registries));
        }

        CompoundTag inventoryTag = new CompoundTag();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                inventoryTag.put("Slot" + i, stack.save(registries));
            }
        }
        tag.put("Inventory", inventoryTag);

        CompoundTag automationTag = new CompoundTag();
        ItemStack automationStack = automationItemHandler.getStackInSlot(COMB_INPUT_SLOT);
        if (!automationStack.isEmpty()) {
            automationTag.put("Slot0", automationStack.save(registries));
        }
        tag.put("AutomationInventory", automationTag);
    }

    /**
     * loading is cleared in finally, so callbacks behave normally again even if parsing throws.
     * Afterwards, pending sync is dropped and the output cache is invalidated, so the next server
     * tick rescans neighbours.
     */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        loading = true;

        try {
            energyStorage.setStoredEnergy(tag.getInt("EnergyStored"));
            honeyTank.readFromNBT(registries, tag.getCompound("HoneyTank"));
            cachedCombCount = tag.getInt("CachedCombCount");
            processTime = tag.getInt("ProcessTime");

            if (tag.contains("CachedComb")) {
                cachedComb = ItemStack.parseOptional(registries, tag.getCompound("CachedComb"));
            } else {
                cachedComb = ItemStack.EMPTY;
            }

            CompoundTag inventoryTag = tag.getCompound("Inventory");
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                String key = "Slot" + i;
                if (inventoryTag.contains(key)) {
                    inventory.setItem(i, ItemStack.parseOptional(registries, inventoryTag.getCompound(key)));
                } else {
                    inventory.setItem(i, ItemStack.EMPTY);
                }
            }

            CompoundTag automationTag = tag.getCompound("AutomationInventory");
            if (automationTag.contains("Slot0")) {
                automationItemHandler.setStackInSlot(COMB_INPUT_SLOT, ItemStack.parseOptional(registries, automationTag.getCompound("Slot0")));
            } else {
                automationItemHandler.setStackInSlot(COMB_INPUT_SLOT, ItemStack.EMPTY);
            }
        } finally {
            loading = false;
        }

        needsSync = false;
        outputCacheInitialized = false;
        lastOutputCacheRefreshGameTime = Long.MIN_VALUE;
        connectedEnergyOutputs = new ArrayList<>();
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Carries the full saved state, including the inventory, to the client.
        CompoundTag tag = super.getUpdateTag(registries);
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // The client applies the same load path, so values it receives replace its local copies
        // wholesale.
        loadAdditional(tag, registries);
    }

    @Nullable
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The vanilla packet factory builds its payload from getUpdateTag, so clients get the same
        // data that saveAdditional writes.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * setChanged always runs, so the chunk is saved, even while loading or on the client; only the
     * network sync is held back in those cases.
     */
    private void markChangedAndSync() {
        setChanged();

        if (loading) {
            return;
        }

        if (level == null || level.isClientSide()) {
            return;
        }

        needsSync = true;
    }

    private void flushSyncIfNeeded(long gameTime) {
        if (level == null || level.isClientSide()) {
            return;
        }

        if (!needsSync) {
            return;
        }

        // Limits sending to one block update per game tick, however many changes were marked.
        if (lastSyncGameTime == gameTime) {
            return;
        }

        lastSyncGameTime = gameTime;
        needsSync = false;
        // Passing the same state as old and new just asks the level to resend this block entity's
        // data to tracking clients.
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Energy per parallel batch for each fuel type, and whether a finished cycle also uses one
     * cached comb per batch.
     */
    private enum CombFuelType {
        HONEY_ONLY(HONEY_ONLY_FE, false),
        HONEYCOMB(HONEYCOMB_FE, true),
        HONEYCOMB_BLOCK(HONEYCOMB_BLOCK_FE, true),
        BEEBEE_LIGHT(BEEBEE_LIGHT_FE, true);

        private final int fePerCycle;
        private final boolean usesComb;

        CombFuelType(int fePerCycle, boolean usesComb) {
            this.fePerCycle = fePerCycle;
            this.usesComb = usesComb;
        }

        public int fePerCycle() {
            return fePerCycle;
        }

        public boolean usesComb() {
            return usesComb;
        }
    }
}
