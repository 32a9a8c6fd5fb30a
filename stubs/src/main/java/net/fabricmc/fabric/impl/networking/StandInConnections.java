// Stand-in for Fabric API's networking internals (not the real library).
package net.fabricmc.fabric.impl.networking;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_634;

// Links a server player (by UUID) to the client stand-in playing it in the same process, so that
// ServerPlayNetworking.send reaches the receivers registered with ClientPlayNetworking.
public final class StandInConnections {
    private static final Map<class_2960, ClientPlayNetworking.PlayChannelHandler> CLIENT_RECEIVERS = new ConcurrentHashMap<>();
    private static final Map<UUID, ClientConnection> CLIENTS = new ConcurrentHashMap<>();

    // The client sends nothing to the server in the stand-in.
    private static final PacketSender NO_SERVER_CHANNELS = (channel, buf) -> {
        throw new UnsupportedOperationException("No client-to-server channel " + channel + " in the stand-in");
    };

    private StandInConnections() {
    }

    public record ClientConnection(class_310 client, class_634 handler) {
    }

    public static boolean registerClientReceiver(class_2960 channel, ClientPlayNetworking.PlayChannelHandler handler) {
        return CLIENT_RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    // The client is now playing as this player; fires ClientPlayConnectionEvents.JOIN.
    public static void attach(UUID playerUuid, class_310 client, class_634 handler) {
        CLIENTS.put(playerUuid, new ClientConnection(client, handler));
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, NO_SERVER_CHANNELS, client);
    }

    // Same, then hands the client what the server sent this player before it was attached (e.g. from
    // ServerPlayConnectionEvents.JOIN), in order, and empties the handler's sentPackets.
    public static void attach(class_3222 player, class_310 client, class_634 handler) {
        attach(player.method_5667(), client, handler);
        List<class_3244.SentPacket> backlog = List.copyOf(player.field_13987.sentPackets);
        player.field_13987.sentPackets.clear();
        for (class_3244.SentPacket packet : backlog) {
            deliver(player.method_5667(), packet.channel(), packet.buf());
        }
    }

    // The client left; fires ClientPlayConnectionEvents.DISCONNECT.
    public static void detach(UUID playerUuid) {
        ClientConnection connection = CLIENTS.remove(playerUuid);
        if (connection != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection.handler(), connection.client());
        }
    }

    // Hands buf to the connected client's receiver for the channel; false when no client plays this player.
    // Like the real client, a packet on a channel without receiver is dropped.
    public static boolean deliver(UUID playerUuid, class_2960 channel, class_2540 buf) {
        ClientConnection connection = CLIENTS.get(playerUuid);
        if (connection == null) {
            return false;
        }
        ClientPlayNetworking.PlayChannelHandler receiver = CLIENT_RECEIVERS.get(channel);
        if (receiver != null) {
            receiver.receive(connection.client(), connection.handler(), buf, NO_SERVER_CHANNELS);
        }
        return true;
    }
}
