// Stand-in for Minecraft 1.20.1's util.math.MathHelper (not the real game).
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static int method_15384(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * This uses exact Math.sin, while the game reads a 65536-entry lookup table.
     */
    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }

    public static float method_15362(float value) {
        return (float) Math.cos(value);
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
