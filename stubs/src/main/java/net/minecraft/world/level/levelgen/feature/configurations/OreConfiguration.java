// Stand-in for Minecraft's OreConfiguration: which blocks a vein replaces, with what, and its size.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public class OreConfiguration implements FeatureConfiguration {
    /**
     * discard_chance_on_air_exposure accepts any float here, while Minecraft's codec only accepts
     * 0 to 1.
     */
    public static final Codec<OreConfiguration> CODEC = RecordCodecBuilder.create(i -> i.group(
            RecordCodecBuilder.<TargetBlockState>create(t -> t.group(RuleTest.CODEC.fieldOf("target").forGetter(s -> s.target),
                    BlockState.CODEC.fieldOf("state").forGetter(s -> s.state)).apply(t, TargetBlockState::new))
                    .listOf().fieldOf("targets").forGetter(c -> c.targetStates),
            Codec.intRange(0, 64).fieldOf("size").forGetter(c -> c.size),
            Codec.FLOAT.fieldOf("discard_chance_on_air_exposure").forGetter(c -> c.discardChanceOnAirExposure)
    ).apply(i, OreConfiguration::new));
    public final List<TargetBlockState> targetStates;
    public final int size;
    public final float discardChanceOnAirExposure;

    public OreConfiguration(List<TargetBlockState> targetStates, int size, float discardChanceOnAirExposure) {
        this.targetStates = List.copyOf(targetStates);
        this.size = size;
        this.discardChanceOnAirExposure = discardChanceOnAirExposure;
    }

    public static TargetBlockState target(RuleTest target, BlockState state) {
        return new TargetBlockState(target, state);
    }

    public static class TargetBlockState {
        public final RuleTest target;
        public final BlockState state;

        TargetBlockState(RuleTest target, BlockState state) {
            this.target = target;
            this.state = state;
        }
    }
}
