/*
 * The mod's COMMON config: meteor drops (on/off, the dimensions they fall in, the interval between
 * drops) and the entity types that Queen's Power executes by loot instead of by damage.
 */
package com.selbetra.beebeeblock;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    /** Meteor drop interval bounds in minutes. */
    public static final int METEOR_DROP_INTERVAL_MIN = 1;
    public static final int METEOR_DROP_INTERVAL_MAX = 1440;

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // Whether meteors fall near players at all.
    public static final ModConfigSpec.BooleanValue METEOR_DROP_ENABLED = BUILDER
            .comment("Whether periodic meteor drops happen.")
            .define("meteorDropEnabled", true);

    // Dimension ids in which meteors may fall.
    public static final ModConfigSpec.ConfigValue<List<? extends String>> METEOR_DROP_DIMENSIONS = BUILDER
            .comment("Dimension ids in which meteor drops may happen.")
            .defineList("meteorDropDimensions", List.of("minecraft:overworld"), () -> "", o -> o instanceof String);

    // Minutes a player spends between drops.
    public static final ModConfigSpec.IntValue METEOR_DROP_INTERVAL_MINUTES = BUILDER
            .comment("Minutes between two meteor drops for one player.")
            .defineInRange("meteorDropIntervalMinutes", 30, METEOR_DROP_INTERVAL_MIN, METEOR_DROP_INTERVAL_MAX);

    // Entity ids that Queen's Power execution kills by giving their loot.
    public static final ModConfigSpec.ConfigValue<List<? extends String>> QUEENS_POWER_EXECUTION_LOOT_WHITELIST = BUILDER
            .comment("Entity ids that Queen's Power execution handles by dropping their loot.")
            .defineList("queensPowerExecutionLootWhitelist", List.of("minecraft:ender_dragon", "minecraft:wither"),
                    () -> "", o -> o instanceof String);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {
    }

    public static int getMeteorDropIntervalMinutesClamped() {
        return Math.clamp(METEOR_DROP_INTERVAL_MINUTES.get(), METEOR_DROP_INTERVAL_MIN, METEOR_DROP_INTERVAL_MAX);
    }
}
