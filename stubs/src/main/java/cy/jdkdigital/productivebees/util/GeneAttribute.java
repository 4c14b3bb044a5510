// Stand-in for Productive Bees' GeneAttribute: the gene kinds a bee carries.
package cy.jdkdigital.productivebees.util;

import java.util.Locale;

public enum GeneAttribute {
    PRODUCTIVITY, WEATHER_TOLERANCE, BEHAVIOR, ENDURANCE, TEMPER;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
