// Stand-in for Minecraft's RuleTest: decides whether a block state may be replaced.
// Data-pack JSON: {"predicate_type": id, ...its fields}; the stand-in knows minecraft:block_match.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RuleTest {
    public static final Codec<RuleTest> CODEC = ResourceLocation.CODEC.dispatch("predicate_type", RuleTest::type, RuleTest::codec);

    public abstract boolean test(BlockState state, RandomSource random);

    protected abstract ResourceLocation type();

    private static MapCodec<? extends RuleTest> codec(ResourceLocation type) {
        return type.equals(BlockMatchTest.TYPE) ? BlockMatchTest.CODEC
                : MapCodec.of(m -> DataResult.error(() -> "Unknown rule test " + type), null);
    }
}
