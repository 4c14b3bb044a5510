/*
 * Drives the mod's handheld items through console scripts and checks the printed output line by
 * line. Each test builds a script that it hands to run. That helper puts a join and a fixed
 * teleport in front of every script, so positions and facing are known, and it fails at once on
 * any error line. The tests look for expected lines with has, which prints the whole output on
 * failure. They use count where a message must appear an exact number of times. All state lives in
 * the scripted world, so each test stands alone.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The functional items used from the console, and the rules they rest on. */
class ItemsTest {
    /**
     * Gene values the dripper test treats as the best outcome; a bee's genes after royal jelly
     * must match one of them, both in a dropped gene item and, upper-cased, in the entity listing.
     */
    private static final String BEST = "(productivity_very_high|weather_tolerance_any|behavior_metaturnal|endurance_strong|temper_passive)";

    /** Runs the script after joining at 0.5 -59 0.5, facing south and looking 20 degrees down. */
    private static String run(String script) throws Exception {
        // Yaw 0 and pitch 20 face south and slightly down, and the tests place their fluids,
        // blocks and mobs a few blocks ahead along z so a plain use reaches them.
        String out = Launch.run("join\ntp minecraft:overworld 0.5 -59 0.5 0 20\n" + script);
        // Any error line fails the test, with the full output as the message.
        assertFalse(out.contains("[error]"), out);
        return out;
    }

    /**
     * The limit of -1 keeps trailing empty pieces, so a match at the very end still counts: "a;b;"
     * split on ";" gives three pieces and a count of 2. Pattern.quote makes characters such as "["
     * and "." literal.
     */
    private static int count(String out, String text) {
        return out.split(Pattern.quote(text), -1).length - 1;
    }

    /**
     * An expected line may contain embedded newlines, which pins several output lines and their
     * order at once.
     */
    private static void has(String out, String... lines) {
        for (String line : lines) {
            assertTrue(out.contains(line), line + " missing from:\n" + out);
        }
    }

    @Test
    void beebeeBagDepositsSelectsAndWithdraws() throws Exception {
        // The bag holds at most 2048 of each coin, so of the 2100 gold given, 2048 are stored and
        // gold is reported full. The second use straight after, with no tick between, must not
        // store again, since only one Stored line is allowed.
        String out = run("""
                hold main beebeeblock:beebee_bag
                give beebeeblock:beebee_gold 2100
                give beebeeblock:beebee_copper 5
                use
                use
                tooltip
                sneak on
                scroll 1
                scroll -1
                scroll -1
                tick 10
                use
                scroll 1
                tick 10
                use
                inv
                """);
        // Sneaking scrolls cycle the selection, and a sneaking use withdraws from it. Silver is
        // empty, so that use is refused. Back on gold, one stack of 64 comes out, leaving 2048 -
        // 64 = 1984 in the saved data, with slot 0 selected.
        has(out, "[actionbar] Stored 2048 gold, 0 silver and 5 copper (gold full)", "[tooltip] Gold: 2048 / 2048",
                "[tooltip] Copper: 5 / 2048", "[tooltip] Selected: Gold",
                "> scroll 1\n[actionbar] Selected: Copper\n> scroll -1\n[actionbar] Selected: Gold\n> scroll -1\n[actionbar] Selected: Silver",
                "[actionbar] The selected coin slot is empty", "[actionbar] Took out 64 × Beebee Gold Coin",
                "GoldCount:1984,SilverCount:0,CopperCount:5,SelectedSlot:0");
        assertEquals(1, count(out, "Stored"), out);
    }

    @Test
    void beebeeBagCapsEachCoinAndRefusesWhenFull() throws Exception {
        // Fills the coins in turn: 2048 gold and 64 silver, then 1984 more silver for 64 + 1984 =
        // 2048. Next come 2048 copper and one extra gold that the full gold slot refuses, so the
        // following use reports the bag full. The 2176 stone is 34 stacks of 64 that fill the
        // inventory, so the final withdraw fails for lack of room.
        String out = run("""
                hold main beebeeblock:beebee_bag
                use
                give beebeeblock:beebee_gold 2048
                give beebeeblock:beebee_silver 64
                tick 10
                use
                give beebeeblock:beebee_silver 1984
                tick 10
                use
                give beebeeblock:beebee_copper 2048
                give beebeeblock:beebee_gold 1
                tick 10
                use
                tick 10
                use
                give minecraft:stone 2176
                scroll -1
                sneak on
                scroll -1
                tick 10
                use
                """);
        has(out, "[actionbar] No coins to store", "[actionbar] Stored 2048 gold, 64 silver and 0 copper (gold full)",
                "[actionbar] Stored 0 gold, 1984 silver and 0 copper (silver full)",
                "[actionbar] Stored 0 gold, 0 silver and 2048 copper (gold, copper full)", "[actionbar] The bag is full",
                "[actionbar] Your inventory is full");
        // The scroll before sneak on must not change the selection, so only the sneaking scroll
        // prints a Selected line.
        assertEquals(1, count(out, "Selected:"), out);
    }

