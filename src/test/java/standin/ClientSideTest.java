/*
 * Checks client-visible results: tooltip text, the fire overlay, fog and sky, the config screen,
 * startup log lines and the creative tab. Every test asserts through has. A test therefore fails
 * both on a missing fragment and on any [error] line anywhere in the transcript, even one
 * unrelated to the fragments.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Tooltips, the Queen Guard fire hiding, HoloHive's effects, the config screen, client setup, the creative tab. */
class ClientSideTest {
    /**
     * The failure message names the missing fragment and then the whole transcript.
     */
    private static void has(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), line + " missing from:\n" + out);
        assertFalse(out.contains("[error]"), out);
    }

    /**
     * HoloHive Neo shows "Hold Shift for details" until shift is on, and then shows the owner and
     * inside-the-hive lines. Shears show their cost of 50 only while shift is on, and the "Hold
     * Shift to see the cost" hint after shift is off. The interface steps fill slots 0 and 1, wait
     * 40 ticks and quick-move slot 1. The tooltip read at hotbar slot 8 must then be a card with
     * 200,000 of 80,000,000 points.
     */
    @Test
    void tooltipsAddTheModLines() throws Exception {
        String out = Launch.run("""
                join
                tp minecraft:overworld 0 -59 0
                hold main beebeeblock:beebee_hearts
                tooltip
                hold main beebeeblock:holohive_anchor
                tooltip
                hold main beebeeblock:holohive_neo
                tooltip
                shift on
                tooltip
                hold main minecraft:shears
                tooltip
                shift off
                tooltip
                setblock 1 -60 0 beebeeblock:cosmic_credit_interface
                useon 1 -60 0 up
                slot 0 minecraft:iron_block
                slot 1 xiv_flavor:cosmocredit
                tick 40
                quickmove 1
                close
                select 8
                tooltip
                """);
        has(out, "[tooltip] Beebee Hearts\n[tooltip] A rare treasure of the hive.\n[tooltip] \n[tooltip] Use: Carry it with you"
                + " to be granted Queen's Guard\n[tooltip] Queen's Guard: Flames no longer cling to you\n[tooltip] \n[tooltip] Every beat",
                "[tooltip] HoloHive Anchor\n[tooltip] Deprecated: this block will be removed in a future version.\n"
                + "[tooltip] Use HoloHive Neo instead.\n>",
                "[tooltip] HoloHive Neo\n[tooltip] Sneak + Right-click: travel to the owner's personal hive\n[tooltip] Right-click as"
                + " the owner to change what is shown above the gate.\n[tooltip] Hold Shift for details\n>",
                "gate.\n[tooltip] The first right-click by the owner", "[tooltip] Inside the hive, sneak",
                "[tooltip] item.minecraft.shears\n[tooltip] Replication cost (Star Points): 50\n>",
                "[tooltip] Can be replicated in the Star Point Chamber\n[tooltip] Hold Shift to see the cost",
                "[tooltip] A high-capacity card that stores Star Points.\n[tooltip] Star Points: 200,000 / 80,000,000");
    }

    /**
     * Dirt gets no added lines: its name is followed directly by the next echo. Once the cards
     * pack is loaded, lunar_credit shows card lines with 0 of 10,000,000. The bee bag shows its
     * selection and a replication line.
     */
    @Test
    void tooltipBranches() throws Exception {
        String out = Launch.run("""
                join
                hold main minecraft:dirt
                tooltip
                datapack src/test/packs/cards
                hold main xiv_flavor:lunar_credit
                tooltip
                hold main beebeeblock:beebee_bag
                tooltip
                """);
        has(out, "[tooltip] block.minecraft.dirt\n>",
                "[tooltip] item.xiv_flavor.lunar_credit\n[tooltip] A card that stores Star Points.\n[tooltip] Star Points: 0 / 10,000,000\n>",
                "[tooltip] Selected: Gold\n[tooltip] Can be replicated");
    }

    /**
     * The expected text spans all three fire commands, so the order drawn, cancelled, drawn is
     * checked. Both the overlay and displayFireAnimation must switch.
     */
    @Test
    void queenGuardHidesTheFire() throws Exception {
        has(Launch.run("join\nfire\nguard on\nfire\nguard off\nfire"), "> fire\n[fire] overlay drawn, displayFireAnimation true\n"
                + "> guard on\n> fire\n[fire] overlay cancelled, displayFireAnimation false\n> guard off\n> fire\n[fire] overlay drawn,"
                + " displayFireAnimation true");
    }

    /**
     * The overworld reports no special effects. In holo_hive, fog colour 0.530 0.530 0.545, a
     * NORMAL sky and foggy false are expected.
     */
    @Test
    void holoHiveUsesItsEffects() throws Exception {
        has(Launch.run("join\nfog 0.5\ntp beebeeblock:holo_hive 0 100 0\nfog 0.5"), "[fog] minecraft:overworld none",
                "[fog] beebeeblock:holo_hive HoloHiveDimensionEffects colour 0.530 0.530 0.545 sky NORMAL foggy false");
    }

    /**
     * The interval set to 45 by command must appear on the screen. COMMON entries start at y 35
     * and SERVER entries at y 90, both as white text at x 16.
     */
    @Test
    void configScreenAndClientSetup() throws Exception {
        has(Launch.run("join\nlog\nmods config beebeeblock\nconfig meteorDropIntervalMinutes 45\nscreen"),
                "INFO beebeeblock - HELLO FROM CLIENT SETUP\n[log] ", "INFO beebeeblock - MINECRAFT NAME >> Dev",
                "\"COMMON\"\n[screen] text 16,35 #ffffffff \"meteorDropEnabled = true\"", "\"meteorDropIntervalMinutes = 45\"",
                "\"SERVER\"\n[screen] text 16,90 #ffffffff \"commandCooldownSeconds = 30\"");
    }

    /**
     * Entries print in tab order, so each fragment checks adjacent pairs. dence_gcomb follows the
     * header directly, and dirt_comb_block follows blue_comb_block.
     */
    @Test
    void creativeTabListsItsEntries() throws Exception {
        has(Launch.run("join\ncreative"), "[creative] beebeeblock:beebeeblock_tab \"BeebeeBlock\" icon beebeeblock:beebee_crown\n"
                + "[creative] beebeeblock:dence_gcomb\n[creative] beebeeblock:dirt_comb\n",
                "[creative] beebeeblock:blue_comb_block\n[creative] beebeeblock:dirt_comb_block\n");
    }
}
