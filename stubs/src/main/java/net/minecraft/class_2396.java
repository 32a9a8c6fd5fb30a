// Stand-in for Minecraft 1.20.1's net.minecraft.particle.ParticleType (not the real game).
package net.minecraft;

public class class_2396<T extends class_2394> {
    private final class_2960 id;

    protected class_2396(class_2960 id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
