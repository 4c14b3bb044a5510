/*
 * Holds HoloHive tuning: a fixed per-block cooldown constant and a config spec with one bounded
 * command-cooldown value.
 */
package com.selbetra.beebeeblock;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class NeoHiveConfig {
    /** HoloHive: per-block use cooldown in ticks. */
    public static final int BLOCK_COOLDOWN_TICKS = 40;

    public static final ModConfigSpec SPEC;

    /** HoloHive: per-player command cooldown in whole seconds; at least 2. */
    public static final ModConfigSpec.IntValue COMMAND_COOLDOWN_SECONDS;

    private NeoHiveConfig() {
    }

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // The value defaults to 30 and is limited to the range 2 to Integer.MAX_VALUE by the spec.
        COMMAND_COOLDOWN_SECONDS = builder.defineInRange("commandCooldownSeconds", 30, 2, Integer.MAX_VALUE);
        SPEC = builder.build();
    }
}
