// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.BookUpdateC2SPacket (not the real game).
package net.minecraft;

public record class_2820(int slot, java.util.List<String> pages, java.util.Optional<String> title) implements class_2596<class_3244> {
}
