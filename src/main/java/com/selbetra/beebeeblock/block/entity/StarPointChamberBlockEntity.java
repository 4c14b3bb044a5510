/*
 * Block entity that spends star points stored on a card item to copy a template item, one at a
 * time, into an output slot. On the server, each tick advances processTime while canProcess holds.
 * When processTime reaches the tick count set by the upgrade slot, processReplication re-checks
 * the inputs, deducts the cost and places or stacks one copy. Every state change goes through
 * markChangedAndSync, which only raises needsSync; flushSyncIfNeeded then sends at most one block
 * update per game tick. The menu reads progress through containerData, and the slots are saved per
 * index under "SlotN" keys.
 */
package com.selbetra.beebeeblock.block.entity;

import com.selbetra.beebeeblock.item.handler.StarPointChamberItemHandler;
import com.selbetra.beebeeblock.menu.StarPointChamberMenu;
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
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class StarPointChamberBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Indices into the four-slot inventory; the menu, item handler and save format all address
     * slots by these numbers.
     */
    public static final int CARD_SLOT = 0;
    public static final int OUTPUT_SLOT = 1;
    public static final int TEMPLATE_SLOT = 2;
    public static final int UPGRADE_SLOT = 3;

    /**
     * Ticks per copy when the upgrade slot gives no tier.
     */
    private static final int BASE_PROCESS_TICKS = 40;
    /**
     * The only item that counts as an upgrade; its stack size sets the tier.
     */
    private static final ResourceLocation OMEGA_PART_A_ID = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "omega_part_a");

    /**
     * Overriding setChanged routes every inventory edit, from the menu, the item handler or
     * processing, into the sync flag.
     */
    private final SimpleContainer inventory = new SimpleContainer(4) {
        @Override
        public void setChanged() {
            super.setChanged();
            StarPointChamberBlockEntity.this.markChangedAndSync();
        }

        @Override
        public boolean stillValid(Player player) {
            // A player can keep the menu open only while the level is set and they stay within 8
            // blocks of the block centre.
            return StarPointChamberBlockEntity.this.getLevel() != null
                    && StarPointChamberBlockEntity.this.getBlockPos().closerToCenterThan(player.position(), 8.0D);
        }
    };

    private final StarPointChamberItemHandler automationItemHandler = new StarPointChamberItemHandler(this);
    /**
     * Progress in ticks toward the next copy; it drops to 0 whenever processing is blocked and
     * after each finished copy.
     */
    private int processTime;

    private boolean needsSync;
    /**
     * Long.MIN_VALUE never equals a real game time, so the first pending sync is always sent.
     */
    private long lastSyncGameTime = Long.MIN_VALUE;
    /**
     * True during loadAdditional, so the setItem calls made while loading do not schedule a sync.
     */
    private boolean loading;

    /**
     * Index 0 is the live progress and index 1 is the required ticks derived from the upgrade
     * slot; set writes only index 0, because index 1 has no backing field.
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

    public StarPointChamberBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.STAR_POINT_CHAMBER.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, StarPointChamberBlockEntity blockEntity) {
        if (level.isClientSide()) {
            return;
        }
        blockEntity.tickServer();
        blockEntity.flushSyncIfNeeded(level.getGameTime());
    }

    /**
     * With no upgrade, processTime counts 1 to 40 and the copy happens on the 40th tick; with two
     * upgrade items, it happens on the 10th.
     */
    private void tickServer() {
        // Resetting only when the value is non-zero avoids flagging a sync on every idle tick.
        if (!canProcess()) {
            if (this.processTime != 0) {
                this.processTime = 0;
                markChangedAndSync();
            }
            return;
        }

        this.processTime++;
        // Progress changes on every active tick, so while working the block sends one update per
        // tick.
        markChangedAndSync();

        int requiredTicks = getCurrentProcessTicks();
        // Required ticks are re-read each tick, so adding upgrades mid-run can make processTime
        // already exceed the target and finish the copy at once.
        if (this.processTime < requiredTicks) {
            return;
        }

        this.processTime = 0;
        processReplication();
        markChangedAndSync();
    }

    private void processReplication() {
        ItemStack cardStack = this.inventory.getItem(CARD_SLOT);
        ItemStack templateStack = this.inventory.getItem(TEMPLATE_SLOT);

        // Checks run again even though canProcess just passed, so a failing step leaves the
        // inventory untouched.
        if (!isValidCard(cardStack) || !isValidTemplate(templateStack)) {
            return;
        }

        long cost = StarPointRuleManager.getReplicationCost(templateStack);
        if (cost <= 0L) {
            return;
        }

        // The points are deducted before the output is written; if deduction fails, no copy is
        // made, yet the progress already reset in tickServer.
        if (!StarPointCardHelper.consumeStarPoints(cardStack, cost)) {
            return;
        }

        // copyWithCount keeps the template's components, so the copy must match an existing output
        // stack on both item and components before it can stack.
        ItemStack resultStack = templateStack.copyWithCount(1);
        ItemStack outputStack = this.inventory.getItem(OUTPUT_SLOT);

        if (outputStack.isEmpty()) {
            this.inventory.setItem(OUTPUT_SLOT, resultStack);
            return;
        }

        if (ItemStack.isSameItemSameComponents(outputStack, resultStack)
                && outputStack.getCount() < outputStack.getMaxStackSize()) {
            outputStack.grow(1);
        }
    }

    public Container getInventory() {
        return this.inventory;
    }

    public ContainerData getContainerData() {
        return this.containerData;
    }

    public StarPointChamberItemHandler getAutomationItemHandler() {
        return this.automationItemHandler;
    }

    public ItemStack getCardStack() {
        return this.inventory.getItem(CARD_SLOT);
    }

    public ItemStack getOutputStack() {
        return this.inventory.getItem(OUTPUT_SLOT);
    }

    public ItemStack getTemplateStack() {
        return this.inventory.getItem(TEMPLATE_SLOT);
    }

    public ItemStack getUpgradeStack() {
        return this.inventory.getItem(UPGRADE_SLOT);
    }

    public int getProcessTime() {
        return this.processTime;
    }

    public int getBaseProcessTicks() {
        return BASE_PROCESS_TICKS;
    }

    public int getCurrentProcessTicks() {
        return getProcessTicksForUpgradeStack(this.inventory.getItem(UPGRADE_SLOT));
    }

    /**
     * Gives 1 whenever any item sits in the card slot, whatever points it holds or whether the
     * card is valid.
     */
    public int getComparatorOutput() {
        return this.inventory.getItem(CARD_SLOT).isEmpty() ? 0 : 1;
    }

    public boolean isValidCard(ItemStack stack) {
        return StarPointCardHelper.isSupportedCard(stack);
    }

    public boolean isValidTemplate(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // Damageable items are rejected before the rule lookup, so no tool or armour can be a
        // template.
        if (stack.isDamageableItem()) {
            return false;
        }
        return StarPointRuleManager.canReplicate(stack);
    }

    public boolean isValidUpgrade(ItemStack stack) {
        return getUpgradeTier(stack) > 0;
    }

    /**
     * The checks run in the same order as in processReplication, plus the output-space check, so a
     * true result means the next copy can complete.
     */
    public boolean canProcess() {
        ItemStack cardStack = this.inventory.getItem(CARD_SLOT);
        ItemStack templateStack = this.inventory.getItem(TEMPLATE_SLOT);

        if (!isValidCard(cardStack)) {
            return false;
        }

        if (!isValidTemplate(templateStack)) {
            return false;
        }

        long cost = StarPointRuleManager.getReplicationCost(templateStack);
        if (cost <= 0L) {
            return false;
        }

        if (!StarPointCardHelper.canAfford(cardStack, cost)) {
            return false;
        }

        return canOutputResult(templateStack);
    }

    public void markContentsChangedFromHandler() {
        markChangedAndSync();
    }

    /**
     * The tier is the upgrade count capped at 4: for example, 3 items give tier 3 and 10 items
     * give tier 4; any other item gives 0.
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
     * Tiers 1 to 4 map to 20, 10, 5 and 2 ticks; tier 0 falls back to 40.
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
     * Uses the same rule as processReplication: the output slot is free when it is empty, or when
     * it holds the same item and components below its max stack size.
     */
    private boolean canOutputResult(ItemStack templateStack) {
        if (templateStack.isEmpty()) {
            return false;
        }

        ItemStack outputStack = this.inventory.getItem(OUTPUT_SLOT);
        ItemStack resultStack = templateStack.copyWithCount(1);

        if (outputStack.isEmpty()) {
            return true;
        }

        if (!ItemStack.isSameItemSameComponents(outputStack, resultStack)) {
            return false;
        }

        return outputStack.getCount() < outputStack.getMaxStackSize();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.beebeeblock.star_point_chamber");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new StarPointChamberMenu(containerId, playerInventory, this, this.containerData);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        tag.putInt("ProcessTime", this.processTime);

        CompoundTag inventoryTag = new CompoundTag();
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            ItemStack stack = this.inventory.getItem(i);
            if (!stack.isEmpty()) {
                inventoryTag.put("Slot" + i, stack.save(registries));
            }
        }
        tag.put("Inventory", inventoryTag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        this.loading = true;
        try {
            this.processTime = tag.getInt("ProcessTime");

            CompoundTag inventoryTag = tag.getCompound("Inventory");
            // A missing key clears its slot, so items left over from an earlier state do not
            // survive a load.
            for (int i = 0; i < this.inventory.getContainerSize(); i++) {
                String key = "Slot" + i;
                if (inventoryTag.contains(key)) {
                    this.inventory.setItem(i, ItemStack.parseOptional(registries, inventoryTag.getCompound(key)));
                } else {
                    this.inventory.setItem(i, ItemStack.EMPTY);
                }
            }
        } finally {
            this.loading = false;
        }

        // Cleared after loading, so loading from disk or from an update tag never queues a send.
        this.needsSync = false;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // The client update tag carries the full saved state, both the inventory and the progress.
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // The client applies the update through the same loader, so the server's saved layout
        // rebuilds the client's copy of the inventory.
        loadAdditional(tag, registries);
    }

    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet is built from getUpdateTag, so block updates carry the full state.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private void markChangedAndSync() {
        // Always marks the chunk dirty for saving, even during loading or on the client; only the
        // network sync is held back.
        setChanged();
        if (this.loading) {
            return;
        }
        if (this.level == null || this.level.isClientSide()) {
            return;
        }
        this.needsSync = true;
    }

    private void flushSyncIfNeeded(long gameTime) {
        if (this.level == null || this.level.isClientSide()) {
            return;
        }
        if (!this.needsSync) {
            return;
        }
        // Limits sending to once per game tick, even when several changes happen in one tick.
        if (this.lastSyncGameTime == gameTime) {
            return;
        }
        this.lastSyncGameTime = gameTime;
        this.needsSync = false;
        // The old and new states passed are the same; the call serves to trigger the client update
        // packet with UPDATE_ALL flags.
        this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
    }
}
