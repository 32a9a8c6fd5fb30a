// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking (not the real library).
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.StandInConnections;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    // Delivers a copy of buf to the player's client when one is connected in this process (synchronously),
    // otherwise records it on the player's network handler (sentPackets).
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        class_2540 copy = PacketByteBufs.copy(buf);
        if (!StandInConnections.deliver(player.method_5667(), channel, copy)) {
            player.field_13987.sentPackets.add(new class_3244.SentPacket(channel, copy));
        }
    }

    public static PacketSender getSender(class_3222 player) {
        return (channel, buf) -> send(player, channel, buf);
    }
}
