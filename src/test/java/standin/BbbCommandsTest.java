/*
 * Checks the /bbb command tree, the welcome shown on join and meteor drops. Each test passes one
 * script to Launch.run and searches the returned transcript. In the transcript every script line
 * is echoed as "> line" and followed by tagged output such as [chat], [fail], [result] or [click].
 * Most assertions match an echo together with the output after it, so a message is tied to the
 * command that produced it.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The /bbb command tree, the login welcome and meteor drops. */
class BbbCommandsTest {
    /**
     * Counts the matches of text in out. Splitting with limit -1 keeps trailing empty strings, so
     * a match at the very end still adds a piece: out "a,b," and text "," give three pieces, which
     * is two matches. Pattern.quote makes characters such as [ and . literal.
     */
    private static int count(String out, String text) {
        return out.split(Pattern.quote(text), -1).length - 1;
    }

    /**
     * Before op 2, the player's meteordrop, meteordrop test and holohive_neo admin list all fail
     * as unknown or incomplete. Status run from the console fails because it needs a player, and
     * returns 0. After op 2, a test aimed at an unknown name returns 0, and one aimed at Dev lands
     * a meteor and returns 1.
     */
    @Test
    void commandTreeParsesChecksPermissionAndSource() throws Exception {
        String out = Launch.run("""
                join
                cmd bbb meteordrop
                cmd bbb meteordrop test
                cmd bbb holohive_neo admin list
                console bbb meteordrop status
                op 2
                cmd bbb meteordrop test Nobody
                cmd bbb meteordrop test Dev
                """);
        // Each expected string includes the echo and ends at its newline. "meteordrop test"
        // therefore cannot match the later op'd lines, which carry a player name before the
        // newline.
        for (String verb : new String[] {"meteordrop", "meteordrop test", "holohive_neo admin list"}) {
            assertTrue(out.contains("> cmd bbb " + verb + "\n[fail] Unknown or incomplete command"), out);
        }
        assertTrue(out.contains("status\n[fail] A player is required to run this command here\n[result] 0"), out);
        assertTrue(out.contains("Nobody\n[fail] No player was found\n[result] 0"), out);
        assertTrue(out.contains("test Dev\n[chat] A meteor has landed at "), out);
        assertTrue(out.contains("[result] 1"), out);
    }

    /**
     * The first join greets and the join after disable does not, so the greeting is counted
     * exactly once. The greeting starts with an empty chat line. Its clickable parts carry
     * OPEN_URL or RUN_COMMAND actions with hover text, and the [Don't show again] part runs the
     * disable command itself.
     */
    @Test
    void welcomeOnJoinUntilDisabled() throws Exception {
        String out = Launch.run("""
                join
                cmd bbb welcome disable
                join
                """);
        assertEquals(1, count(out, "Welcome to BeebeeBlock!"), out);
        assertTrue(out.contains("> join\n[chat] \n[chat] Welcome to BeebeeBlock!\n[chat] Modpack version: 1.0.0\n"), out);
        assertTrue(out.contains("[Discord].\n[click] OPEN_URL https://chat.example/invite\n[hover] Join the community server"), out);
        assertTrue(out.contains("[Don't show again]\n[click] RUN_COMMAND /bbb welcome disable\n[hover] Turn off"), out);
    }

    /**
     * zh, lzh and zh_tw all get the same Chinese greeting, three matches, while de_de gets
     * English. Setting the flag by pdata stops the fifth join's greeting, so English appears only
     * once. The final dump shows the flag stored as 1b directly under PlayerPersisted.
     */
    @Test
    void welcomeLanguagesAndTopLevelFlag() throws Exception {
        String out = Launch.run("""
                lang zh
                join
                lang lzh
                join
                lang zh_tw
                join
                lang de_de
                join
                pdata beebeeblock.welcome_disabled true
                join
                pdata
                """);
        assertEquals(3, count(out, "[chat] 欢迎游玩BeebeeBlock：蜂蜂空岛！"), out);
        assertTrue(out.contains("[chat] 当前整合包版本：1.0.0"), out);
        assertTrue(out.contains("[作者主页]。\n[click] OPEN_URL https://author.example/home\n[hover] B站链接"), out);
        assertTrue(out.contains("> lang de_de\n> join\n[chat] \n[chat] Welcome to BeebeeBlock!"), out);
        assertEquals(1, count(out, "Welcome to BeebeeBlock!"), out);
        assertTrue(out.contains("> pdata\n[pdata] {PlayerPersisted:{beebeeblock.welcome_disabled:1b}}"), out);
    }

