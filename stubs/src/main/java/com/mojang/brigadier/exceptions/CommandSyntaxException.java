// Stand-in for Brigadier's CommandSyntaxException: a command error message, with where in the input it happened.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    public String getInput() { return input; }
    public int getCursor() { return cursor; }

    /** The message, then "at position N: ...text<--[HERE]" when the input is known. */
    public String getMessage() {
        if (input == null || cursor < 0) return super.getMessage();
        int c = Math.min(cursor, input.length());
        return super.getMessage() + " at position " + c + ": " + (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }
}
