// Stand-in for Brigadier's Suggestions: the completions offered for the last word.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public record Suggestions(List<Suggestion> list) {
    public boolean isEmpty() { return list.isEmpty(); }
}
