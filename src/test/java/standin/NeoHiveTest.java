/*
 * Runs the mod from text scripts. Each test builds a command script, passes it to Launch.run and
 * checks the returned transcript, in which every script line is echoed after "> " and each reply
 * is tagged, such as [block], [where], [actionbar], [file] or [result]. Every script starts from
 * START, which joins the default player (named Dev in the expectations) and places a gate at 2 -59
 * 2, and most then append CREATE. Expected text is matched as substrings through has, so a
 * multi-line expectation also fixes the order of commands and their replies. UUIDs come from id,
 * so the expected dimension names and saved records can be computed in the test.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** NeoHive gates, the template editor, personal hive dimensions, travel, admin, restart, display. */
class NeoHiveTest {
    // Screen 427x240: editor scale 0.99 at 55,2. Create (presets page) 311 221, save (custom) 312 221, custom tab 135 10,
    // reset 339 200; swatches: blue 305 91, red 344 91, lime 331 78; cells (col,row): (3,3) 105 81, (2,0) 93 45.
    private static final String START = "join\nplace 2 -59 2 beebeeblock:holohive_neo\n";
    /**
     * Uses the gate at 2 -59 2 from above and clicks create on the presets page (311 221 in the
     * layout above); scripts append it after START whenever a hive must already exist.
     */
    private static final String CREATE = "useon 2 -59 2 up\nmouse click 311 221\n";
    /**
     * Dimension id of Dev's own hive: the namespace and path with the owner's UUID appended, so
     * each owner has a separate level; it is compared with the [levels] and [where] output.
     */
    private static final String HIVE = "beebeeblock:holohive_neo/" + id("Dev");

