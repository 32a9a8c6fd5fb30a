// Stand-in for the mod author's Butterfly API (moth.butterflyapi), worked out from its callers.
package moth.butterflyapi.math;

import net.minecraft.class_3532;

public final class Scalars {
    private Scalars() {
    }

    public static int clamp(int value, int min, int max) {
        return class_3532.clamp(value, min, max);
    }

    public static double clamp(double value, double min, double max) {
        return class_3532.clamp(value, min, max);
    }

    public static double clamp01(double value) {
        return clamp(value, 0.0, 1.0);
    }

    // Linear interpolation: t = 0 gives start, t = 1 gives end.
    public static float lerp(float t, float start, float end) {
        return class_3532.lerp(t, start, end);
    }

    public static double lerp(double t, double start, double end) {
        return class_3532.lerp(t, start, end);
    }

    public static double square(double value) {
        return value * value;
    }
}
