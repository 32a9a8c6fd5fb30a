// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.PlayerInputC2SPacket (not the real game).
package net.minecraft;

public record class_2851(float sideways, float forward, boolean jumping, boolean sneaking) implements class_2596<class_3244> {
}
