// Stand-in for the game client: screen, connection and keyboard.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static Minecraft instance;
    public Object screen;
    public final Set<KeyMapping> keyMappings = new HashSet<>();
    private ClientPacketListener connection;

    public Minecraft() {
        // Each new client replaces the shared instance; the game constructs only one.
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void connect(CommandDispatcher<CommandSourceStack> dispatcher, ServerPlayer player) {
        connection = new ClientPacketListener(dispatcher, player);
    }

    public void pressKey(int key) {
        keyMappings.stream().filter(mapping -> mapping.key == key).forEach(KeyMapping::click);
    }
}
