// Stand-in for Minecraft 1.20.1's server.network.EntityTrackingListener (not the real game).
package net.minecraft;

public interface class_5629 {
    void method_14364(class_2596<?> packet);
}
