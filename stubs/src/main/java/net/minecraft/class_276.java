// Stand-in for Minecraft 1.20.1's net.minecraft.client.gl.Framebuffer (not the real game).
package net.minecraft;

/** Records clears and its depth source; holds no pixels. */
public class class_276 {
    private final String name;
    public int textureWidth;
    public int textureHeight;
    public final boolean useDepthAttachment;
    private int clears;
    private class_276 depthSource;

    public class_276(String name, int width, int height, boolean useDepth) {
        this.name = name;
        this.textureWidth = width;
        this.textureHeight = height;
        this.useDepthAttachment = useDepth;
    }

    public void method_1230(boolean getError) {
        clears++;
    }

    public void method_29329(class_276 framebuffer) {
        depthSource = framebuffer;
    }

    /**
     * Binds nothing; the game binds this buffer for writing and, if asked, sets the viewport.
     */
    public void method_1235(boolean setViewport) {
    }

    public String name() {
        return name;
    }

    public class_276 lastDepthSource() {
        return depthSource;
    }

    @Override
    public String toString() {
        return "framebuffer:" + name;
    }
}
