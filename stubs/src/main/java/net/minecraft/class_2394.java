// Stand-in for Minecraft 1.20.1's net.minecraft.particle.ParticleEffect (not the real game).
package net.minecraft;

public interface class_2394 {
}
