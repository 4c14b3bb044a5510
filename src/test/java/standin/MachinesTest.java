/*
 * Tests the star point rules and three machines: the honeycomb generator, the cosmic credit
 * interface and the star point chamber. Each script starts from the same join and teleport. It
 * opens menus with useon, moves items through slots, quick moves and pipes, advances ticks, and
 * then reads menu data, capabilities, screen drawing and saved block entity data. The interface
 * loads points onto a credit card that the chamber spends on replication, so the chamber tests
 * share one setup that charges a card first.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The star point rules, the three machines, their menus, screens, automation and saving. */
class MachinesTest {
    private static final String START = "join\ntp minecraft:overworld 0 -59 0\n";
    private static final String GEN = "beebeeblock:honeycomb_generator";

    /**
     * Checks every expected line first, then rejects any error line.
     */
    private static void has(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), line + " missing from:\n" + out);
        assertFalse(out.contains("[error]"), out);
    }

    @Test
    void rulesLoadAndReachTheClientTooltip() throws Exception {
        String out = Launch.run(START + """
                hold main minecraft:honeycomb
                tooltip
                shift on
                tooltip
                hold main xiv_flavor:lunar_credit
                tooltip
                datapack src/test/packs/badrules
                hold main minecraft:shears
                tooltip
                """);
        // Without shift the honeycomb shows the hint, and with shift it shows its cost. A credit
        // card shows its points against a 10,000,000 cap. After the badrules datapack loads,
        // shears show a cost of 50.
        has(out, "[tooltip] Can be replicated in the Star Point Chamber\n[tooltip] Hold Shift to see the cost",
                "[tooltip] Replication cost (Star Points): 100", "[tooltip] Star Points: 0 / 10,000,000",
                "[tooltip] Replication cost (Star Points): 50");
        // With shift still held, the hint line must not be printed a second time.
        assertEquals(1, out.split("Can be replicated").length - 1, out);
    }

    @Test
    void generatorMakesAndPushesEnergyAndDrawsItsScreen() throws Exception {
        // Places one generator beside an energy sink and one alone. From 1000 mB and 4 combs, 20
        // ticks leave 750 mB and 3 combs, so one comb used 250 mB. The sink ends with 1250 FE,
        // while the lone generator keeps 5000 FE. The mouse clicks hover the tank, the energy bar
        // and the comb slot.
        String out = Launch.run(START + """
                setblock 1 -60 0 %1$s
                setblock 2 -60 0 standin:energy_sink
                setblock 1 -60 3 %1$s
                useon 1 -60 0 up
                menu
                fill 1 -60 0 up productivebees:honey 1000
                insert 1 -60 0 up minecraft:honeycomb 4
                tick 20
                menu
                cap 2 -60 0 west energy
                useon 1 -60 3 up
                fill 1 -60 3 up productivebees:honey 1000
                slot 0 minecraft:honeycomb_block 2
                tick 20
                block 1 -60 3
                mouse click 165 76
                screen
                mouse click 252 80
                screen
                mouse click 235 76
                screen
                """.formatted(GEN));
        has(out, "[menu] data 0 5000000 0 24000 0 2048 0 20", "[fill] 1000", "[insert] left 0",
                "[menu] data 0 5000000 750 24000 3 2048 0 20", "[cap] energy 1250/", "[block] comparator 1",
                "EnergyStored:5000,", "sprite productivebees:block/honey_still 159,88 16x1",
                "item minecraft:honeycomb_block x1 231,73", "tooltip 165,76 \"Honey\" | \"750 / 24,000 mB\"",
                "blit beebeeblock:textures/gui/honeycomb_generator_gui.png 250,89 6x1 uv 197,17",
                "tooltip 252,80 \"Energy\" | \"5,000 / 5,000,000 FE\"", "tooltip 235,76 \"block.minecraft.honeycomb_block\" | \"1 / 2,048\"");
    }

    @Test
    void generatorFuelTypesAndUpgradesMultiply() throws Exception {
        // All four generators get 1000 mB of honey. The first has nothing else, and the others get
        // fuel and upgrades through their menus. After 20 ticks they hold 500, 5000, 480000 and
        // 7500 FE in that order.
        String out = Launch.run(START + """
                setblock 1 -60 0 %1$s
                setblock 1 -60 2 %1$s
                setblock 1 -60 4 %1$s
                setblock 1 -60 6 %1$s
                fill 1 -60 0 up productivebees:honey 1000
                fill 1 -60 2 up productivebees:honey 1000
                fill 1 -60 4 up productivebees:honey 1000
                fill 1 -60 6 up productivebees:honey 1000
                useon 1 -60 2 up
                slot 0 minecraft:honeycomb_block 1
                slot 1 productivelib:upgrade_productivity
                useon 1 -60 4 up
                slot 0 beebeeblock:beebee_light 3
                slot 1 productivelib:upgrade_productivity_3
                slot 2 productivelib:upgrade_time_2
                useon 1 -60 6 up
                slot 0 minecraft:honeycomb 10
                slot 1 productivelib:upgrade_productivity_2
                slot 2 productivelib:upgrade_time
                tick 20
                cap 1 -60 0 up energy
                cap 1 -60 2 up energy
                cap 1 -60 4 up energy
                cap 1 -60 6 up energy
                """.formatted(GEN));
        has(out, "[cap] energy 500/", "[cap] energy 5000/", "[cap] energy 480000/", "[cap] energy 7500/");
    }

    @Test
    void generatorRefusesWrongFluidsCombsAndUpgrades() throws Exception {
        // Water fills nothing, and the honey tank gives nothing back to an outside extract. Dirt
        // is returned and a honeycomb is taken, while a honeycomb block inserted after a tick is
        // returned. In the menu, slot 1 refuses the time upgrade, slot 2 the productivity upgrade
        // and slot 0 the honeycomb block.
        String out = Launch.run(START + """
                setblock 1 -60 0 %s
                fill 1 -60 0 up minecraft:water 1000
                fill 1 -60 0 up productivebees:honey 1000
                extract 1 -60 0 up fluid 500
                insert 1 -60 0 up minecraft:dirt 1
                insert 1 -60 0 up minecraft:honeycomb 1
                tick
                insert 1 -60 0 up minecraft:honeycomb_block 1
                useon 1 -60 0 up
                slot 1 productivelib:upgrade_time
                slot 2 productivelib:upgrade_productivity
                slot 0 minecraft:honeycomb_block
                """.formatted(GEN));
        has(out, "[fill] 0", "[extract] minecraft:empty 0", "> insert 1 -60 0 up minecraft:dirt 1\n[insert] left 1",
                "> insert 1 -60 0 up minecraft:honeycomb 1\n[insert] left 0", "block 1\n[insert] left 1",
                "[menu] refused productivelib:upgrade_time", "[menu] refused productivelib:upgrade_productivity",
                "[menu] refused minecraft:honeycomb_block");
    }

    @Test
    void quickMoveRoutesToTheRightSlots() throws Exception {
        // Player slots 30 to 33 hold the given items, and each quick move lands in machine slot 0
        // to 3. In the chamber the credit goes to slot 0 and the omega parts to slot 3. The
        // obsidian stays in player slot 32, never in template slot 2.
        String out = Launch.run(START + """
                setblock 1 -60 0 %s
                useon 1 -60 0 up
                give minecraft:honeycomb 5
                give productivelib:upgrade_productivity
                give productivelib:upgrade_time
                give minecraft:dirt
                quickmove 30
                quickmove 31
                quickmove 32
                quickmove 33
                menu
                setblock 1 -60 2 beebeeblock:star_point_chamber
                useon 1 -60 2 up
                give xiv_flavor:lunar_credit
                give minecraft:obsidian 3
                give xiv_flavor:omega_part_a 2
                quickmove 31
                quickmove 32
                quickmove 33
                quickmove 2
                menu
                """.formatted(GEN));
        has(out, "slot 0 minecraft:honeycomb x5", "slot 1 productivelib:upgrade_productivity x1",
                "slot 2 productivelib:upgrade_time x1", "slot 3 minecraft:dirt x1",
                "[menu] beebeeblock:star_point_chamber\n[menu] slot 0 xiv_flavor:lunar_credit x1",
                "[menu] slot 3 xiv_flavor:omega_part_a x2", "[menu] slot 32 minecraft:obsidian x3");
        assertFalse(out.contains("[menu] slot 2 minecraft:obsidian"), out);
    }

    @Test
    void creditInterfaceTurnsInputIntoPoints() throws Exception {
        // The moved-in stone plus 5 piped in become 30 points on the cosmocredit, and the
        // honeycomb is refused. After 20 ticks the input slot is empty.
        String out = Launch.run(START + """
                setblock 1 -60 0 beebeeblock:cosmic_credit_interface
                useon 1 -60 0 up
                give minecraft:stone 10
                give xiv_flavor:cosmocredit
                give xiv_flavor:omega_part_a
                quickmove 30
                quickmove 31
                quickmove 32
                insert 1 -60 0 up minecraft:stone 5
                insert 1 -60 0 up minecraft:honeycomb 1
                tick 10
                screen
                tick 10
                menu
                """);
        has(out, "> insert 1 -60 0 up minecraft:stone 5\n[insert] left 0", "> insert 1 -60 0 up minecraft:honeycomb 1\n[insert] left 1",
                "blit beebeeblock:textures/gui/cosmic_credit_interface_gui.png 250,81 6x9 uv 197,9",
                "[menu] slot 1 xiv_flavor:cosmocredit x1 {id:\"xiv_flavor:cosmocredit\",count:1,components:{\"minecraft:custom_data\":{\"beebeeblock:star_point\":30L}}}",
                "[menu] data 0 20");
        assertFalse(out.contains("[menu] slot 0 "), out);
    }

    @Test
    void cardCapacityCapsThePoints() throws Exception {
        // At 200000 points per iron block, 50 blocks reach the 10,000,000 cap, so 64 - 50 = 14
        // remain.
        String out = Launch.run(START + """
                setblock 1 -60 0 beebeeblock:cosmic_credit_interface
                useon 1 -60 0 up
                slot 0 minecraft:iron_block 64
                slot 1 xiv_flavor:lunar_credit
                tick 40
                menu
                """);
        has(out, "[menu] slot 0 minecraft:iron_block x14", "\"beebeeblock:star_point\":10000000L", "[menu] data 0 40");
    }

    /** A chamber loaded with a lunar credit worth 200000 points (from an iron block) and four omega parts. */
    private static final String CHAMBER = START + """
            setblock 1 -60 0 beebeeblock:cosmic_credit_interface
            useon 1 -60 0 up
            slot 0 minecraft:iron_block
            slot 1 xiv_flavor:lunar_credit
            tick 40
            quickmove 1
            setblock 1 -60 2 beebeeblock:star_point_chamber
            useon 1 -60 2 up
            quickmove 39
            slot 3 xiv_flavor:omega_part_a 4
            """;

    @Test
    void chamberReplicatesForPoints() throws Exception {
        // One obsidian costs 200000 - 199500 = 500 points. The output in slot 1 is then pulled out
        // through the bottom face.
        String out = Launch.run(CHAMBER + """
                slot 2 minecraft:obsidian
                tick 3
                menu
                screen
                extract 1 -60 2 down 0 1
                menu
                """);
        has(out, "\"beebeeblock:star_point\":199500L", "[menu] slot 1 minecraft:obsidian x1", "[menu] data 1 2",
                "blit beebeeblock:textures/gui/star_point_chamber_gui.png 250,81 6x9 uv 197,9",
                "[extract] minecraft:obsidian x1");
        // After the extraction, no output stack is left in slot 1.
        assertFalse(out.substring(out.lastIndexOf("[extract]")).contains("[menu] slot 1 "), out);
    }

    @Test
    void chamberStopsWithoutPointsOrRoomOrAValidTemplate() throws Exception {
        // Shears and dirt are refused as templates. At 100 points each, 64 honeycombs cost 6400
        // and take 200000 down to 193600; replication stops on the full output. With the card
        // taken out and an uncharged cosmocredit in slot 0, the template stays in slot 2.
        String out = Launch.run(CHAMBER + """
                slot 2 minecraft:shears
                slot 2 minecraft:dirt
                slot 2 minecraft:honeycomb
                tick 140
                menu
                extract 1 -60 2 down 0 64
                quickmove 0
                slot 0 xiv_flavor:cosmocredit
                tick 2
                menu
                """);
        has(out, "[menu] refused minecraft:shears", "[menu] refused minecraft:dirt",
                "[menu] slot 1 minecraft:honeycomb x64", "\"beebeeblock:star_point\":193600L", "[menu] data 0 2\n",
                "[extract] minecraft:honeycomb x64", "[menu] slot 0 xiv_flavor:cosmocredit x1 {id:\"xiv_flavor:cosmocredit\",count:1}\n[menu] slot 2 ");
    }

    @Test
    void machinesSurviveRestart() throws Exception {
        // Saves the charged chamber, the interface with 7 piped stone, and a generator with honey,
        // cached combs, a partial process time and an upgrade, then restarts.
        String out = Launch.run(CHAMBER + """
                slot 2 minecraft:obsidian
                setblock 1 -60 4 %s
                fill 1 -60 4 up productivebees:honey 2000
                insert 1 -60 4 up minecraft:honeycomb 3
                tick 5
                insert 1 -60 4 up minecraft:honeycomb 2
                useon 1 -60 4 up
                slot 1 productivelib:upgrade_productivity
                insert 1 -60 0 up minecraft:stone 7
                block 1 -60 0
                block 1 -60 2
                block 1 -60 4
                restart
                block 1 -60 0
                block 1 -60 2
                block 1 -60 4
                """.formatted(GEN));
        has(out, "CachedCombCount:3,ProcessTime:5,", "AutomationInventory:{Slot0:{id:\"minecraft:honeycomb\",count:2}}",
                "AutomationInventory:{Slot0:{id:\"minecraft:stone\",count:7}}", "Slot1:{id:\"productivelib:upgrade_productivity\"");
        // Every block entity line printed before the restart must reappear unchanged after it.
        String[] parts = out.split("> restart\n");
        for (String line : parts[0].lines().filter(l -> l.startsWith("[block entity]")).toList()) {
            assertTrue(parts[1].contains(line), line + " lost in:\n" + parts[1]);
        }
    }
}
