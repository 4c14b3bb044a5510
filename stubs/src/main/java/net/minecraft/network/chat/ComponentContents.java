// Stand-in for Minecraft's component contents: literal text or a translation key with arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;

public interface ComponentContents {
    /** This node's own text, translations resolved through Language. */
    String resolve();

    record Literal(String text) implements ComponentContents {
        public String resolve() { return text; }
    }

    record Translatable(String key, String fallback, Object[] args) implements ComponentContents {
        private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

        public Object[] getArgs() { return args; }

        public String resolve() {
            String text = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
            StringBuilder out = new StringBuilder();
            Matcher m = FORMAT.matcher(text);
            int next = 0, last = 0;
            try {
                while (m.find()) {
                    out.append(text, last, m.start());
                    last = m.end();
                    String conv = m.group(2);
                    if (conv.equals("%") && m.group(1) == null) { out.append('%'); continue; }
                    if (!conv.equals("s")) throw new IllegalArgumentException(conv);
                    int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    if (index < 0 || index >= args.length) throw new IllegalArgumentException("index " + index);
                    Object a = args[index];
                    out.append(a instanceof Component c ? c.getString() : String.valueOf(a));
                }
                out.append(text.substring(last));
                return out.toString();
            } catch (IllegalArgumentException e) {
                return text;
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Translatable t && key.equals(t.key) && java.util.Objects.equals(fallback, t.fallback) && Arrays.equals(args, t.args);
        }

        @Override
        public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
    }
}
