// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.CraftRequestC2SPacket (not the real game).
package net.minecraft;

public record class_2840(int syncId, class_2960 recipe, boolean craftAll) implements class_2596<class_3244> {
}
