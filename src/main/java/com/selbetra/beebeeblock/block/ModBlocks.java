/*
 * Declares every block of the beebeeblock mod in one deferred block register. Each entry pairs a
 * registry name with a supplier that builds the block. Plain blocks copy the properties of the
 * vanilla iron block or iron ore, and functional blocks use their own classes with iron block
 * properties. The suppliers run only when register attaches BLOCKS to the mod event bus and that
 * bus fires registration. The holders can be read with get() only after that, and ModBlockEntities
 * depends on this for its valid-block lists.
 */
package com.selbetra.beebeeblock.block;

import com.selbetra.beebeeblock.block.functional.CosmicCreditInterfaceBlock;
import com.selbetra.beebeeblock.block.functional.HoloHiveAnchorBlock;
import com.selbetra.beebeeblock.block.functional.HoneycombGeneratorBlock;
import com.selbetra.beebeeblock.block.functional.NeoHiveBlock;
import com.selbetra.beebeeblock.block.functional.StarPointChamberBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    /**
     * All entries below are created under the "beebeeblock" namespace, so an entry's full id is
     * that namespace plus the name given to register.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("beebeeblock");

    //    ITEMS
    public static final DeferredBlock<Block> COSMO_BLOCK = BLOCKS.register(
            "cosmo_block", () -> new Block(Block.Properties.ofFullCopy(Blocks.IRON_BLOCK))
    );
    /**
     * Every copied-property block takes hardness, sound and tool needs from its vanilla source, so
     * changing Blocks.IRON_BLOCK to another block here changes mining behaviour too.
     */
    public static final DeferredBlock<Block> STAR_BLOCK = BLOCKS.register(
            "star_block", () -> new Block(Block.Properties.ofFullCopy(Blocks.IRON_BLOCK))
    );

    //    ORES
    public static final DeferredBlock<Block> END_STAR_ORE = BLOCKS.register(
            "end_star_ore", () -> new Block(Block.Properties.ofFullCopy(Blocks.IRON_ORE))
    );

    //    FUNCTIONAL
    public static final DeferredBlock<Block> BEEBEE_BLOCK = BLOCKS.register(
            "beebee_block", () -> new Block(Block.Properties.ofFullCopy(Blocks.IRON_BLOCK))
    );
    /**
     * The functional blocks from here down are the ones that ModBlockEntities ties block entity
     * types to, so renaming or removing one breaks that file.
     */
    public static final DeferredBlock<Block> HONEYCOMB_GENERATOR = BLOCKS.register(
            "honeycomb_generator", () -> new HoneycombGeneratorBlock(Block.Properties.ofFullCopy(Blocks.IRON_BLOCK))
    );
    public static final DeferredBlock<Block> COSMIC_CREDIT_INTERFACE = BLOCKS.register(
            "cosmic_credit_interface", () -> new CosmicCreditInterfaceBlock(Block.Properties.ofFullCopy(Blocks.IRON_BLOCK))
    );
    public static final DeferredBlock<Block> STAR_POINT_CHAMBER = BLOCKS.register(
            "star_point_chamber", () -> new StarPointChamberBlock(Block.Properties.ofFullCopy(Blocks.IRON_BLOCK))
    );
    public static final DeferredBlock<Block> HOLOHIVE_ANCHOR = BLOCKS.register(
            "holohive_anchor", () -> new HoloHiveAnchorBlock(Block.Properties.ofFullCopy(Blocks.IRON_BLOCK))
    );
    /**
     * This entry is typed as NeoHiveBlock rather than Block, so callers get the subclass from
     * get() without a cast.
     */
    public static final DeferredBlock<NeoHiveBlock> HOLOHIVE_NEO = BLOCKS.register(
            "holohive_neo", () -> new NeoHiveBlock(Block.Properties.ofFullCopy(Blocks.IRON_BLOCK))
    );


    //    BLOCKS
    public static final DeferredBlock<Block> END_COMB_BLOCK = BLOCKS.register(
            "end_comb_block", () -> new Block(Block.Properties.ofFullCopy(Blocks.IRON_ORE))
    );
    /**
     * The comb blocks all copy Blocks.IRON_ORE properties, so they mine like iron ore rather than
     * like a storage block.
     */
    public static final DeferredBlock<Block> NETHER_COMB_BLOCK = BLOCKS.register(
            "nether_comb_block", () -> new Block(Block.Properties.ofFullCopy(Blocks.IRON_ORE))
    );
    public static final DeferredBlock<Block> DEEPSLATE_COMB_BLOCK = BLOCKS.register(
            "deepslate_comb_block", () -> new Block(Block.Properties.ofFullCopy(Blocks.IRON_ORE))
    );
    public static final DeferredBlock<Block> SCULK_COMB_BLOCK = BLOCKS.register(
            "sculk_comb_block", () -> new Block(Block.Properties.ofFullCopy(Blocks.IRON_ORE))
    );
    public static final DeferredBlock<Block> STONE_COMB_BLOCK = BLOCKS.register(
            "stone_comb_block", () -> new Block(Block.Properties.ofFullCopy(Blocks.IRON_ORE))
    );
    public static final DeferredBlock<Block> BLUE_COMB_BLOCK = BLOCKS.register(
            "blue_comb_block", () -> new Block(Block.Properties.ofFullCopy(Blocks.IRON_ORE))
    );
    public static final DeferredBlock<Block> DIRT_COMB_BLOCK = BLOCKS.register(
            "dirt_comb_block", () -> new Block(Block.Properties.ofFullCopy(Blocks.IRON_ORE))
    );







    /**
     * Call this once with the mod event bus during mod construction. Calling it twice or after
     * registration has run is rejected by DeferredRegister.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
