// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.QueryBlockNbtC2SPacket (not the real game).
package net.minecraft;

public record class_2795(int transactionId, class_2338 pos) implements class_2596<class_3244> {
}