    @Test
    void drippersTakeUpHoneyAndRoyalJellyAndWorkOnBees() throws Exception {
        // Each repeat reselects the royal dripper and applies it to entity 1 again, ten times
        // after the first royal use.
        String royal = "hold main beebeeblock:royal_dripper\ninteract 1\n";
        // The empty dripper takes the honey source ahead at 0 -59 2, leaving air, and becomes a
        // honey dripper that is then used on the bee at z 3.5. Royal jelly placed at the same spot
        // then fills a royal dripper for the same bee.
        String out = run("""
                hold main beebeeblock:beebee_dripper
                fluid 0 -59 2 productivebees:honey
                use
                block 0 -59 2
                inv
                spawn productivebees:productive_bee 0.5 -59 3.5
                interact 1
                inv
                fluid 0 -59 2 the_bumblezone:royal_jelly_fluid_still
                use
                inv
                interact 1
                entities
                """ + royal.repeat(10) + "inv\nentities\n");
        has(out, "[block] minecraft:air", "[inv] 0 beebeeblock:honey_dripper", "[inv] 0 beebeeblock:royal_dripper");
        // A gene item dropped early carries one of the lowest values of some trait.
        assertTrue(Pattern.compile("productivebees:gene .*value:\"(productivity_normal|weather_tolerance_none|behavior_diurnal"
                + "|endurance_weak|temper_hostile)\"").matcher(out).find(), out);
        // Slices from the first entity listing up to the first repeated royal dripper, so these
        // checks see the bee after a single royal jelly use.
        String afterFirstRoyal = out.substring(out.indexOf("> entities"), out.indexOf("> hold main beebeeblock:royal_dripper"));
        // The listing prints gene values upper-cased, hence BEST.toUpperCase. Exactly one dropped
        // item entity is present in that slice.
        assertTrue(Pattern.compile("genes \\{.*" + BEST.toUpperCase()).matcher(afterFirstRoyal).find(), out);
        assertEquals(1, count(afterFirstRoyal, "minecraft:item"), out);
        // After the ten repeats, slot 0 holds an empty beebee dripper and the inventory holds a
        // gene item with a best value.
        String end = out.substring(out.lastIndexOf("> inv"));
        assertTrue(end.contains("[inv] 0 beebeeblock:beebee_dripper x1"), out);
        assertTrue(Pattern.compile("productivebees:gene .*value:\"" + BEST + "\"").matcher(end).find(), out);
    }

    @Test
    void dripperPassesFlowingAndUnknownFluidsAndFailsOnAClaim() throws Exception {
        // Water and a flowing honey level leave the empty dripper unchanged. The claim at 0 -59 2
        // makes the pickup of create:honey fail, so the source block stays. Only the
        // extended_industrialization honey, ahead of the player after the move to x 5.5, is taken.
        String out = run("""
                hold main beebeeblock:beebee_dripper
                fluid 0 -59 2 minecraft:water
                use
                setblock 0 -59 2 the_bumblezone:honey_fluid_still[level=3]
                use
                fluid 0 -59 2 create:honey
                claim 0 -59 2
                use
                inv
                block 0 -59 2
                tp minecraft:overworld 5.5 -59 0.5 0 20
                fluid 5 -59 2 extended_industrialization:honey
                use
                inv
                """);
        has(out, "[inv] 0 beebeeblock:beebee_dripper x1", "[block] create:honey[level=0]", "[inv] 0 beebeeblock:honey_dripper x1");
        // A single honey dripper line shows that the three earlier uses took nothing.
        assertEquals(1, count(out, "[inv] 0 beebeeblock:honey_dripper"), out);
    }

