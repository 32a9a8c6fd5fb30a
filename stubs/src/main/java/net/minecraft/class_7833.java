// Stand-in for Minecraft 1.20.1's util.math.RotationAxis (not the real game).
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = radians -> new Quaternionf().rotationX(radians);
    class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation(degrees * ((float) Math.PI / 180.0F));
    }
}
