// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.UpdateCommandBlockC2SPacket (not the real game).
package net.minecraft;

public record class_2870(class_2338 pos, String command, boolean trackOutput, boolean conditional, boolean alwaysActive) implements class_2596<class_3244> {
}
