// Stand-in host: the console's output, where the stand-ins print what the player would see.
package standin;

import java.io.PrintStream;

public final class Console {
    public static PrintStream out = System.out;

    private Console() {
    }

    public static void print(String line) {
        out.println(line);
    }
}
