// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.ClickSlotC2SPacket (not the real game).
package net.minecraft;

public record class_2813(int syncId, int slot, int button, class_1799 stack) implements class_2596<class_3244> {
}