    @Test
    void beebeeHammerDropsATrackedAnvilThatCleansUp() throws Exception {
        // The first use hits a block that is not obsidian and the second the obsidian's north
        // face. The third finds stone at -57 above the obsidian. Only the fourth drops a damaged
        // anvil, which falls from -57.
        String out = run("""
                hold main beebeeblock:beebee_hammer
                setblock 3 -60 3 minecraft:obsidian
                useon 0 -60 3 up
                tick 40
                useon 3 -60 3 north
                tick 40
                setblock 3 -57 3 minecraft:stone
                useon 3 -60 3 up
                tick 40
                setblock 3 -57 3 minecraft:air
                useon 3 -60 3 up
                entities
                inv
                tick 20
                entities
                block 3 -59 3
                """);
        // The hammer's saved damage of 1 shows that the three refusals cost nothing. After 20
        // ticks the landing spot at -59 is air, and the second listing prints no entity, so the
        // anvil leaves nothing behind.
        has(out, "[actionbar] Needs a hard surface: use it on obsidian", "[actionbar] Use it on the top face of a block",
                "[actionbar] The space above must be clear", "[entity] 1 minecraft:falling_block 3.50 -57.00 3.50 minecraft:damaged_anvil",
                "\"minecraft:damage\":1}", "[block] minecraft:air");
        assertEquals(1, count(out, "[entity]"), out);
    }

    @Test
    void hammerAnvilStopsOnALivingEntityAndLeavesNoBlockInItsColumn() throws Exception {
        // A golem stands on the landing spot, so the anvil ends on it without placing a block at
        // -59. In the second drop, stone is set at -58 only after the anvil starts. Afterwards -57
        // is air and -58 keeps the stone, with no anvil block added to the column.
        String out = run("""
                hold main beebeeblock:beebee_hammer
                setblock 3 -60 3 minecraft:obsidian
                spawn minecraft:iron_golem 3.5 -59 3.5
                useon 3 -60 3 up
                tick 20
                entities
                block 3 -59 3
                tick 40
                useon 3 -60 3 up
                setblock 3 -58 3 minecraft:stone
                tick 20
                entities
                block 3 -57 3
                block 3 -58 3
                """);
        has(out, "[entity] 1 minecraft:iron_golem 3.50 -59.00 3.50 health 100.0\n> block 3 -59 3\n[block] minecraft:air",
                "> block 3 -57 3\n[block] minecraft:air\n> block 3 -58 3\n[block] minecraft:stone");
        // No listing may show a falling block, so the anvil entity is already gone at each
        // entities command.
        assertFalse(out.contains("falling_block"), out);
    }

    @Test
    void electropeWandSwapsAMobTransmutesAndRecharges() throws Exception {
        // A swap on the cow shows portal particles and a new entity with id 2, leaving the charge
        // at 63 / 64. Sneaking scroll switches to Transmute. Raw electrope in the off hand refills
        // the charge: 8 of 20 are consumed to reach 64 / 64. The yield datapack is loaded before
        // 20 dirt turn into 64 + 16 = 80 deepslate.
        String out = run("""
                hold main beebeeblock:electrope_wand
                spawn minecraft:cow 0.5 -59 3.5
                use
                entities
                tooltip
                tick 20
                sneak on
                scroll 1
                sneak off
                hold off beebeeblock:raw_star 20
                use
                tick 20
                use
                tick 20
                hold off beebeeblock:raw_electrope 20
                use
                inv
                tooltip
                jei
                tick 20
                datapack src/test/packs/yield
                hold off minecraft:dirt 20
                use
                entities
                """);
        // The category lists the wand as catalyst, two recipes and a 4 charge cost line. The raw
        // star recipe yields two star dust per star.
        has(out, "[particles] minecraft:portal 32", "[entity] 2 minecraft:", "[tooltip] Charge: 63 / 64", "[tooltip] Mode: Mob Swap",
                "[actionbar] Wand mode: Transmute", "[actionbar] Not enough charge", "beebeeblock:star_dust x30",
                "[inv] 40 beebeeblock:raw_electrope x12", "[tooltip] Charge: 64 / 64", "[tooltip] Mode: Transmute",
                "[jei] category beebeeblock:electrope_transmute \"Electrope Transmutation\"", "[jei]   catalyst beebeeblock:electrope_wand",
                "[jei]   recipes 2", "[jei]   slot INPUT 10,19 [beebeeblock:raw_star]", "[jei]   slot OUTPUT 88,19 [beebeeblock:star_dust x2]",
                "[jei]   draw text 10,4 #404040 \"Cost: 4 charge\"", "minecraft:deepslate x64 {", "minecraft:deepslate x16 {");
        // Entity id 1 may appear in only one of the two listings.
        assertEquals(1, count(out, "[entity] 1 "), out);
    }

