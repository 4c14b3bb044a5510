// Stand-in host: the start. It starts the Mixin library with the mod's mixin config, then runs the
// console (standin.Host) inside the transforming class loader, so the mod and the stand-ins load
// there with the mixins applied.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.mixin.MixinLoader;

public final class Launch {
    private Launch() {
    }

    /** Runs the actions in the files named, or from standard input when none is named. */
    public static void main(String[] args) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String arg : args) {
            if (!arg.isBlank()) {
                lines.addAll(Files.readAllLines(Path.of(arg)));
            }
        }
        if (lines.isEmpty()) {
            lines.addAll(new String(System.in.readAllBytes(), StandardCharsets.UTF_8).lines().toList());
        }
        run(lines, System.out, Files.createTempDirectory("beebeeblock-world"));
    }

    /** Runs a script in a new world and returns what the console printed. */
    public static String run(String script) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (PrintStream out = new PrintStream(buffer, true, StandardCharsets.UTF_8)) {
            run(script.lines().toList(), out, Files.createTempDirectory("beebeeblock-world"));
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private static void run(List<String> lines, PrintStream out, Path worldDir) throws IOException {
        try {
            MixinLoader.bootstrap(ModLoader.MOD_ID + ".mixins.json", true);
            Class.forName("standin.Host", true, MixinLoader.INSTANCE)
                    .getMethod("run", List.class, PrintStream.class, Path.class)
                    .invoke(null, lines, out, worldDir);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        } finally { // the world lives for one run
            try (var files = Files.walk(worldDir)) {
                files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }
}
