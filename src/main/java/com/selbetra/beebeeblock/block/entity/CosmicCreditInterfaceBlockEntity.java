/*
 * Turns items placed in an input slot into star points stored on a card item, one batch per timed
 * cycle, on the server only. Each server tick first moves anything buffered by the automation
 * handler into the input slot. It then advances the cycle timer and, when the timer reaches the
 * period set by the upgrade slot, converts a batch. Finally it sends at most one block update to
 * clients. Slot contents, the timer and the automation buffer are saved to disk, and the same tag
 * is reused to sync clients, while the menu reads progress through containerData.
 */
package com.selbetra.beebeeblock.block.entity;

import com.selbetra.beebeeblock.item.handler.CosmicCreditInterfaceItemHandler;
import com.selbetra.beebeeblock.menu.CosmicCreditInterfaceMenu;
import com.selbetra.beebeeblock.starpoint.StarPointCardHelper;
import com.selbetra.beebeeblock.starpoint.StarPointRuleManager;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class CosmicCreditInterfaceBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * These indices also form the save keys, so the card slot is stored as "Slot1".
     */
    public static final int INPUT_SLOT = 0;
    public static final int CARD_SLOT = 1;
    public static final int UPGRADE_SLOT = 2;

    /**
     * Cycle length when the upgrade slot gives tier 0; getProcessTicksForUpgradeStack falls back
     * to it.
     */
    private static final int BASE_PROCESS_TICKS = 40; // 2 秒

    /**
     * This is the only item that counts as an upgrade, and its stack count sets the tier.
     */
    private static final ResourceLocation OMEGA_PART_A_ID =
            ResourceLocation.fromNamespaceAndPath("xiv_flavor", "omega_part_a");

    /**
     * Any slot change made through this container also flags a client sync. Menus stay valid only
     * while the entity is in a level and the player is within 8 blocks of the block centre.
     */
    private final SimpleContainer inventory = new SimpleContainer(3) {
        @Override
        public void setChanged() {
            super.setChanged();
            markChangedAndSync();
        }

        @Override
        public boolean stillValid(Player player) {
            return CosmicCreditInterfaceBlockEntity.this.getLevel() != null
                    && CosmicCreditInterfaceBlockEntity.this.getBlockPos().closerToCenterThan(player.position(), 8.0D);
        }
    };

    private final CosmicCreditInterfaceItemHandler automationItemHandler =
            new CosmicCreditInterfaceItemHandler(this);

    /**
     * Ticks elapsed in the current cycle. It is reset to 0 when a cycle completes or whenever
     * processing is impossible, and it is saved and exposed as data index 0.
     */
    private int processTime;

    /**
     * needsSync is set by markChangedAndSync and cleared by flushSyncIfNeeded, while
     * lastSyncGameTime stops two sends in one game tick. loading suppresses sync flags while
     * loadAdditional rewrites the slots.
     */
    private boolean needsSync;
    private long lastSyncGameTime = Long.MIN_VALUE;
    private boolean loading;

    /**
     * Index 0 is progress and index 1 the required ticks, for example 7 of 10 with two upgrade
     * items. Index 1 is always recomputed, so set ignores it.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> processTime;
                case 1 -> getCurrentProcessTicks();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            if (index == 0) {
                processTime = value;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public CosmicCreditInterfaceBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.COSMIC_CREDIT_INTERFACE.get(), pos, blockState);
    }

    /**
     * Absorbing first lets an item that arrived by automation count in this tick's canProcess
     * check. Flushing last sends every change from this tick in a single update.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, CosmicCreditInterfaceBlockEntity blockEntity) {
        if (level.isClientSide()) {
            return;
        }

        blockEntity.absorbAutomationInput();
        blockEntity.tickServer();
        blockEntity.flushSyncIfNeeded(level.getGameTime());
    }

    public Container getInventory() {
        return inventory;
    }

    public ContainerData getContainerData() {
        return containerData;
    }

    public ItemStack getInputStack() {
        return inventory.getItem(INPUT_SLOT);
    }

    public ItemStack getCardStack() {
        return inventory.getItem(CARD_SLOT);
    }

    public ItemStack getUpgradeStack() {
        return inventory.getItem(UPGRADE_SLOT);
    }

    public int getProcessTime() {
        return processTime;
    }

    public int getBaseProcessTicks() {
        return BASE_PROCESS_TICKS;
    }

    /**
     * The period is read live from the upgrade slot, so it can shrink mid-cycle. If processTime
     * already exceeds the new value, for example 15 against 5, the next tick completes the cycle.
     */
    public int getCurrentProcessTicks() {
        return getProcessTicksForUpgradeStack(inventory.getItem(UPGRADE_SLOT));
    }

    /**
     * The output is 1 whenever the card slot holds any item, whatever points the card has stored.
     */
    public int getComparatorOutput() {
        return inventory.getItem(CARD_SLOT).isEmpty() ? 0 : 1;
    }

    public boolean isValidInput(ItemStack stack) {
        return !stack.isEmpty() && StarPointRuleManager.canConvert(stack);
    }

    public boolean isValidCard(ItemStack stack) {
        return StarPointCardHelper.isSupportedCard(stack);
    }

    public boolean isValidUpgrade(ItemStack stack) {
        return getUpgradeTier(stack) > 0;
    }

    /**
     * The tier is the stack count capped at 4: 1 item gives tier 1 and 6 items give tier 4. Any
     * other item gives 0, which makes it an invalid upgrade.
     */
    private int getUpgradeTier(ItemStack stack) {
        if (stack.isEmpty()) {
            return 0;
        }

        ResourceLocation id = getItemId(stack);
        if (id == null) {
            return 0;
        }

        if (id.equals(OMEGA_PART_A_ID)) {
            return Math.min(stack.getCount(), 4);
        }

        return 0;
    }

    /**
     * Periods run 40, 20, 10, 5 and 2 ticks, so three upgrade items give a 5-tick cycle.
     */
    private int getProcessTicksForUpgradeStack(ItemStack stack) {
        return switch (getUpgradeTier(stack)) {
            case 1 -> 20;
            case 2 -> 10;
            case 3 -> 5;
            case 4 -> 2;
            default -> BASE_PROCESS_TICKS;
        };
    }

    @Nullable
    private ResourceLocation getItemId(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    /**
     * This only requires the card to have some room. A card with less room than one item's value
     * still passes, so the timer runs a full cycle and processBatchConversion then converts
     * nothing.
     */
    public boolean canProcess() {
        ItemStack inputStack = inventory.getItem(INPUT_SLOT);
        ItemStack cardStack = inventory.getItem(CARD_SLOT);

        if (!isValidInput(inputStack)) {
            return false;
        }

        if (!isValidCard(cardStack)) {
            return false;
        }

        if (inputStack.getCount() <= 0) {
            return false;
        }

        return StarPointCardHelper.getRemainingCapacity(cardStack) > 0L;
    }

    /**
     * The timer is reset and synced only if it was nonzero, so an idle machine does not flag a
     * sync every tick. With no upgrade, ticks 1 to 39 return early and tick 40 converts.
     */
    private void tickServer() {
        if (!canProcess()) {
            if (processTime != 0) {
                processTime = 0;
                markChangedAndSync();
            }
            return;
        }

        processTime++;
        markChangedAndSync();

        int requiredTicks = getCurrentProcessTicks();
        if (processTime < requiredTicks) {
            return;
        }

        // The reset comes before the conversion, so the next cycle starts from zero even when the
        // batch turns out to be zero.
        processTime = 0;
        processBatchConversion();
        markChangedAndSync();
    }

    /**
     * The automation handler calls this after changing its buffer, so the change is saved and
     * synced.
     */
    public void markContentsChangedFromHandler() {
        markChangedAndSync();
    }

    public CosmicCreditInterfaceItemHandler getAutomationItemHandler() {
        return automationItemHandler;
    }

    /**
     * 把自动化缓冲中的物品送进输入槽。
     */
    private void absorbAutomationInput() {
        // The automation buffer has a single slot, 0. An item that is not a valid input stays
        // there and blocks the buffer until it is removed.
        ItemStack automationStack = automationItemHandler.getStackInSlot(0);
        if (automationStack.isEmpty()) {
            return;
        }

        if (!isValidInput(automationStack)) {
            return;
        }

        ItemStack inputStack = inventory.getItem(INPUT_SLOT);
        // An empty input slot takes a copy of the whole buffered stack, and the buffer is then
        // cleared.
        if (inputStack.isEmpty()) {
            inventory.setItem(INPUT_SLOT, automationStack.copy());
            automationItemHandler.setStackInSlot(0, ItemStack.EMPTY);
            markChangedAndSync();
            return;
        }

        // Stacks merge only when the item and components are identical; otherwise the buffer waits
        // for the input slot to drain.
        if (!ItemStack.isSameItemSameComponents(inputStack, automationStack)) {
            return;
        }

        // Example: 40 in input, a max of 64 and 30 buffered gives space 24, so 24 move and 6
        // remain buffered.
        int space = inputStack.getMaxStackSize() - inputStack.getCount();
        if (space <= 0) {
            return;
        }

        int moved = Math.min(space, automationStack.getCount());
        if (moved <= 0) {
            return;
        }

        inputStack.grow(moved);
        automationStack.shrink(moved);

        // Once emptied, the buffer slot is replaced with ItemStack.EMPTY.
        if (automationStack.isEmpty()) {
            automationItemHandler.setStackInSlot(0, ItemStack.EMPTY);
        }

        markChangedAndSync();
    }

    /**
     * 规则：
     * - 单次最多处理 64 个输入物品，剩下的留在输入槽里，下次继续处理
     * - 单个物品星点值不大于 0 时不处理
     * - 只处理卡剩余容量装得下的数量，装不下一个时不处理
     */
    private void processBatchConversion() {
        ItemStack inputStack = inventory.getItem(INPUT_SLOT);
        ItemStack cardStack = inventory.getItem(CARD_SLOT);

        if (!isValidInput(inputStack) || !isValidCard(cardStack)) {
            return;
        }

        if (StarPointCardHelper.getRemainingCapacity(cardStack) <= 0L) {
            return;
        }

        long valuePerItem = StarPointRuleManager.getStarPointValue(inputStack);
        if (valuePerItem <= 0L) {
            return;
        }

        // Example: 100 items worth 3 each with 50 capacity left gives min(64, 50 / 3 = 16), so 16
        // items worth 48 points are converted. Integer division drops the remainder, so the card
        // is never overfilled. The result is at most 64, so the int cast cannot overflow.
        int batchSize = (int) Math.min(Math.min(inputStack.getCount(), 64), StarPointCardHelper.getRemainingCapacity(cardStack) / valuePerItem);
        if (batchSize <= 0) {
            return;
        }

        long totalValue = valuePerItem * batchSize;
        StarPointCardHelper.addStarPoints(cardStack, totalValue);

        // Shrinking the stack in place does not go through the container's setChanged, so
        // tickServer calls markChangedAndSync after this method returns.
        inputStack.shrink(batchSize);
        if (inputStack.isEmpty()) {
            inventory.setItem(INPUT_SLOT, ItemStack.EMPTY);
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.beebeeblock.cosmic_credit_interface");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new CosmicCreditInterfaceMenu(containerId, playerInventory, this, containerData);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        tag.putInt("ProcessTime", processTime);

        CompoundTag inventoryTag = new CompoundTag();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                // Empty slots are omitted, and loadAdditional treats a missing key as empty, which
                // clears any stale contents.
                inventoryTag.put("Slot" + i, stack.save(registries));
            }
        }
        tag.put("Inventory", inventoryTag);

        /**
         * 自动化缓冲里如果还有没写进输入槽的物品，也要存档，
         * 否则刷新区块时会丢物品。
         */
        CompoundTag automationTag = new CompoundTag();
        ItemStack automationStack = automationItemHandler.getStackInSlot(0);
        if (!automationStack.isEmpty()) {
            automationTag.put("Slot0", automationStack.save(registries));
        }
        tag.put("AutomationInventory", automationTag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // Each setItem triggers setChanged and then markChangedAndSync, so this flag suppresses
        // sync flags during the load. The finally block clears it even if parsing throws.
        loading = true;
        try {
            processTime = tag.getInt("ProcessTime");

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
                automationItemHandler.setStackInSlot(0, ItemStack.parseOptional(registries, automationTag.getCompound("Slot0")));
            } else {
                automationItemHandler.setStackInSlot(0, ItemStack.EMPTY);
            }
        } finally {
            loading = false;
        }

        // Loaded state came from disk or from a server update, not from a local change, so no sync
        // is pending.
        needsSync = false;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The full save data, inventories included, is sent so that the client sees the slot
        // contents.
        CompoundTag tag = super.getUpdateTag(registries);
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // On the client, level.isClientSide() is true, so the slot writes made during this load
        // never flag a sync.
        loadAdditional(tag, registries);
    }

    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet is built from getUpdateTag, so it carries the same full data.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * setChanged runs even while loading, so the chunk is still marked for saving.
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

    /**
     * lastSyncGameTime starts at Long.MIN_VALUE, so the first check never matches a real game
     * time.
     */
    private void flushSyncIfNeeded(long gameTime) {
        if (level == null || level.isClientSide()) {
            return;
        }

        if (!needsSync) {
            return;
        }

        if (lastSyncGameTime == gameTime) {
            return;
        }

        lastSyncGameTime = gameTime;
        needsSync = false;

        // Passing the same old and new state makes the server send this entity's update packet to
        // clients.
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }
}
