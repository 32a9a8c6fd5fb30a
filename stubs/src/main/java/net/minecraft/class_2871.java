// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.UpdateCommandBlockMinecartC2SPacket (not the real game).
package net.minecraft;

public record class_2871(int entityId, String command, boolean trackOutput) implements class_2596<class_3244> {
}