    @Test
    void electropeWandRefusesTargetsAndSpendsChargeByRecipeCost() throws Exception {
        // A villager, a baby cow and a zombie are each spawned ahead after a teleport 10 blocks
        // further along x, so earlier mobs stay out of the way.
        String out = run("""
                hold main beebeeblock:electrope_wand
                spawn minecraft:villager 0.5 -59 3.5
                use
                tick 20
                tp minecraft:overworld 10.5 -59 0.5 0 20
                spawn minecraft:cow 10.5 -59 3.5 baby
                use
                tick 20
                tp minecraft:overworld 20.5 -59 0.5 0 20
                spawn minecraft:zombie 20.5 -59 3.5
                use
                tick 20
                sneak on
                scroll -1
                sneak off
                hold off beebeeblock:raw_electrope 1
                use
                tick 20
                hold off minecraft:stone 64
                use
                tick 20
                hold off beebeeblock:raw_electrope 3
                use
                tick 20
                hold off minecraft:stone 30
                use
                tick 20
                use
                inv
                """);
        // Four refusals are expected in all, and no particles anywhere means no swap ran. Stone
        // turns into 64 deepslate, then 30 stone yields only 24 deepslate, leaving 6 stone in
        // off-hand slot 40 and the saved charge at 0.
        assertEquals(4, count(out, "[actionbar] Invalid target"), out);
        has(out, "[actionbar] Not enough charge", "minecraft:deepslate x64", "minecraft:deepslate x24", "[inv] 40 minecraft:stone x6",
                "Charge:0");
        assertFalse(out.contains("[particles]"), out);
    }

    @Test
    void electropeSwordChargesPerHitAndSpendsAFullCharge() throws Exception {
        // Each pass spawns a zombie one block further along z and attacks it by its id i. Tooltips
        // follow attacks 15, 16 and 17.
        StringBuilder script = new StringBuilder("hold main beebeeblock:electrope_sword\n");
        for (int i = 1; i <= 17; i++) {
            script.append("spawn minecraft:zombie 0.5 -59 ").append(i + 1).append(".5\nattack ").append(i).append('\n');
            if (i >= 15) {
                script.append("tooltip\n");
            }
        }
        String out = run(script + "entities\n");
        // Charge rises by one per hit: 15 / 16 after hit 15 and ready after hit 16. The 17th hit
        // spends the full charge and shows 1 / 16.
        has(out, "[tooltip] Black Sabbath: 15 / 16", "[actionbar] Black Sabbath is ready!\n> tooltip\n[tooltip] Electrope Sword\n"
                + "[tooltip] Black Sabbath: Ready", "> attack 17\n> tooltip\n[tooltip] Electrope Sword\n[tooltip] Black Sabbath: 1 / 16");
        // The ready message appears once. The output ending at the entities command, with nothing
        // listed, means every zombie was killed.
        assertEquals(1, count(out, "ready!"), out);
        assertTrue(out.strip().endsWith("> entities"), out);
    }

    @Test
    void ggBadgeStrikesFlaggedLightningAndBreaksAt64() throws Exception {
        // Looking straight up finds nothing in range, and looking down strikes at 0.5 -59 9.5,
        // then at the cow at 4.5. Each bolt carries the flag shown in its data. Strikes total 1 +
        // 1 + 61 = 63, which gives the saved damage of 63, so the miss cost nothing. The 64th
        // strike breaks the badge, and the last inv prints nothing.
        String out = run("hold main beebeeblock:gg_badge\nlook 0 -60\nuse\ntick 20\nlook 0 10\nuse\nentities\ntick 20\n"
                + "spawn minecraft:cow 0.5 -59 4.5\nuse\nentities\ntick 20\n" + "use\ntick 20\n".repeat(61) + "inv\nuse\ninv\n");
        has(out, "[actionbar] No target within range",
                "[entity] 1 minecraft:lightning_bolt 0.50 -59.00 9.50 data {ae2lt.natural_weather_lightning:1b}",
                "minecraft:lightning_bolt 0.50 -59.00 4.50 data {ae2lt.natural_weather_lightning:1b}", "\"minecraft:damage\":63}");
        assertTrue(out.strip().endsWith("> use\n> inv"), out);
    }

