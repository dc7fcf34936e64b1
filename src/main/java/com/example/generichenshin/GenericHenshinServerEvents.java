/*
 * Registers the henshin command on the server. When a player runs it, the transformer's result
 * message goes to that player's action bar and the result's success sets the command's return
 * value.
 */
package com.example.generichenshin;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = GenericHenshinMod.MODID)
public final class GenericHenshinServerEvents {
    private GenericHenshinServerEvents() {
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal(GenericHenshinMod.COMMAND)
                        .requires(source -> source.getEntity() instanceof ServerPlayer)
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            GenericHenshinTransformer.Result result = GenericHenshinTransformer.transform(player);
                            player.displayClientMessage(Component.literal(result.message()), true);
                            // The dispatcher reads 1 as success and 0 as failure.
                            return result.success() ? 1 : 0;
                        })
        );
    }
}
