package com.selbetra.beebeeblock.item.functional.data;

import net.minecraft.ChatFormatting;

/**
 * The modes of Queen's Power, each with a message translation key and a chat colour. The
 * declaration order matters, because `next()` and the saved ordinals in `QueensPowerData` both
 * depend on it.
 */
public enum QueensPowerMode {
    EXECUTION("message.beebeeblock.queens_power.mode.execution", ChatFormatting.RED),
    PAXEL("message.beebeeblock.queens_power.mode.paxel", ChatFormatting.BLUE),
    HAMMER("message.beebeeblock.queens_power.mode.hammer", ChatFormatting.YELLOW),
    LIGHTNING("message.beebeeblock.queens_power.mode.lightning", ChatFormatting.LIGHT_PURPLE),
    LIFE("message.beebeeblock.queens_power.mode.life", ChatFormatting.GREEN);

    public static final QueensPowerMode DEFAULT = PAXEL;

    private final String translationKey;
    private final ChatFormatting color;

    QueensPowerMode(String translationKey, ChatFormatting color) {
        this.translationKey = translationKey;
        this.color = color;
    }

    public String getTranslationKey() {
        return this.translationKey;
    }

    public ChatFormatting getColor() {
        return this.color;
    }

    /**
     * Wraps around using modulo: `LIFE` (4) gives (4 + 1) % 5 = 0, which is `EXECUTION`.
     */
    public QueensPowerMode next() {
        QueensPowerMode[] values = values();
        return values[(this.ordinal() + 1) % values.length];
    }

    /**
     * Guards against stored numbers that are out of range. For example, 7 or -1 gives `PAXEL`
     * instead of throwing an exception.
     */
    public static QueensPowerMode byOrdinal(int ordinal) {
        QueensPowerMode[] values = values();
        if (ordinal < 0 || ordinal >= values.length) {
            return DEFAULT;
        }
        return values[ordinal];
    }
}
