// Stand-in for the game's player on the server; keeps its last message.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu();
    public Component lastMessage;
    public boolean lastMessageOnActionBar;

    /**
     * Only records the message; the game sends it to the player's client.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        lastMessage = message;
        lastMessageOnActionBar = actionBar;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
