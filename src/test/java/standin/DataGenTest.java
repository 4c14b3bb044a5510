/*
 * Runs data generation into a temporary folder and checks selected contents. It then requires
 * every generated file to equal its copy under src/main/resources, so changing a generator without
 * updating the shipped resources fails. A second test walks a live world to check where comb veins
 * lie and that a broken comb block drops itself.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenTest {
    @Test
    void generatesWhatTheModShips(@TempDir Path dir) throws Exception {
        Launch.run("datagen " + dir);
        // Entries are pairs of a path prefix and a JSON fragment, and the loop appends
        // _comb_block.json to each prefix. The sculk placed feature is read twice, to check both
        // count 12 and the 33..44 range.
        String[] expected = {"data/beebeeblock/loot_table/blocks/end", "\"name\":\"beebeeblock:end_comb_block\"",
                "assets/beebeeblock/blockstates/dirt", "\"model\":\"beebeeblock:block/dirt_comb_block\"",
                "assets/beebeeblock/models/block/dirt", "\"parent\":\"minecraft:block/cube_all\"",
                "data/beebeeblock/worldgen/configured_feature/sculk", "deepslate\"},\"state\":{\"Name\":\"beebeeblock:sculk_comb_block\"}}],\"size\":6",
                "data/beebeeblock/worldgen/placed_feature/sculk", "\"count\":12",
                "data/beebeeblock/worldgen/placed_feature/sculk", "{\"absolute\":33},\"max_inclusive\":{\"absolute\":44}"};
        for (int i = 0; i < expected.length; i += 2) {
            assertTrue(Files.readString(dir.resolve(expected[i] + "_comb_block.json")).contains(expected[i + 1]), expected[i]);
        }
        // relativize maps each generated file to the same relative path under src/main/resources.
        // A file with no shipped copy makes Files.readString throw, which also fails the test.
        for (Path f : Files.walk(dir).filter(Files::isRegularFile).toList()) { // the mod ships what it generates
            assertEquals(Files.readString(f), Files.readString(Path.of("src/main/resources", dir.relativize(f).toString())), f.toString());
        }
    }

    @Test
    void combVeinsStayInTheirBandsAndCombsDropThemselves() throws Exception {
        // Breaking a placed sculk comb block must leave one item of itself at the block centre.
        // The script then queries the 16 by 16 columns at the holo_hive origin from Y -64 to 167,
        // which is 59,392 lookups.
        StringBuilder script = new StringBuilder("join\nsetblock 2 -60 2 beebeeblock:sculk_comb_block\nbreak 2 -60 2\nentities\n"
                + "tp beebeeblock:holo_hive 8 170 8\n");
        // i / 16 is X and i % 16 is Z, so i = 17 queries X 1, Z 1.
        for (int y = -64; y < 168; y++) for (int i = 0; i < 256; i++) script.append("block " + i / 16 + " " + y + " " + i % 16 + "\n");
        String out = Launch.run(script.toString());
        assertTrue(out.contains("[entity] 1 minecraft:item 2.50 -59.50 2.50 beebeeblock:sculk_comb_block x1"), out.substring(0, 3000));
        Map<String, Integer> low = new HashMap<>(), high = new HashMap<>();
        int y = 0;
        for (String line : out.split("\n")) {
            // Each result follows its echo, so y holds the height of the block the next [block]
            // line reports. Field 3 of "> block x y z" is y.
            if (line.startsWith("> block ")) y = Integer.parseInt(line.split(" ")[3]);
            if (line.startsWith("[block] beebeeblock:") && line.endsWith("_comb_block")) {
                // Dropping the 20 characters of "[block] beebeeblock:" and the 11 of "_comb_block"
                // leaves the comb name, for example sculk. low and high keep its lowest and
                // highest Y.
                low.merge(line.substring(20, line.length() - 11), y, Math::min);
                high.merge(line.substring(20, line.length() - 11), y, Math::max);
            }
        }
        // each comb, its Y range in ModPlacedFeatures; a vein reaches one block past its centre
        String[] bands = "end -63 -16 nether -15 32 sculk 33 44 deepslate 45 80 blue 81 104 stone 105 160 dirt 161 166".split(" ");
        assertEquals(7, low.size());
        for (int i = 0; i < bands.length; i += 3) {
            String comb = bands[i];
            // Each band may be exceeded by one block in either direction. For example, sculk must
            // lie within 32..45.
            assertTrue(low.get(comb) >= Integer.parseInt(bands[i + 1]) - 1 && high.get(comb) <= Integer.parseInt(bands[i + 2]) + 1,
                    comb + " in " + low.get(comb) + ".." + high.get(comb));
        }
    }
}
