// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.LightmapTextureManager (not the real game).
package net.minecraft;

public class class_765 {
    public static final int MAX_LIGHT_COORDINATE = 15728880;
    private boolean enabled;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }
}
