// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.UpdateStructureBlockC2SPacket (not the real game).
package net.minecraft;

public record class_2875(class_2338 pos, String templateName) implements class_2596<class_3244> {
}
