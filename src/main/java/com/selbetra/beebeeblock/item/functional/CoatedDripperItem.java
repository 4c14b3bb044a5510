/*
 * Applies a coated dripper to a Productive Bees bee to act on one randomly chosen gene trait. A
 * honey coating drops a gene item holding the bee's current value for that trait. A royal coating
 * instead sets the trait to its best value, unless it is already best, in which case it drops the
 * gene too. After any success the held stack turns back into the empty beebee dripper, which can
 * be refilled.
 */
package com.selbetra.beebeeblock.item.functional;

import com.selbetra.beebeeblock.item.ModItems;

import cy.jdkdigital.productivebees.common.entity.bee.ProductiveBee;
import cy.jdkdigital.productivebees.common.item.Gene;
import cy.jdkdigital.productivebees.util.GeneAttribute;
import cy.jdkdigital.productivebees.util.GeneValue;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CoatedDripperItem extends Item {
    /**
     * Pairs a gene attribute with the value a royal coating writes for it.
     */
    private record Trait(GeneAttribute attribute, GeneValue best) {
    }

    /**
     * Picked uniformly: with five entries, `nextInt(5)` gives each trait a one-in-five chance per
     * use.
     */
    private static final List<Trait> TRAITS = List.of(
            new Trait(GeneAttribute.PRODUCTIVITY, GeneValue.PRODUCTIVITY_VERY_HIGH),
            new Trait(GeneAttribute.WEATHER_TOLERANCE, GeneValue.WEATHER_TOLERANCE_ANY),
            new Trait(GeneAttribute.BEHAVIOR, GeneValue.BEHAVIOR_METATURNAL),
            new Trait(GeneAttribute.ENDURANCE, GeneValue.ENDURANCE_STRONG),
            new Trait(GeneAttribute.TEMPER, GeneValue.TEMPER_PASSIVE)
    );

    /**
     * True for the royal jelly variant; selects upgrading over dropping a gene.
     */
    private final boolean royal;

    public CoatedDripperItem(Properties properties, boolean royal) {
        super(properties);
        this.royal = royal;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!(target instanceof ProductiveBee bee) || !bee.isAlive() || player.isSpectator()) {
            return InteractionResult.PASS;
        }
        // Only the server rolls the trait and changes the bee, so the client never makes its own
        // random choice.
        if (bee.level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        Trait trait = TRAITS.get(bee.getRandom().nextInt(TRAITS.size()));
        GeneValue current = bee.getAttributeValue(trait.attribute());
        // Fails without swapping the item, so the coating is kept when the rolled trait has no
        // value.
        if (current == null || current == GeneValue.EMPTY) {
            return InteractionResult.FAIL;
        }

        // Royal jelly upgrades the trait to its best value; otherwise the current gene is dropped.
        if (!royal || current == trait.best()) {
            ItemStack gene = Gene.getStack(trait.attribute(), current, 1, 100);
            // The gene drops at the bee's mid-height.
            ItemEntity drop = new ItemEntity(
                    bee.level(), bee.getX(), bee.getY(0.5D), bee.getZ(), gene);
            drop.setDefaultPickUpDelay();
            // Returns before the dripper is swapped, so a refused spawn does not use up the
            // coating.
            if (!bee.level().addFreshEntity(drop)) {
                return InteractionResult.FAIL;
            }
        } else {
            bee.setAttributeValue(trait.attribute(), trait.best());
        }

        player.setItemInHand(hand, stack.transmuteCopy(ModItems.BEEBEE_DRIPPER.get()));
        RandomSource random = player.getRandom();
        bee.level().playSound(null, bee.getX(), bee.getY(), bee.getZ(),
                SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.2F,
                (random.nextFloat() - random.nextFloat()) * 1.4F + 2F);
        player.awardStat(Stats.ITEM_USED.get(this));
        return InteractionResult.CONSUME;
    }
}
