// Stand-in for Minecraft 1.20.1's net.minecraft.client.util.Window (not the real game).
package net.minecraft;

public class class_1041 {
    private int framebufferWidth;
    private int framebufferHeight;
    /**
     * Fixed at 2.0 in this stub with no setter; the game's window changes it with the GUI scale.
     */
    private double scaleFactor = 2.0;

    public class_1041(int width, int height) {
        this.framebufferWidth = width;
        this.framebufferHeight = height;
    }

    public int getFramebufferWidth() {
        return framebufferWidth;
    }

    public int getFramebufferHeight() {
        return framebufferHeight;
    }

    public int method_4486() {
        int scaled = (int) (framebufferWidth / scaleFactor);
        return framebufferWidth / scaleFactor > scaled ? scaled + 1 : scaled;
    }

    public int method_4502() {
        int scaled = (int) (framebufferHeight / scaleFactor);
        return framebufferHeight / scaleFactor > scaled ? scaled + 1 : scaled;
    }
}
