// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.CommandExecutionC2SPacket (not the real game).
package net.minecraft;

public record class_7472(String command) implements class_2596<class_3244> {
}
