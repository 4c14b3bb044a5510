// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the console) and with which
// permission level. Player feedback prints as "[chat] ...", console feedback as "[console] ...", failures as "[fail] ...".
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;
import standin.Console;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final MinecraftServer server;
    @Nullable
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /** The server console: no player, permission level 4. */
    public static CommandSourceStack console(MinecraftServer server) { return new CommandSourceStack(server, null, 4); }

    public MinecraftServer getServer() { return server; }
    @Nullable
    public ServerPlayer getPlayer() { return player; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        if (player != null) player.sendSystemMessage(message.get());
        else Console.print("[console] " + message.get().getString());
    }

    public void sendFailure(Component message) {
        Console.print("[fail] " + message.getString());
    }
}
