/*
 * Creates the henshin key mapping, bound to H by default, and registers it on the mod bus during
 * client setup.
 */
package com.example.generichenshin;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = GenericHenshinMod.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GenericHenshinClientModEvents {
    /**
     * The tick handler polls this same instance, so presses reach it only if this exact object is
     * registered.
     */
    public static final KeyMapping HENSHIN = new KeyMapping(
            "key.generic_henshin.henshin",
            GLFW.GLFW_KEY_H,
            "key.categories.generic_henshin"
    );

    private GenericHenshinClientModEvents() {
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(HENSHIN);
    }
}
