// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.JigsawGeneratingC2SPacket (not the real game).
package net.minecraft;

public record class_5194(class_2338 pos, int maxDepth, boolean keepJigsaws) implements class_2596<class_3244> {
}