    /**
     * Name-based (MD5, version 3) UUID of "OfflinePlayer:" plus the name, so the same name always
     * yields the same id and expected ids need no running game.
     */
    private static String id(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * Stops at the first part missing from out; the failure message gives that part and then the
     * whole transcript.
     */
    private static void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), part + "\n" + out);
    }

    @Test
    void editorDrawsAndCreatesTheHive() throws Exception {
        // The three clicks after the first honeycomb use lead to the red concrete named by the
        // tooltip check at 338,189. The custom tab and reset then give a blank grid. From the two
        // cells listed above, cells are 12 pixels apart: column c at x 69+12c, row r at y 45+12r.
        // So the blue drag goes from cell (3,3) to (5,5), the lime click at 188 164 after GLFW key
        // 71 (G) is cell (10,10), and the red drag after key 66 (B) runs down column 8. Ctrl with
        // key 90 (Z) comes just before the save.
        String out = Launch.run(START + """
                block 2 -59 2
                hold main minecraft:honeycomb
                useon 2 -59 2 up
                mouse click 104 97
                mouse click 325 104
                mouse click 338 189
                screen
                mouse click 135 10
                mouse click 339 200
                mouse click 305 91
                mouse click 105 81
                mouse drag 129 104
                mouse release 129 104
                key 71
                mouse click 331 78
                mouse click 188 164
                key 66
                mouse click 344 91
                mouse click 164 69
                mouse drag 164 140
                mouse release 164 140
                key 90 ctrl
                mouse click 312 221
                screen
                levels
                file dimensions/beebeeblock/holohive_neo/%1$s/beebeeblock-neo-hive
                file data/beebeeblock_neo_hives.dat
                hold main minecraft:air
                sneak on
                useon 2 -59 2 up
                where
                block 0 168 0
                block 4 167 4
                block 5 167 5
                block 0 167 0
                block 8 167 5
                block 20 167 21
                """.formatted(id("Dev")));
        // Before creation the gate reports displayMode -1. After saving, the screen is closed, one
        // hive level exists, and the file under its dimension folder holds just the owner's UUID.
        // A sneaking use with an empty hand puts Dev at 0.5 169.0 0.5 in that level, with the exit
        // gate at 0 168 0. None of the expected floor blocks is red, although the red stroke was
        // the last thing drawn before ctrl+Z.
        has(out, "ownerName:\"Dev\",displayMode:-1", "\"Edge\"", "x0.34 \"block.minecraft.red_concrete\"",
                "tooltip 338,189 \"block.minecraft.red_concrete\" | \"minecraft:red_concrete\"",
                "vertices text[minecraft:textures/atlas/blocks.png] 1024", "[screen] none",
                "[levels] [ResourceKey[minecraft:dimension / " + HIVE + "]]", "[file] " + id("Dev") + "\n",
                "[file] {data:{hives:[{owner:[I;940439953,-167562164,-1601161573,-1389718966],name:\"Dev\",surface:[I;5,5,5,",
                "[where] " + HIVE + " 0.5 169.0 0.5", "holohive_neo[exit=true]", """
                > block 4 167 4
                [block] minecraft:blue_concrete
                > block 5 167 5
                [block] minecraft:blue_concrete
                > block 0 167 0
                [block] minecraft:lime_concrete
                > block 8 167 5
                [block] minecraft:lime_concrete
                > block 20 167 21
                [block] minecraft:lime_concrete
                """);
    }

    @Test
    void gateAndCommandsTravelWithCooldowns() throws Exception {
        // Home and leave before any hive exists only give action-bar messages. After CREATE the
        // player moves to 3 -59 1 and enters with a sneaking use. Using the exit gate at once
        // leaves him in the hive; the same use 40 ticks later returns him to 3.5 -59.0 1.5, the
        // spot he entered from. With commandCooldownSeconds at 2, a third command straight after
        // home and leave is refused. 40 ticks, which is 2 seconds at 20 ticks per second, clear
        // that cooldown.
        String out = Launch.run(START + """
                cmd bbb holohive_neo home
                cmd bbb holohive_neo leave
                """ + CREATE + """
                tp minecraft:overworld 3 -59 1
                sneak on
                useon 2 -59 2 up
                where
                useon 0 168 0 up
                where
                tick 40
                useon 0 168 0 up
                where
                config commandCooldownSeconds 2
                cmd bbb holohive_neo home
                where
                cmd bbb holohive_neo leave
                where
                cmd bbb holohive_neo home
                tick 40
                cmd bbb holohive_neo home
                """);
        // The first formatted block fixes the gate cooldown and the second the command cooldown;
        // [result] 0 marks the refused command.
        has(out, "[actionbar] You don't have a personal hive yet", "[actionbar] You are not inside a personal hive", """
                [where] %1$s 0.5 169.0 0.5
                > useon 0 168 0 up
                > where
                [where] %1$s 0.5 169.0 0.5
                > tick 40
                > useon 0 168 0 up
                > where
                [where] minecraft:overworld 3.5 -59.0 1.5
                """.formatted(HIVE), """
                [result] 1
                > where
                [where] %s 0.5 169.0 0.5
                > cmd bbb holohive_neo leave
                [result] 1
                > where
                [where] minecraft:overworld 3.5 -59.0 1.5
                > cmd bbb holohive_neo home
                [actionbar] Please wait 2 more seconds
                [result] 0
                > tick 40
                > cmd bbb holohive_neo home
                [result] 1
                """.formatted(HIVE));
    }

    @Test
    void ownerCyclesModesAndEditsWithAHoneycombOnly() throws Exception {
        // Opens the editor, picks blue and paints cell (3,3) with a single click and release.
        String paint = "useon 2 -59 2 up\nmouse click 305 91\nmouse click 105 81\nmouse release 105 81\n";
        // Two gates are placed, but only the one at 2 -59 2 is created. Three plain uses cycle the
        // display mode, and then block 4 -59 2 reads the second gate, which was never used. A
        // fourth use wraps the mode back to hive and name. A save with an empty hand is refused
        // and the one with a honeycomb is taken. The last save, clicked after the player was moved
        // to 40 -59 40, gets no reply.
        String out = Launch.run(START + "place 4 -59 2 beebeeblock:holohive_neo\n" + CREATE + """
                useon 2 -59 2 up
                useon 2 -59 2 up
                useon 2 -59 2 up
                block 4 -59 2
                useon 2 -59 2 up
                hold main minecraft:honeycomb
                """ + paint + """
                hold main minecraft:air
                mouse click 312 221
                hold main minecraft:honeycomb
                """ + paint + """
                mouse click 312 221
                resend
                useon 2 -59 2 up
                tp minecraft:overworld 40 -59 40
                mouse click 312 221
                cmd bbb holohive_neo home
                block 3 167 3
                block 67 167 67
                """);
        // Modes go hive only, name only, hidden, then back to hive and name. The untouched gate at
        // x 4 already shows mode 3 after the three cycles on the other gate. The multi-line part
        // checks that nothing is printed between the save after the teleport and the home command.
        has(out, "Display: hive only", "Display: name only", "Display: hidden", "displayMode:3,x:4",
                "Display: hive and name", "[actionbar] Hold a honeycomb to save your changes", """
                > mouse click 312 221
                [actionbar] Hive floor updated
                > resend
                > useon 2 -59 2 up
                > tp minecraft:overworld 40 -59 40
                > mouse click 312 221
                > cmd bbb holohive_neo home
                [result] 1
                > block 3 167 3
                [block] minecraft:white_concrete
                > block 67 167 67
                [block] minecraft:blue_concrete
                """);
    }

    @Test
    void adminPagesHivesByNameAndVisits() throws Exception {
        StringBuilder script = new StringBuilder();
        // Each of the eleven players places a gate at 2 -59 2 and creates a hive there; Ann and
        // ann differ only in case.
        for (String name : "Kim Ann ann Cat Dan Eve Fay Gus Hal Ivy Jon".split(" "))
            script.append("join ").append(name).append("\nplace 2 -59 2 beebeeblock:holohive_neo\n").append(CREATE);
        // Back as the default player, using the gate is refused as not the owner. The list sent
        // before op 2 prints no header, pages 1 and 2 follow, and page 3 is refused. tp ann
        // matches both Ann and ann, and tp KIM still finds Kim, so owner names are compared
        // without case.
        String out = Launch.run(script + """
                join
                useon 2 -59 2 up
                cmd bbb holohive_neo admin list
                op 2
                cmd bbb holohive_neo admin list
                cmd bbb holohive_neo admin list 2
                cmd bbb holohive_neo admin list 3
                cmd bbb holohive_neo admin tp ann
                cmd bbb holohive_neo admin tp nobody
                cmd bbb holohive_neo admin tp KIM
                where
                """);
        // Eleven hives on two pages: sorted without case, Jon is tenth and ends page 1 while Kim
        // is alone on page 2, which fits ten entries a page. Each entry's Visit link runs admin tp
        // with the owner's UUID.
        has(out, "[actionbar] Only the owner can configure this gate", "[chat] Personal hives (page 1 of 2, 11 in total):",
                "[chat] Jon  " + id("Jon") + "  [Visit]\n[click] RUN_COMMAND /bbb holohive_neo admin tp " + id("Jon") + "\n[result] 1",
                "[chat] Personal hives (page 2 of 2, 11 in total):\n[chat] Kim  " + id("Kim"),
                "[fail] There are only 2 pages", "[fail] More than one hive matches; use the owner's UUID",
                "[fail] No hive matches that owner or name", "[where] beebeeblock:holohive_neo/" + id("Kim"));
        // Cat must follow both Ann and ann, so the two case forms sort together ahead of it.
        assertTrue(out.indexOf("[chat] Cat") > out.indexOf("[chat] ann") && out.indexOf("[chat] Cat") > out.indexOf("[chat] Ann"), out);
        // Splitting gives one more piece than there are headers, so 2 means exactly two lists were
        // printed and the one sent before op 2 printed none.
        assertEquals(2, out.split("Personal hives \\(page").length - 1, out);
    }

    @Test
    void restartAttachesHivesAndKeepsBadRecords() throws Exception {
        // The four ints the first test expects as the owner of Dev's saved hive, used here to
        // write records that belong to Dev.
        String dev = "[940439953,-167562164,-1601161573,-1389718966]";
        UUID ann = UUID.fromString(id("Ann"));
        // Ann's UUID halves; below each is cut into two 32-bit ints, high word first, to match the
        // owner arrays.
        long hi = ann.getMostSignificantBits(), lo = ann.getLeastSignificantBits();
        // A surface of 256 values: 255 copies of "2," and a last 2.
        String surface = "2,".repeat(255) + "2";
        // After one restart the data file is replaced with four records: Dev's, named Nest with
        // mode 2; a second Dev record named dup; an Ann record whose surface has a single value;
        // and one with no owner. After the next restart, Dev's gate and hive come from the first
        // record, and Ann's create is refused. The last pass writes a file whose hives entry is a
        // number and tries Ann's create again.
        String out = Launch.run(START + CREATE + """
                restart
                file data/beebeeblock_neo_hives.dat {"data":{"hives":[{"owner":%1$s,"name":"Nest","surface":[%2$s],"mode":2},\
                {"owner":%1$s,"name":"dup","surface":[%2$s]},{"owner":[%3$d,%4$d,%5$d,%6$d],"surface":[32]},{"name":"orphan"}]}}
                restart
                block 2 -59 2
                sneak on
                useon 2 -59 2 up
                where
                block 40 167 40
                join Ann
                sneak off
                place 2 -59 3 beebeeblock:holohive_neo
                useon 2 -59 3 up
                mouse click 311 221
                restart
                file data/beebeeblock_neo_hives.dat
                file data/beebeeblock_neo_hives.dat {"data":{"hives":5}}
                restart
                useon 2 -59 3 up
                mouse click 311 221
                file data/beebeeblock_neo_hives.dat
                """.formatted(dev, surface, (int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo));
        // Dev's first record drives the gate and the floor, and it is saved again with name Dev
        // and anchor 168. The dup, Ann and orphan records are written back unchanged and in order.
        // The hives:5 file stays as written even after the later create.
        has(out, "ownerName:\"Nest\",displayMode:2", "[where] " + HIVE, "> block 40 167 40\n[block] minecraft:magenta_concrete",
                "name:\"Dev\",surface:[I;2,2,", "mode:2,anchor:168L},{owner:[I;940439953,-167562164,-1601161573,-1389718966],name:\"dup\"",
                "-55871144],surface:[I;32]},{name:\"orphan\"}]}", "[file] {data:{hives:5}}\n");
        // Three pieces mean the refusal appears exactly twice, once after each restart that loads
        // bad data.
        assertEquals(3, out.split("The hive is not available right now").length, out);
    }

    @Test
    void rendererDrawsByModeAndPort() throws Exception {
        // Renders before creation, after it, after each of four mode changes, and last with stone
        // set on the block just above the gate.
        String out = Launch.run(START + "render 2 -59 2\n" + CREATE + """
                render 2 -59 2
                useon 2 -59 2 up
                render 2 -59 2
                useon 2 -59 2 up
                render 2 -59 2
                useon 2 -59 2 up
                render 2 -59 2
                useon 2 -59 2 up
                setblock 2 -58 2 minecraft:stone
                render 2 -59 2
                """);
        // Buffers and counts expected for the hive part of the gate.
        String hive = "entity_translucent_emissive[minecraft:textures/atlas/blocks.png]=24, lines=24, "
                + "entity_translucent_emissive[beebeeblock:textures/misc/hive_light.png]=32";
        // Buffers and counts expected for the name label.
        String name = "text_background=4, text[minecraft:font/default]=36";
        // Nothing is drawn before the hive exists. After creation both parts are drawn, then hive
        // only, then name only, then nothing when hidden. After the mode wraps back to both, stone
        // right above the gate still leaves the render empty.
        has(out, "> render 2 -59 2\n[render] {}\n> useon", "[render] {" + hive + ", " + name + "}",
                "[render] {" + hive + "}", "[render] {" + name + "}", "hidden\n> render 2 -59 2\n[render] {}",
                "minecraft:stone\n> render 2 -59 2\n[render] {}");
    }

    @Test
    void drawingKeepsStrokesFloodsWithinRowsAndCapsUndo() throws Exception {
        // One red and one blue stroke at pixel 212 188, which the 12-pixel grid puts at cell
        // (12,12); 50 repeats make 100 steps.
        String strokes = "mouse click 344 91\nmouse click 212 188\nmouse release 212 188\n"
                + "mouse click 305 91\nmouse click 212 188\nmouse release 212 188\n";
        // The click at 62 45 is left of column 0, whose centre is x 69. The next drag starts at
        // cell (2,0), passes x 58 off the grid, and ends at cell (2,6). The vertical drag covers
        // column 8 from row 0 to row 15. After key 71, the lime click at 69 223 is cell (0,15).
        // Then come the 100 strokes and 101 undos with ctrl and key 90.
        String out = Launch.run(START + """
                useon 2 -59 2 up
                mouse click 135 10
                mouse click 339 200
                mouse click 305 91
                mouse click 62 45
                mouse release 62 45
                mouse click 93 45
                mouse drag 58 100
                mouse drag 93 116
                mouse release 93 116
                mouse click 164 45
                mouse drag 164 223
                mouse release 164 223
                key 71
                mouse click 331 78
                mouse click 69 223
                key 66
                """ + strokes.repeat(50) + "key 90 ctrl\n".repeat(101) + """
                mouse click 312 221
                sneak on
                useon 2 -59 2 up
                block 0 167 0
                block 2 167 3
                block 2 167 6
                block 8 167 9
                block 15 167 0
                block 12 167 12
                """);
        // The lime fill and the early blue strokes are still there after 101 undos, while 12 167
        // 12 is white with no stroke left. So the undos reached all 100 strokes but nothing drawn
        // before them. 15 167 0 stays white, outside the lime fill.
        has(out, """
                > block 0 167 0
                [block] minecraft:lime_concrete
                > block 2 167 3
                [block] minecraft:lime_concrete
                > block 2 167 6
                [block] minecraft:blue_concrete
                > block 8 167 9
                [block] minecraft:blue_concrete
                > block 15 167 0
                [block] minecraft:white_concrete
                > block 12 167 12
                [block] minecraft:white_concrete
                """);
    }
}
