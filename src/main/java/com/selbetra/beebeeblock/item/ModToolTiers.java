/*
 * Defines three tool tiers as anonymous Tier objects. Each tier has fixed durability, mining
 * speed, attack damage bonus and enchantability, plus a repair item read from ModItems when asked.
 */
package com.selbetra.beebeeblock.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public final class ModToolTiers {
	public static final Tier COSMO = new Tier() {
		@Override
		public int getUses() {
			return 65536;
		}

		@Override
		public float getSpeed() {
			return 9.0F;
		}

		@Override
		public float getAttackDamageBonus() {
			return 24.0F;
		}

		@Override
		public TagKey<Block> getIncorrectBlocksForDrops() {
			// Reusing the netherite tag means these tiers get drops from exactly the blocks that
			// netherite tools can harvest.
			return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
		}

		@Override
		public int getEnchantmentValue() {
			// This is the same 255 as QUEENS_POWER, while ELECTROPE uses 125.
			return 255;
		}

		@Override
		public Ingredient getRepairIngredient() {
			// The item supplier is resolved each time the ingredient is requested, not when the
			// class loads.
			return Ingredient.of(ModItems.COSMO_INGOT.get());
		}
	};

	public static final Tier ELECTROPE = new Tier() {
		@Override
		public int getUses() {
			return 10240;
		}

		@Override
		public float getSpeed() {
			// ELECTROPE mines at 18, faster than COSMO's 9 but slower than QUEENS_POWER's 20.
			return 18.0F;
		}

		@Override
		public float getAttackDamageBonus() {
			return 40.0F;
		}

		@Override
		public TagKey<Block> getIncorrectBlocksForDrops() {
			return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
		}

		@Override
		public int getEnchantmentValue() {
			return 125;
		}

		@Override
		public Ingredient getRepairIngredient() {
			return Ingredient.of(ModItems.RAW_ELECTROPE.get());
		}
	};

	public static final Tier QUEENS_POWER = new Tier() {
		@Override
		public int getUses() {
			// 0xFFFF is 65535 uses, one fewer than COSMO's 65536.
			return 0xFFFF;
		}

		@Override
		public float getSpeed() {
			return 20.0F;
		}

		@Override
		public float getAttackDamageBonus() {
			return 512.0F;
		}

		@Override
		public TagKey<Block> getIncorrectBlocksForDrops() {
			return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
		}

		@Override
		public int getEnchantmentValue() {
			return 255;
		}

		@Override
		public Ingredient getRepairIngredient() {
			return Ingredient.of(ModItems.BEEBEE_CROWN_SHARD.get());
		}
	};

	private ModToolTiers() {
	}
}
