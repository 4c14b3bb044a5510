// Stand-in for Productive Bees' GeneValue: the values of each gene kind, weakest first (EMPTY = none).
package cy.jdkdigital.productivebees.util;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public enum GeneValue {
    EMPTY(null),
    PRODUCTIVITY_NORMAL(GeneAttribute.PRODUCTIVITY),
    PRODUCTIVITY_MEDIUM(GeneAttribute.PRODUCTIVITY),
    PRODUCTIVITY_HIGH(GeneAttribute.PRODUCTIVITY),
    PRODUCTIVITY_VERY_HIGH(GeneAttribute.PRODUCTIVITY),
    WEATHER_TOLERANCE_NONE(GeneAttribute.WEATHER_TOLERANCE),
    WEATHER_TOLERANCE_RAIN(GeneAttribute.WEATHER_TOLERANCE),
    WEATHER_TOLERANCE_ANY(GeneAttribute.WEATHER_TOLERANCE),
    BEHAVIOR_DIURNAL(GeneAttribute.BEHAVIOR),
    BEHAVIOR_NOCTURNAL(GeneAttribute.BEHAVIOR),
    BEHAVIOR_METATURNAL(GeneAttribute.BEHAVIOR),
    ENDURANCE_WEAK(GeneAttribute.ENDURANCE),
    ENDURANCE_NORMAL(GeneAttribute.ENDURANCE),
    ENDURANCE_MEDIUM(GeneAttribute.ENDURANCE),
    ENDURANCE_STRONG(GeneAttribute.ENDURANCE),
    TEMPER_HOSTILE(GeneAttribute.TEMPER),
    TEMPER_AGGRESSIVE(GeneAttribute.TEMPER),
    TEMPER_NEUTRAL(GeneAttribute.TEMPER),
    TEMPER_PASSIVE(GeneAttribute.TEMPER);

    @Nullable
    private final GeneAttribute attribute;

    GeneValue(@Nullable GeneAttribute attribute) {
        this.attribute = attribute;
    }

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The weakest value of a gene kind: what a fresh bee carries. */
    public static GeneValue lowest(GeneAttribute attribute) {
        for (GeneValue value : values()) {
            if (value.attribute == attribute) {
                return value;
            }
        }
        return EMPTY;
    }
}
