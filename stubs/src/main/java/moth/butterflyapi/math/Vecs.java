// Stand-in for the mod author's Butterfly API (moth.butterflyapi), worked out from its callers.
package moth.butterflyapi.math;

import net.minecraft.class_243;

public final class Vecs {
    private static final double EPSILON = 1.0E-7;

    private Vecs() {
    }

    public static double lengthSquared(class_243 vec) {
        return vec.field_1352 * vec.field_1352 + vec.field_1351 * vec.field_1351 + vec.field_1350 * vec.field_1350;
    }

    public static class_243 horizontal(class_243 vec) {
        return new class_243(vec.field_1352, 0.0, vec.field_1350);
    }

    // Unit vector along vec, or zero when vec is too short to have a direction.
    public static class_243 safeNormalize(class_243 vec) {
        double lengthSquared = lengthSquared(vec);
        if (lengthSquared < EPSILON * EPSILON) {
            return class_243.field_1353;
        }
        return vec.method_1021(1.0 / Math.sqrt(lengthSquared));
    }

    public static class_243 limitLength(class_243 vec, double maxLength) {
        double lengthSquared = lengthSquared(vec);
        if (lengthSquared <= maxLength * maxLength) {
            return vec;
        }
        return vec.method_1021(maxLength / Math.sqrt(lengthSquared));
    }
}
