// Plays the game's part: a client with its integrated server loads the mod, and the player presses H twice.
// Belt and its pieces stand in for the other mod's items.
package com.example.generichenshin;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.lwjgl.glfw.GLFW;

public final class Example {
    public static void main(String[] args) throws ReflectiveOperationException {
        // The client is built before load because the key mapping event registers with
        // Minecraft.getInstance(), which stays null until a Minecraft exists.
        Minecraft minecraft = new Minecraft();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        IEventBus gameBus = load(Dist.CLIENT, dispatcher);
        ServerPlayer player = wearing(new Belt());
        // Commands sent through the client connection now run on the shared dispatcher with this
        // belt-wearing player as their source.
        minecraft.connect(dispatcher, player);
        for (int press = 0; press < 2; press++) {
            // A press only adds a click to the H mapping; nothing runs until the client tick event
            // posted next.
            minecraft.pressKey(GLFW.GLFW_KEY_H);
            gameBus.post(new ClientTickEvent.Post());
            System.out.println("action bar: " + player.lastMessage.getString());
            // Listing every slot, FEET included, shows the belt still in place and which piece
            // class each armour slot now holds.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                System.out.println("  " + slot + ": " + player.getItemBySlot(slot).getItem().getClass().getSimpleName());
            }
        }
    }

    /**
     * The mod bus gets the key mapping event and the game bus the command event, each reaching
     * only the subscribers ModLoader registered for dist on that bus; with DEDICATED_SERVER the
     * client gets no H mapping, as the server test checks.
     */
    public static IEventBus load(Dist dist, CommandDispatcher<CommandSourceStack> dispatcher) throws ReflectiveOperationException {
        ModLoader.Buses buses = ModLoader.load(dist, GenericHenshinMod.class, GenericHenshinClientModEvents.class,
                GenericHenshinClientGameEvents.class, GenericHenshinServerEvents.class);
        buses.modBus().post(new RegisterKeyMappingsEvent());
        buses.gameBus().post(new RegisterCommandsEvent(dispatcher));
        return buses.gameBus();
    }

    /**
     * Only FEET is filled, so HEAD, CHEST and LEGS read back as ItemStack.EMPTY, which the
     * transform needs because an occupied piece slot cancels it.
     */
    public static ServerPlayer wearing(Item belt) {
        ServerPlayer player = new ServerPlayer();
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(belt));
        return player;
    }

    static class Helmet extends Item {
    }

    static class Chestplate extends Item {
    }

    static class Leggings extends Item {
    }

    /**
     * Its static HEAD, TORSO and LEGS fields name the pieces the transform equips, and both
     * methods print when the transform calls them after equipping.
     */
    static class Belt extends Item {
        static final Item HEAD = new Helmet();
        static final Item TORSO = new Chestplate();
        static final Item LEGS = new Leggings();

        static void set_Upadete_Form(ItemStack stack) {
            System.out.println("belt: set_Upadete_Form");
        }

        void beltTick(ItemStack stack, Level level, LivingEntity entity, int slot) {
            System.out.println("belt: beltTick, slot " + slot);
        }
    }
}
