// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.UpdateJigsawC2SPacket (not the real game).
package net.minecraft;

public record class_3753(class_2338 pos, class_2960 name, class_2960 target, class_2960 pool, String finalState, String jointType) implements class_2596<class_3244> {
}
