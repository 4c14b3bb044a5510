// Stand-in for Minecraft's Component: a text tree (contents + style + siblings); getString() is the plain text.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    ComponentContents getContents();

    Style getStyle();

    List<Component> getSiblings();

    /** Plain text of this component and its siblings, translations resolved. */
    default String getString() {
        StringBuilder sb = new StringBuilder(getContents().resolve());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    default MutableComponent copy() {
        MutableComponent c = new MutableComponent(getContents());
        c.setStyle(getStyle());
        for (Component s : getSiblings()) c.append(s);
        return c;
    }

    static MutableComponent empty() { return literal(""); }

    static MutableComponent literal(String text) { return new MutableComponent(new ComponentContents.Literal(text)); }

    static MutableComponent translatable(String key) { return translatable(key, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new ComponentContents.Translatable(key, null, args));
    }
}
