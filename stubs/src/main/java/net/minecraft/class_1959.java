// Stand-in for Minecraft 1.20.1's world.biome.Biome (not the real game).
package net.minecraft;

public class class_1959 {
}
