// Stand-in for Minecraft's EntityArgument for players: a player name, @s (the source), @p (the source, else the
// first player) or @a (all players).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import java.util.function.Function;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    /** Host wiring: the players online on a server (default: none). */
    public static Function<MinecraftServer, List<ServerPlayer>> onlinePlayers = server -> server.getPlayerList().getPlayers();

    private final boolean single;

    private EntityArgument(boolean single) { this.single = single; }

    public static EntityArgument player() { return new EntityArgument(true); }

    public record Selector(String text) {
        public List<ServerPlayer> find(CommandSourceStack source) {
            List<ServerPlayer> all = onlinePlayers.apply(source.getServer());
            ServerPlayer self = source.getPlayer();
            return switch (text) {
                case "@s" -> self == null ? List.of() : List.of(self);
                // Minecraft's @p picks the player nearest the source's position, while this takes
                // the source player, else the first listed player.
                case "@p" -> self != null ? List.of(self) : all.stream().limit(1).toList();
                case "@a" -> all;
                default -> all.stream().filter(p -> p.getGameProfile().getName().equalsIgnoreCase(text)).limit(1).toList();
            };
        }
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = context.getArgument(name, Selector.class).find(context.getSource());
        if (found.size() != 1) throw new CommandSyntaxException(found.isEmpty() ? "No player was found" : "Only one player is allowed");
        return found.getFirst();
    }

    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') reader.skip();
        String word = reader.readUnquotedString();
        String text = reader.getString().substring(start, reader.getCursor());
        String problem = word.isEmpty() ? "Expected a player name or selector"
                : text.startsWith("@") && !List.of("@s", "@p", "@a").contains(text) ? "Unknown selector type '" + text + "'"
                : single && text.equals("@a") ? "Only one player is allowed, but the provided selector allows more than one" : null;
        if (problem != null) {
            reader.setCursor(start);
            throw reader.error(problem);
        }
        return new Selector(text);
    }
}
