// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.CreativeInventoryActionC2SPacket (not the real game).
package net.minecraft;

public record class_2873(int slot, class_1799 stack) implements class_2596<class_3244> {
}
