// Stand-in for the loader: creates the @Mod class and registers its subscribers.
package net.neoforged.fml;

import java.util.Arrays;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;

public final class ModLoader {
    public static Buses load(Dist dist, Class<?> modClass, Class<?>... subscribers) throws ReflectiveOperationException {
        Buses buses = new Buses(BusBuilder.builder().build(), BusBuilder.builder().build());
        // Calls the no-argument constructor; NeoForge can also pass the mod bus and container.
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> subscriber : subscribers) {
            EventBusSubscriber info = subscriber.getAnnotation(EventBusSubscriber.class);
            if (Arrays.asList(info.value()).contains(dist)) {
                (info.bus() == EventBusSubscriber.Bus.MOD ? buses.modBus() : buses.gameBus()).register(subscriber);
            }
        }
        return buses;
    }

    public record Buses(IEventBus modBus, IEventBus gameBus) {
    }
}
