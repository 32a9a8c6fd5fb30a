// Stand-in for Fabric API's net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking (not the real library).
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.impl.networking.StandInConnections;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    // Returns false if a receiver is already registered for the channel.
    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return StandInConnections.registerClientReceiver(channel, handler);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
