// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.VehicleMoveC2SPacket (not the real game).
package net.minecraft;

public record class_2833(double x, double y, double z, float yaw, float pitch) implements class_2596<class_3244> {
}
