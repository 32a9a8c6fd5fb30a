// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.RenameItemC2SPacket (not the real game).
package net.minecraft;

public record class_2855(String name) implements class_2596<class_3244> {
}