    @Test
    void queensPowerExecutesRefusesPlayersAndGivesWhitelistedLoot() throws Exception {
        // Sneaking scroll up selects Execution. The zombie dies with end rod particles and the
        // wither drops a nether star. The player is refused and keeps 20.0 health.
        String out = run("""
                hold main beebeeblock:queens_power
                sneak on
                scroll 1
                sneak off
                spawn minecraft:zombie 0.5 -59 3.5
                use
                tick 20
                tp minecraft:overworld 10.5 -59 0.5 0 20
                spawn minecraft:wither 10.5 -59 3.5
                use
                tick 20
                tp minecraft:overworld 20.5 -59 0.5 0 20
                spawn minecraft:player 20.5 -59 3.5
                use
                entities
                """);
        has(out, "[particles] minecraft:end_rod 8", "minecraft:item 10.50 -59.00 3.50 minecraft:nether_star x1",
                "[actionbar] Invalid target", "[entity] 3 minecraft:player 20.50 -59.00 3.50 health 20.0");
        assertEquals(1, count(out, "[entity] 1 "), out);
        assertEquals(1, count(out, "[entity] 2 "), out);
    }

    @Test
    void queensPowerCyclesModesBothWaysAndRunsEach() throws Exception {
        // Scrolling -1 moves Paxel to Hammer, Hammer to Lightning and Lightning to Life, while +1
        // from Paxel gives Execution and then Life.
        String next = "sneak on\nscroll -1\nsneak off\n";
        // Paxel mode on the bee gives a Super Comb, and Hammer mode drops an anvil from -57 onto
        // the obsidian. Lightning mode finds nothing when looking up and strikes at 0.5 -59 3.5
        // when looking down. Life mode on the cow shows portal particles, and the shift tooltip
        // names the current mode.
        String out = run("hold main beebeeblock:queens_power\nsneak on\nscroll 1\nscroll 1\nscroll -1\nscroll -1\nsneak off\n"
                + "spawn minecraft:bee 0.5 -59 3.5\nuse\ntick 20\n" + next
                + "setblock 3 -60 3 minecraft:obsidian\nuseon 3 -60 3 up\nentities\ntick 40\n" + next
                + "look 0 -60\nuse\ntick 20\nlook 0 20\nuse\nentities\ntick 20\n" + next
                + "tp minecraft:overworld 10.5 -59 0.5 0 20\nspawn minecraft:cow 10.5 -59 3.5\nuse\nshift on\ntooltip\n");
        has(out, "> scroll 1\n[actionbar] Mode: Execution\n> scroll 1\n[actionbar] Mode: Life\n> scroll -1\n[actionbar] Mode: Execution"
                + "\n> scroll -1\n[actionbar] Mode: Paxel",
                "beebeeblock:super_comb x1", "[actionbar] Mode: Hammer", "minecraft:falling_block 3.50 -57.00 3.50",
                "[actionbar] Mode: Lightning", "[actionbar] No target in sight", "minecraft:lightning_bolt 0.50 -59.00 3.50",
                "[actionbar] Mode: Life", "[particles] minecraft:portal 32", "[tooltip] Current mode: Life",
                "[tooltip] Paxel: mines like every tool; right-click a bee for a Super Comb");
    }

    @Test
    void paxelsMineEveryToolsBlocksAtTierSpeed() throws Exception {
        // Planks and dirt sit beside the start, with stone at -60 and bedrock at -64 below. The
        // electrope paxel digs the first three at 18.0 but not bedrock, and queens_power digs
        // planks at 20.0. The beebee hammer reaches 9.0 on stone but only 1.0 on dirt, without
        // being correct for dirt.
        String out = run("""
                setblock 1 -59 0 minecraft:oak_planks
                setblock 2 -59 0 minecraft:dirt
                hold main beebeeblock:electrope_paxel
                dig 0 -60 0
                dig 1 -59 0
                dig 2 -59 0
                dig 0 -64 0
                hold main beebeeblock:queens_power
                dig 1 -59 0
                hold main beebeeblock:beebee_hammer
                dig 0 -60 0
                dig 2 -59 0
                """);
        has(out, "[dig] minecraft:stone speed 18.0 correct true", "[dig] minecraft:oak_planks speed 18.0 correct true",
                "[dig] minecraft:dirt speed 18.0 correct true", "[dig] minecraft:bedrock speed 1.0 correct false",
                "[dig] minecraft:oak_planks speed 20.0 correct true", "[dig] minecraft:stone speed 9.0 correct true",
                "[dig] minecraft:dirt speed 1.0 correct false");
    }
}
