// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.RecipeBookDataC2SPacket (not the real game).
package net.minecraft;

public record class_2853(class_2960 recipeId) implements class_2596<class_3244> {
}
