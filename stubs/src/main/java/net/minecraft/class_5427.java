// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.RecipeCategoryOptionsC2SPacket (not the real game).
package net.minecraft;

public record class_5427(String category, boolean guiOpen, boolean filteringCraftable) implements class_2596<class_3244> {
}
