// Stand-in for Minecraft's BlockMatchTest: matches any state of one block.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockMatchTest extends RuleTest {
    static final ResourceLocation TYPE = ResourceLocation.withDefaultNamespace("block_match");
    static final MapCodec<BlockMatchTest> CODEC = BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block").xmap(BlockMatchTest::new, BlockMatchTest::block);
    private final Block toMatch;

    public BlockMatchTest(Block toMatch) {
        this.toMatch = toMatch;
    }

    public Block block() { return toMatch; }

    @Override
    protected ResourceLocation type() { return TYPE; }

    @Override
    public boolean test(BlockState state, RandomSource random) {
        return state.is(toMatch);
    }
}
