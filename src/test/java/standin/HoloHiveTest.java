/*
 * Checks the HoloHive dimension through scripted runs. It covers the anchor's trip there and back,
 * the generated column layers, daytime, the fallbacks when the arrival spot is blocked or the
 * return point unsafe, and a shorter build height. Teleports are read from [where] lines in order.
 * Comparing the whole list with equals therefore also catches a teleport that should not have
 * happened.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The HoloHive dimension from its data, its generator, the anchor and the mixins. */
class HoloHiveTest {
    private static List<String> where(String out) {
        return out.lines().filter(l -> l.startsWith("[where]")).toList();
    }

    /**
     * Sneak-using the overworld anchor lands the player at 3.5 169.0 3.5 in the hive, above an
     * anchor at 3 168 3. After 40 ticks, using that anchor returns the player to 3.5 -59.0 5.5,
     * the centred position they had set out from.
     */
    @Test
    void anchorRoundTrip() throws Exception {
        String out = Launch.run("""
                join
                tp minecraft:overworld 3 -59 5
                setblock 3 -59 3 beebeeblock:holohive_anchor
                sneak on
                useon 3 -59 3 up
                where
                block 3 168 3
                tick 40
                useon 3 168 3 up
                where
                """);
        assertEquals(List.of("[where] beebeeblock:holo_hive 3.5 169.0 3.5", "[where] minecraft:overworld 3.5 -59.0 5.5"),
                where(out), out);
        assertTrue(out.contains("[block] beebeeblock:holohive_anchor"), out);
    }

    /**
     * Single block reads and the column dump must agree. The surface block at 167 is white at X 5
     * and yellow at X 0. Base height and heightmap are both 168, the first air block above the
     * column.
     */
    @Test
    void generatedLayersMatchBaseColumn() throws Exception {
        String out = Launch.run("""
                join
                tp beebeeblock:holo_hive 5 169 5
                block 5 -64 5
                block 5 -63 5
                block 5 0 5
                block 5 50 5
                block 5 100 5
                block 5 166 5
                block 0 167 5
                block 5 167 5
                block 5 168 5
                column 5 5
                """);
        assertTrue(out.contains("""
                [block] minecraft:bedrock
                > block 5 -63 5
                [block] minecraft:end_stone
                > block 5 0 5
                [block] minecraft:netherrack
                > block 5 50 5
                [block] minecraft:deepslate
                > block 5 100 5
                [block] minecraft:stone
                > block 5 166 5
                [block] minecraft:dirt
                > block 0 167 5
                [block] minecraft:yellow_concrete
                > block 5 167 5
                [block] minecraft:white_concrete
                > block 5 168 5
                [block] minecraft:air
                > column 5 5
                [column] base height 168, heightmap 168
                [column] -64..-64 minecraft:bedrock
                [column] -63..-16 minecraft:end_stone
                [column] -15..32 minecraft:netherrack
                [column] 33..80 minecraft:deepslate
                [column] 81..160 minecraft:stone
                [column] 161..166 minecraft:dirt
                [column] 167..167 minecraft:white_concrete
                [column] 168..319 minecraft:air
                """), out);
    }

    /**
     * At time 18000 the overworld reports night, while holo_hive reports day at the same moment.
     */
    @Test
    void holoHiveIsDayAtNight() throws Exception {
        String out = Launch.run("""
                join
                time 18000
                isday
                tp beebeeblock:holo_hive 0 169 0
                isday
                """);
        assertTrue(out.contains("[isday] false\n> tp beebeeblock:holo_hive 0 169 0\n> isday\n[isday] true"), out);
    }

    /**
     * Stone at 3 168 3 and at 2 170 2 keeps the player from arriving at 3.5 169.0 3.5 as in
     * anchorRoundTrip. They land at 2.5 169.0 4.5 instead, a diagonal neighbour.
     */
    @Test
    void blockedAnchorSpotSearchesTheRing() throws Exception {
        String out = Launch.run("""
                join
                tp beebeeblock:holo_hive 3 169 3
                setblock 3 168 3 minecraft:stone
                setblock 2 170 2 minecraft:stone
                tp minecraft:overworld 3 -59 5
                setblock 3 -59 3 beebeeblock:holohive_anchor
                sneak on
                useon 3 -59 3 up
                where
                """);
        assertEquals(List.of("[where] beebeeblock:holo_hive 2.5 169.0 4.5"), where(out), out);
    }

    /**
     * The return point is recorded standing at 3 100 5 above the anchor at 3 99 5. That block is
     * then cleared, so returning from the hive sends the player to 0.5 -59.0 0.5 in the overworld
     * instead.
     */
    @Test
    void unsafeReturnPointFallsBackToSpawn() throws Exception {
        String out = Launch.run("""
                join
                tp minecraft:overworld 3 100 5
                setblock 3 99 5 beebeeblock:holohive_anchor
                sneak on
                useon 3 99 5 up
                tp minecraft:overworld 3 -59 5
                setblock 3 99 5 minecraft:air
                tp beebeeblock:holo_hive 3 169 5
                tick 40
                useon 3 168 5 up
                where
                """);
        assertEquals(List.of("[where] minecraft:overworld 0.5 -59.0 0.5"), where(out), out);
    }

    /**
     * Without sneaking, the use does not teleport. Sneaking sends the player to the hive, but an
     * immediate use there adds no [where] change. Holding a honeycomb after 40 ticks also leaves
     * the player in the hive.
     */
    @Test
    void anchorPassesWithoutSneakOrWithItemAndHasCooldown() throws Exception {
        String out = Launch.run("""
                join
                tp minecraft:overworld 3 -59 5
                setblock 3 -59 3 beebeeblock:holohive_anchor
                useon 3 -59 3 up
                where
                sneak on
                useon 3 -59 3 up
                useon 3 168 3 up
                where
                tick 40
                hold main minecraft:honeycomb
                useon 3 168 3 up
                where
                """);
        assertEquals(List.of("[where] minecraft:overworld 3.0 -59.0 5.0", "[where] beebeeblock:holo_hive 3.5 169.0 3.5",
                "[where] beebeeblock:holo_hive 3.5 169.0 3.5"), where(out), out);
    }

    /**
     * Layers below Y 0 are cut off, so the column starts with netherrack at 0 and stone runs to
     * the top at 127. No dirt or concrete layer appears, and base height and heightmap both read
     * 128.
     */
    @Test
    void generatorClipsToShorterBuildHeight() throws Exception {
        // src/test/resources holds a data pack dimension running the generator in Y 0..127
        String out = Launch.run("""
                join
                tp beebeeblock_test:short 5 130 5
                block 5 0 5
                block 5 127 5
                column 5 5
                """);
        assertTrue(out.contains("""
                [block] minecraft:netherrack
                > block 5 127 5
                [block] minecraft:stone
                > column 5 5
                [column] base height 128, heightmap 128
                [column] 0..32 minecraft:netherrack
                [column] 33..80 minecraft:deepslate
                [column] 81..127 minecraft:stone
                """), out);
    }
}
