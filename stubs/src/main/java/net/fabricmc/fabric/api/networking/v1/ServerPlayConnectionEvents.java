// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents (not the real library).
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    // Fired when a player has joined and can receive packets.
    public static final Event<Join> JOIN = EventFactory.createArrayBacked(Join.class,
            callbacks -> (handler, sender, server) -> {
                for (Join callback : callbacks) {
                    callback.onPlayReady(handler, sender, server);
                }
            });

    public static final Event<Disconnect> DISCONNECT = EventFactory.createArrayBacked(Disconnect.class,
            callbacks -> (handler, server) -> {
                for (Disconnect callback : callbacks) {
                    callback.onPlayDisconnect(handler, server);
                }
            });

    private ServerPlayConnectionEvents() {
    }

    @FunctionalInterface
    public interface Join {
        void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server);
    }

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_3244 handler, MinecraftServer server);
    }
}
