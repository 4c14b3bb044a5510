// Stand-in for Minecraft's RuleTest: decides whether a block state may be replaced.
// Data-pack JSON {"predicate_type": "minecraft:block_match", "block": id}, the only kind the stand-in has.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RuleTest {
    public static final Codec<RuleTest> CODEC = Codec.STRING.dispatch("predicate_type", t -> "minecraft:block_match",
            t -> BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block").xmap(BlockMatchTest::new, BlockMatchTest::block));

    public abstract boolean test(BlockState state, RandomSource random);
}
