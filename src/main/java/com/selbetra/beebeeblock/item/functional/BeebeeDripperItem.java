/*
 * Turns an empty dripper into a coated one by taking up a single fluid source block that the
 * player is looking at. `use` ray-traces through fluids and accepts only a still source that is
 * its fluid's own block. It looks up the fluid's registry id in `COATINGS` and checks world and
 * item-use permission. On the server only, it then posts a break event, replaces the block with
 * air and swaps the held stack for the coated item. The tooltip names honey and royal jelly as the
 * two coatings.
 */
package com.selbetra.beebeeblock.item.functional;

import com.selbetra.beebeeblock.item.ModItems;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class BeebeeDripperItem extends Item {
    /**
     * Maps a fluid's registry id to the item the dripper becomes: four honey fluids give
     * `HONEY_DRIPPER` and royal jelly gives `ROYAL_DRIPPER`. The item suppliers are only resolved
     * when a pickup succeeds. A fluid missing from this map makes `use` pass.
     */
    private static final Map<ResourceLocation, Supplier<? extends Item>> COATINGS = Map.of(
            ResourceLocation.parse("productivebees:honey"), ModItems.HONEY_DRIPPER,
            ResourceLocation.parse("the_bumblezone:honey_fluid_still"), ModItems.HONEY_DRIPPER,
            ResourceLocation.parse("create:honey"), ModItems.HONEY_DRIPPER,
            ResourceLocation.parse("extended_industrialization:honey"), ModItems.HONEY_DRIPPER,
            ResourceLocation.parse("the_bumblezone:royal_jelly_fluid_still"), ModItems.ROYAL_DRIPPER
    );

    public BeebeeDripperItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Adds two tooltip lines: a title, then a usage line that takes the coloured honey and
        // royal jelly names as arguments.
        tooltip.add(Component.translatable("tooltip.beebeeblock.beebee_dripper.usage_title")
                .withStyle(ChatFormatting.WHITE));
        tooltip.add(Component.translatable(
                "tooltip.beebeeblock.beebee_dripper.usage",
                Component.translatable("tooltip.beebeeblock.beebee_dripper.honey")
                        .withStyle(ChatFormatting.YELLOW),
                Component.translatable("tooltip.beebeeblock.beebee_dripper.royal_jelly")
                        .withStyle(ChatFormatting.LIGHT_PURPLE)
        ).withStyle(ChatFormatting.WHITE));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // `Fluid.ANY` lets the ray stop at fluid blocks; without it the hit would be the solid
        // block behind or under the fluid.
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
        if (hit.getType() != HitResult.Type.BLOCK || player.isSpectator()) {
            return InteractionResultHolder.pass(stack);
        }

        BlockPos pos = hit.getBlockPos();
        BlockState block = level.getBlockState(pos);
        FluidState fluid = block.getFluidState();
        // Rejects flowing fluid, and also waterlogged blocks: there the fluid is a source but the
        // block is not the fluid's own block, so setting air would destroy the block itself.
        if (!fluid.isSource() || !block.is(fluid.createLegacyBlock().getBlock())) {
            return InteractionResultHolder.pass(stack);
        }

        Supplier<? extends Item> coating = COATINGS.get(BuiltInRegistries.FLUID.getKey(fluid.getType()));
        if (coating == null) {
            return InteractionResultHolder.pass(stack);
        }

        // Fails rather than passes, so other handlers do not act on a fluid the player may not
        // touch; item use is checked at the position on the hit face.
        if (!level.mayInteract(player, pos)
                || !player.mayUseItemAt(pos.relative(hit.getDirection()), hit.getDirection(), stack)) {
            return InteractionResultHolder.fail(stack);
        }
        // The client only reports success; all world changes happen on the server.
        if (level.isClientSide()) {
            return InteractionResultHolder.success(stack);
        }

        // The break event lets protection handlers cancel the pickup. Re-reading the state catches
        // a handler that changed the block. Flags 11 (1|2|8) update neighbours and send the change
        // to clients.
        BlockEvent.BreakEvent breakEvent = new BlockEvent.BreakEvent(level, pos, block, player);
        if (NeoForge.EVENT_BUS.post(breakEvent).isCanceled()
                || level.getBlockState(pos) != block
                || !level.setBlock(pos, Blocks.AIR.defaultBlockState(), 11)) {
            return InteractionResultHolder.fail(stack);
        }

        // Siphon the source, not the whole pond.
        level.playSound(null, pos, SoundEvents.BEEHIVE_ENTER, SoundSource.BLOCKS, 1F, 1F);
        level.gameEvent(player, GameEvent.FLUID_PICKUP, pos);
        player.awardStat(Stats.ITEM_USED.get(this));
        // `transmuteCopy` keeps the stack's count and components but changes the item; the
        // returned stack replaces the one in hand.
        return InteractionResultHolder.consume(stack.transmuteCopy(coating.get()));
    }
}
