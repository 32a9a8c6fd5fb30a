// Stand-in for Minecraft 1.20.1's util.math.Vec3d (not the real game).
package net.minecraft;

public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);

    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public static class_243 of(class_2382 vec) {
        return new class_243(vec.method_10263(), vec.method_10264(), vec.method_10260());
    }

    public static class_243 method_24953(class_2382 vec) {
        return new class_243(vec.method_10263() + 0.5, vec.method_10264() + 0.5, vec.method_10260() + 0.5);
    }

    public static class_243 method_24955(class_2382 vec) {
        return new class_243(vec.method_10263() + 0.5, vec.method_10264(), vec.method_10260() + 0.5);
    }

    public class_243 method_1035(class_243 other) {
        return new class_243(other.field_1352 - field_1352, other.field_1351 - field_1351, other.field_1350 - field_1350);
    }

    public class_243 method_1029() {
        double length = Math.sqrt(method_1027());
        return length < 1.0E-4 ? field_1353 : new class_243(field_1352 / length, field_1351 / length, field_1350 / length);
    }

    public double method_1026(class_243 other) {
        return field_1352 * other.field_1352 + field_1351 * other.field_1351 + field_1350 * other.field_1350;
    }

    public class_243 crossProduct(class_243 other) {
        return new class_243(field_1351 * other.field_1350 - field_1350 * other.field_1351,
                field_1350 * other.field_1352 - field_1352 * other.field_1350,
                field_1352 * other.field_1351 - field_1351 * other.field_1352);
    }

    public class_243 method_1020(class_243 other) {
        return method_1023(other.field_1352, other.field_1351, other.field_1350);
    }

    public class_243 method_1023(double x, double y, double z) {
        return method_1031(-x, -y, -z);
    }

    public class_243 method_1019(class_243 other) {
        return method_1031(other.field_1352, other.field_1351, other.field_1350);
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    public double distanceTo(class_243 other) {
        return Math.sqrt(method_1025(other));
    }

    public double method_1025(class_243 other) {
        return squaredDistanceTo(other.field_1352, other.field_1351, other.field_1350);
    }

    public double squaredDistanceTo(double x, double y, double z) {
        double dx = x - field_1352;
        double dy = y - field_1351;
        double dz = z - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_243 method_1021(double factor) {
        return multiply(factor, factor, factor);
    }

    public class_243 multiply(double x, double y, double z) {
        return new class_243(field_1352 * x, field_1351 * y, field_1350 * z);
    }

    public double method_1027() {
        return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350;
    }

    public class_243 method_35590(class_243 to, double delta) {
        return new class_243(class_3532.lerp(delta, field_1352, to.field_1352), class_3532.lerp(delta, field_1351, to.field_1351),
                class_3532.lerp(delta, field_1350, to.field_1350));
    }

    @Override
    public double getX() {
        return field_1352;
    }

    @Override
    public double getY() {
        return field_1351;
    }

    @Override
    public double getZ() {
        return field_1350;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_243 other && Double.compare(other.field_1352, field_1352) == 0
                && Double.compare(other.field_1351, field_1351) == 0 && Double.compare(other.field_1350, field_1350) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(field_1352);
        int result = (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(field_1351);
        result = 31 * result + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(field_1350);
        return 31 * result + (int) (bits ^ bits >>> 32);
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}
