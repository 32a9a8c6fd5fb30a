// Stand-in for Minecraft 1.20.1's net.minecraft.entity.mob.Angerable (not the real game).
package net.minecraft;

public interface class_5354 {
}
