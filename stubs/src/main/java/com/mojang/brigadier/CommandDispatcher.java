// Stand-in for Brigadier's CommandDispatcher: parses a command line against the tree and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    public CommandNode<S> getRoot() { return root; }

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

    /** Completions for the last (partial) word of input; literals by prefix, arguments through their suggests. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        CommandNode<S> node = root;
        Map<String, Object> args = new LinkedHashMap<>();
        if (start > 0) {
            Parse<S> p = parse(root, new StringReader(input.substring(0, start - 1)), source, args);
            if (p.error != null) return Suggestions.empty();
            node = p.node;
            args = p.args;
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        CommandContext<S> context = new CommandContext<>(source, input, args);
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child.isLiteral()) {
                if (child.getName().startsWith(builder.getRemaining())) builder.suggest(child.getName());
            } else if (child.getCustomSuggestions() != null) {
                try {
                    child.getCustomSuggestions().getSuggestions(context, new SuggestionsBuilder(input, start)).join()
                            .getList().stream().map(Suggestion::getText).forEach(builder::suggest);
                } catch (CommandSyntaxException ignored) {
                }
            }
        }
        return builder.buildFuture();
    }

    private record Parse<S>(CommandNode<S> node, Map<String, Object> args, CommandSyntaxException error) {
    }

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
