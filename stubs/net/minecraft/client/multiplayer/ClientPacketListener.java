// Stand-in for the client's connection: runs commands as the player on the server.
package net.minecraft.client.multiplayer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final CommandDispatcher<CommandSourceStack> dispatcher;
    private final ServerPlayer player;

    public ClientPacketListener(CommandDispatcher<CommandSourceStack> dispatcher, ServerPlayer player) {
        this.dispatcher = dispatcher;
        this.player = player;
    }

    public void sendCommand(String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException ignored) {
            // The server refuses it, and nothing runs.
        }
    }
}