    /**
     * Toggling answers with the new state and returns 1. Status lists the state, the elapsed time
     * and the required time, 1800 seconds here. The dimension list is then limited to the nether
     * and holo_hive, so the console test for Dev fails with 0 and only the earlier test drop
     * lands.
     */
    @Test
    void meteorDropCommands() throws Exception {
        String out = Launch.run("""
                join
                cmd bbb meteordrop false
                cmd bbb meteordrop status
                cmd bbb meteordrop true
                cmd bbb meteordrop status
                op 2
                cmd bbb meteordrop test
                entities
                config meteorDropDimensions minecraft:the_nether,beebeeblock:holo_hive
                console bbb meteordrop test Dev
                """);
        assertTrue(out.contains("[chat] Meteor drops are now off.\n[result] 1\n> cmd bbb meteordrop status\n"
                + "[chat] Meteor drops: Off\n[chat] Time elapsed: 0 seconds\n[chat] Time required: 1800 seconds"), out);
        assertTrue(out.contains("[chat] Meteor drops are now on.\n[result] 1\n> cmd bbb meteordrop status\n[chat] Meteor drops: On"), out);
        // Groups 1 and 2 capture the item's X and Z. Y must be -58.50, and the stack must be one
        // glowing cosmo_star.
        Matcher item = Pattern.compile("\\[entity] \\d+ minecraft:item (\\S+) -58.50 (\\S+) beebeeblock:cosmo_star x1 .* glowing").matcher(out);
        assertTrue(item.find(), out);
        // Horizontal distance from 0.5, 0.5. For example, X 20.5 and Z 0.5 give 20, which is
        // inside the 15..33 band.
        double distance = Math.hypot(Double.parseDouble(item.group(1)) - 0.5, Double.parseDouble(item.group(2)) - 0.5);
        assertTrue(distance >= 15 && distance <= 33, out);
        assertTrue(out.contains("[fail] Meteor drops cannot happen in this dimension.\n[result] 0"), out);
        assertEquals(1, count(out, "A meteor has landed"), out);
    }

    /**
     * With a one-minute interval, 1199 ticks read as 59 of 60 seconds, and one more tick lands a
     * meteor. After that landing the timer stays at 0 in every remaining case: the dimension is
     * excluded, the player turned drops off, or the config disabled them. Intervals of 0 and 5000
     * also read 0, for six zero readings in all.
     */
    @Test
    void periodicDropsFollowConfigAndPlayerSetting() throws Exception {
        String out = Launch.run("""
                join
                config meteorDropIntervalMinutes 1
                tick 1199
                cmd bbb meteordrop status
                tick 1
                cmd bbb meteordrop status
                config meteorDropDimensions minecraft:the_nether
                tick 100
                cmd bbb meteordrop status
                config meteorDropDimensions minecraft:overworld
                cmd bbb meteordrop false
                tick 100
                cmd bbb meteordrop status
                cmd bbb meteordrop true
                config meteorDropEnabled false
                tick 1300
                cmd bbb meteordrop status
                config meteorDropIntervalMinutes 0
                cmd bbb meteordrop status
                config meteorDropIntervalMinutes 5000
                cmd bbb meteordrop status
                """);
        assertTrue(out.contains("[chat] Time elapsed: 59 seconds\n[chat] Time required: 60 seconds"), out);
        assertTrue(out.contains("> tick 1\n[chat] A meteor has landed at "), out);
        assertEquals(1, count(out, "A meteor has landed"), out);
        assertEquals(6, count(out, "[chat] Time elapsed: 0 seconds"), out);
        // Neither 0 nor 5000 minutes is shown as given. What they are shown as instead is not
        // asserted.
        assertFalse(out.contains("Time required: 0 seconds") || out.contains("Time required: 300000 seconds"), out);
    }

    /**
     * The player's off setting survives both death and restart, giving two Off readings. The
     * welcome appears once in the whole run, because disable came before the restart.
     */
    @Test
    void respawnKeepsDropsOffAndDataSurvivesRestart() throws Exception {
        String out = Launch.run("""
                join
                cmd bbb meteordrop false
                cmd bbb welcome disable
                die
                cmd bbb meteordrop status
                restart
                cmd bbb meteordrop status
                """);
        assertEquals(2, count(out, "[chat] Meteor drops: Off"), out);
        assertEquals(1, count(out, "Welcome to BeebeeBlock!"), out);
    }
}
