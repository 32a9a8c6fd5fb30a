// Stand-in for Minecraft 1.20.1's world.chunk.light.LightingView (not the real game).
package net.minecraft;

public interface class_3565 {
    void method_15513(class_2338 pos);

    void method_15551(class_4076 pos, boolean notReady);

    void method_15512(class_1923 pos, boolean retainData);

    void method_51471(class_1923 chunkPos);
}
