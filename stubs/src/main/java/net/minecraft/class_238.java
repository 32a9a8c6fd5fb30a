// Stand-in for Minecraft 1.20.1's util.math.Box (not the real game).
package net.minecraft;

public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    public static class_238 method_30048(class_243 center, double dx, double dy, double dz) {
        return new class_238(center.field_1352 - dx / 2.0, center.field_1351 - dy / 2.0, center.field_1350 - dz / 2.0,
                center.field_1352 + dx / 2.0, center.field_1351 + dy / 2.0, center.field_1350 + dz / 2.0);
    }

    public double getLengthY() {
        return field_1325 - field_1322;
    }

    public class_238 method_1009(double x, double y, double z) {
        return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_1014(double value) {
        return method_1009(value, value, value);
    }

    public class_238 method_1011(double value) {
        return method_1014(-value);
    }

    public class_238 method_18804(class_243 scale) {
        double minX = field_1323, minY = field_1322, minZ = field_1321;
        double maxX = field_1320, maxY = field_1325, maxZ = field_1324;
        if (scale.field_1352 < 0.0) {
            minX += scale.field_1352;
        } else {
            maxX += scale.field_1352;
        }
        if (scale.field_1351 < 0.0) {
            minY += scale.field_1351;
        } else {
            maxY += scale.field_1351;
        }
        if (scale.field_1350 < 0.0) {
            minZ += scale.field_1350;
        } else {
            maxZ += scale.field_1350;
        }
        return new class_238(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public class_238 offset(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_997(class_243 offset) {
        return offset(offset.field_1352, offset.field_1351, offset.field_1350);
    }

    public class_238 offset(class_2338 pos) {
        return offset(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public boolean method_994(class_238 other) {
        return intersects(other.field_1323, other.field_1322, other.field_1321, other.field_1320, other.field_1325, other.field_1324);
    }

    public boolean intersects(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return field_1323 < maxX && field_1320 > minX && field_1322 < maxY && field_1325 > minY
                && field_1321 < maxZ && field_1324 > minZ;
    }

    // Squared distance from pos to the nearest point of this box.
    public double squaredMagnitude(class_243 pos) {
        double dx = Math.max(Math.max(field_1323 - pos.field_1352, pos.field_1352 - field_1320), 0.0);
        double dy = Math.max(Math.max(field_1322 - pos.field_1351, pos.field_1351 - field_1325), 0.0);
        double dz = Math.max(Math.max(field_1321 - pos.field_1350, pos.field_1350 - field_1324), 0.0);
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_1006(class_243 pos) {
        return contains(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public boolean contains(double x, double y, double z) {
        return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324;
    }

    @Override
    public boolean equals(Object o) {
        // Compares coordinates with ==, so 0.0 and -0.0 count as equal and a NaN coordinate never
        // does, whereas the game compares each one with Double.compare.
        return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
                && b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[] {field_1323, field_1322, field_1321, field_1320, field_1325, field_1324});
    }

    @Override
    public String toString() {
        return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> ["
                + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
    }
}
