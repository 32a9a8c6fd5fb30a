// Stand-in for Minecraft 1.20.1's server.world.ServerLightingProvider (not the real game).
package net.minecraft;

public class class_3227 extends class_3568 {
    public class_3227(class_5539 world) {
        super(world);
    }
}
