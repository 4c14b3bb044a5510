/*
 * Builds the "holohive_neo" branch: home and leave move the calling player, and operator-only list
 * and tp work on any hive. Both admin commands read the hive set fresh from NeoHiveWorlds on each
 * call. list sorts the hives and splits them into pages. Each row it prints has a click action
 * that runs tp with that hive's owner string. tp matches its word argument against owner strings
 * and names, and it goes ahead only when exactly one hive matches.
 */
package com.selbetra.beebeeblock.command;

import com.selbetra.beebeeblock.world.neo.NeoHiveTravel;
import com.selbetra.beebeeblock.world.neo.NeoHiveWorlds;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;

/**
 * Commands for NeoHive travel and administration.
 */
public final class NeoHiveCommands {
    /**
     * Number of rows on one list page.
     */
    private static final int PAGE_SIZE = 10;

    private NeoHiveCommands() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("holohive_neo")
                .then(Commands.literal("home").executes(c -> NeoHiveTravel.home(c.getSource().getPlayerOrException()) ? 1 : 0))
                .then(Commands.literal("leave").executes(c -> NeoHiveTravel.leave(c.getSource().getPlayerOrException()) ? 1 : 0))
                .then(Commands.literal("admin")
                        .requires(s -> s.hasPermission(2))
                        .then(Commands.literal("list")
                                .executes(c -> list(c.getSource(), 1))
                                .then(Commands.argument("page", IntegerArgumentType.integer(1))
                                        .executes(c -> list(c.getSource(), IntegerArgumentType.getInteger(c, "page")))))
                        .then(Commands.literal("tp")
                                .then(Commands.argument("owner", StringArgumentType.word())
                                        .suggests((c, s) -> SharedSuggestionProvider.suggest(
                                                NeoHiveWorlds.all(c.getSource().getServer()).stream()
                                                        .flatMap(h -> Stream.of(h.name(), h.owner.toString())), s))
                                        .executes(c -> {
                                            String owner = StringArgumentType.getString(c, "owner");
                                            // Matching ignores case and checks both the owner
                                            // string and the name. One word can therefore match
                                            // several hives, for example when one hive's name
                                            // equals another hive's owner string.
                                            var hives = NeoHiveWorlds.all(c.getSource().getServer()).stream()
                                                    .filter(h -> h.owner.toString().equalsIgnoreCase(owner)
                                                            || h.name().equalsIgnoreCase(owner))
                                                    .toList();
                                            // No match sends not_found and two or more matches
                                            // send ambiguous. Only a single match goes on to
                                            // travel.
                                            if (hives.size() != 1) {
                                                c.getSource().sendFailure(Component.translatable(
                                                        "message.beebeeblock.neo_hive." + (hives.isEmpty() ? "not_found" : "ambiguous")));
                                                return 0;
                                            }
                                            return NeoHiveTravel.visit(c.getSource().getPlayerOrException(), hives.getFirst()) ? 1 : 0;
                                        }))));
    }

    private static int list(CommandSourceStack src, int requested) {
        // Sorts by name ignoring case, then by owner, so hives with the same name still keep a
        // fixed order from one page to the next.
        var hives = NeoHiveWorlds.all(src.getServer()).stream()
                .sorted(Comparator.comparing(NeoHiveWorlds.Entry::name, String.CASE_INSENSITIVE_ORDER)
                        .thenComparing(h -> h.owner))
                .toList();
        // Rounds up, with at least one page. 0 hives give 1 page, 10 give 1 and 11 give 2. An
        // empty set still prints the header with no rows.
        int pages = Math.max(1, (hives.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        // The page argument already has a minimum of 1, so only the upper bound needs checking
        // here.
        if (requested > pages) {
            src.sendFailure(Component.translatable("message.beebeeblock.neo_hive.no_page", pages));
            return 0;
        }
        src.sendSuccess(() -> Component.translatable(
                "message.beebeeblock.neo_hive.list", requested, pages, hives.size()), false);
        // On page 2, start is 10 and the end is capped at the list size, so 13 hives show entries
        // 10 to 12.
        int start = (requested - 1) * PAGE_SIZE;
        for (var hive : hives.subList(start, Math.min(start + PAGE_SIZE, hives.size()))) {
            // The link runs tp with the owner string, not the name. tp then matches that string
            // like typed input, so it still reports ambiguous if the string also equals another
            // hive's name.
            var link = Component.translatable("message.beebeeblock.neo_hive.visit").withStyle(style -> style
                    .withColor(ChatFormatting.AQUA)
                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                            "/bbb holohive_neo admin tp " + hive.owner)));
            src.sendSuccess(() -> Component.literal(hive.name() + "  " + hive.owner + "  ").append(link), false);
        }
        return 1;
    }
}
