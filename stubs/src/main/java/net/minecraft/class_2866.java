// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.UpdateBeaconC2SPacket (not the real game).
package net.minecraft;

public record class_2866(java.util.Optional<class_1291> primaryEffect, java.util.Optional<class_1291> secondaryEffect) implements class_2596<class_3244> {
}
