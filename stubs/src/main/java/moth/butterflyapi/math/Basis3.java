// Stand-in for the mod author's Butterfly API (moth.butterflyapi), worked out from its callers.
package moth.butterflyapi.math;

import net.minecraft.class_243;

// An orthonormal frame (right, up, forward) built around a forward direction.
public final class Basis3 {
    private final class_243 right;
    private final class_243 up;
    private final class_243 forward;

    private Basis3(class_243 right, class_243 up, class_243 forward) {
        this.right = right;
        this.up = up;
        this.forward = forward;
    }

    public static Basis3 fromForward(class_243 direction) {
        class_243 forward = Vecs.safeNormalize(direction);
        if (Vecs.lengthSquared(forward) == 0.0) {
            forward = new class_243(0.0, 1.0, 0.0);
        }
        class_243 reference = Math.abs(forward.field_1351) > 0.99 ? new class_243(1.0, 0.0, 0.0) : new class_243(0.0, 1.0, 0.0);
        class_243 right = Vecs.safeNormalize(reference.crossProduct(forward));
        class_243 up = forward.crossProduct(right);
        return new Basis3(right, up, forward);
    }

    public class_243 up() {
        return up;
    }

    // Point on the circle of the given radius around the forward axis, at the given angle (radians) from right.
    public class_243 radial(double angle, double radius) {
        return right.method_1021(Math.cos(angle) * radius).method_1019(up.method_1021(Math.sin(angle) * radius));
    }
}
