/*
 * On each client tick, turns every queued press of the henshin key into one server command, but
 * only while no screen is open and a server connection exists.
 */
package com.example.generichenshin;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = GenericHenshinMod.MODID, value = Dist.CLIENT)
public final class GenericHenshinClientGameEvents {
    private GenericHenshinClientGameEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen != null || minecraft.getConnection() == null) {
            return;
        }

        // consumeClick drains one queued press per call, so the loop sends one command for each
        // press made since the last tick, not just one per tick.
        while (GenericHenshinClientModEvents.HENSHIN.consumeClick()) {
            minecraft.getConnection().sendCommand(GenericHenshinMod.COMMAND);
        }
    }
}
