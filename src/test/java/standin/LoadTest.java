/*
 * Runs two console scripts to check that the mod's registrations, capabilities and a placed
 * machine appear in the output. The first samples each registry and reads the energy, fluid and
 * item capabilities of a fresh honeycomb generator. The second gives an item and places the
 * generator.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The mod loads in the stand-in host: its registrations are there and the start script runs. */
class LoadTest {
    @Test
    void registersEverything() throws Exception {
        String out = Launch.run("""
                registry block
                registry item
                registry block_entity_type
                registry menu
                registry creative_mode_tab
                registry recipe_serializer
                registry recipe_type
                registry worldgen/chunk_generator
                registry payload
                join
                place 0 -59 0 beebeeblock:honeycomb_generator
                cap 0 -59 0 up energy
                cap 0 -59 0 up fluid
                cap 0 -59 0 up item
                """);
        // Several lines are prefixes: capability lines stop before the capacity, and the tab line
        // checks only its first two entries, in order.
        for (String line : new String[] {"[registry] beebeeblock:holohive_neo", "[registry] beebeeblock:beebee_bag",
                "[registry] beebeeblock:star_point_chamber", "[registry] beebeeblock:cosmic_credit_interface",
                "[registry] beebeeblock:beebeeblock_tab [beebeeblock:dence_gcomb, beebeeblock:dirt_comb",
                "[registry] beebeeblock:electrope_transmute", "[registry] beebeeblock:holo_hive",
                "[registry] beebeeblock:select_beebee_bag_slot to server", "[cap] energy 0/",
                "[cap] tank 0 minecraft:empty 0/", "[cap] slot 0 "}) {
            assertTrue(out.contains(line), line + " missing from:\n" + out);
        }
        assertFalse(out.contains("[error]"), out);
    }

    @Test
    void startScriptPlacesAndLists() throws Exception {
        String out = Launch.run("""
                join
                give beebeeblock:beebee_bag
                inv
                place 0 -59 0 beebeeblock:honeycomb_generator
                block 0 -59 0
                """);
        // The inventory line shows that a give without a count yields one item.
        assertTrue(out.contains("[inv] 0 beebeeblock:beebee_bag x1"), out);
        assertTrue(out.contains("[block] beebeeblock:honeycomb_generator"), out);
        // The id line comes from the generator's saved block entity data, so placing the block
        // also created its block entity.
        assertTrue(out.contains("id:\"beebeeblock:honeycomb_generator\""), out);
    }
}
