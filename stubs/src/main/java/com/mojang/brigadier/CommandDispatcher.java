// Stand-in for Brigadier's CommandDispatcher: parses a command line against the tree and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    /** Runs input (no leading slash) for source; unknown, incomplete or malformed input throws. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> p = parse(root, new StringReader(input), source, new LinkedHashMap<>());
        if (p.error != null) throw p.error;
        if (p.node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        return p.node.getCommand().run(new CommandContext<>(source, input, p.args));
    }

    private record Parse<S>(CommandNode<S> node, Map<String, Object> args, CommandSyntaxException error) {
    }

    /**
     * Unlike Brigadier, which parses every candidate child and keeps the best result, this stub
     * commits to the first child whose whole branch parses. When all fail it reports the last
     * failure it met, and it follows no redirects or forks.
     */
    private Parse<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args) {
        int start = reader.getCursor();
        int end = reader.getString().indexOf(' ', start);
        String word = reader.getString().substring(start, end < 0 ? reader.getString().length() : end);
        // A literal matching the next word wins; otherwise the argument children are tried in order.
        CommandNode<S> literal = node.getChild(word);
        List<CommandNode<S>> candidates = literal != null && literal.isLiteral() ? List.of(literal)
                : node.getChildren().stream().filter(c -> !c.isLiteral()).toList();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> a = new LinkedHashMap<>(args);
            try {
                child.parse(reader, a);
                if (reader.canRead() && reader.peek() != ' ')
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
            } catch (CommandSyntaxException e) {
                error = e;
                continue;
            }
            if (!reader.canRead()) return new Parse<>(child, a, null);
            reader.skip();
            if (child.getChildren().isEmpty()) {
                error = reader.error("Incorrect argument for command");
                continue;
            }
            Parse<S> deeper = parse(child, reader, source, a);
            if (deeper.error == null) return deeper;
            error = deeper.error;
        }
        return new Parse<>(node, args, error != null ? error
                : new CommandSyntaxException("Unknown or incomplete command", reader.getString(), start));
    }
}
