// Stand-in for Minecraft 1.20.1's world.chunk.light.ChunkLightProvider (not the real game).
package net.minecraft;

public abstract class class_3558 {
    private class_3558() {
    }

    public static boolean method_51561(class_1922 world, class_2338 pos, class_2680 oldState, class_2680 newState) {
        return newState != oldState && (newState.isOpaque() != oldState.isOpaque()
                || newState.getLuminance() != oldState.getLuminance());
    }
}
