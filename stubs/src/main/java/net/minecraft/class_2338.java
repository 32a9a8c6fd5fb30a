// Stand-in for Minecraft 1.20.1's util.math.BlockPos (not the real game).
package net.minecraft;

public class class_2338 extends class_2382 {
    public static final class_2338 ORIGIN = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338(class_2382 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public static class_2338 method_49638(class_2374 pos) {
        return ofFloored(pos.getX(), pos.getY(), pos.getZ());
    }

    public static long method_10064(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) y & 0xFFFL) | ((long) z & 0x3FFFFFFL) << 12;
    }

    public static int method_10061(long packed) {
        return (int) (packed >> 38);
    }

    public static int method_10071(long packed) {
        return (int) (packed << 52 >> 52);
    }

    public static int method_10083(long packed) {
        return (int) (packed << 26 >> 38);
    }

    public static class_2338 fromLong(long packed) {
        return new class_2338(method_10061(packed), method_10071(packed), method_10083(packed));
    }

    public long asLong() {
        return method_10064(method_10263(), method_10264(), method_10260());
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this
                : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 add(class_2382 offset) {
        return method_10069(offset.method_10263(), offset.method_10264(), offset.method_10260());
    }

    public class_2338 offset(class_2350 direction) {
        return offset(direction, 1);
    }

    public class_2338 offset(class_2350 direction, int distance) {
        return method_10069(direction.getOffsetX() * distance, direction.getOffsetY() * distance, direction.getOffsetZ() * distance);
    }

    public class_2338 method_10084() {
        return offset(class_2350.field_11036);
    }

    public class_2338 method_10086(int distance) {
        return offset(class_2350.field_11036, distance);
    }

    public class_2338 method_10074() {
        return offset(class_2350.field_11033);
    }

    public class_2338 down(int distance) {
        return offset(class_2350.field_11033, distance);
    }

    public class_2338 north() {
        return offset(class_2350.field_11043);
    }

    public class_2338 south() {
        return offset(class_2350.field_11035);
    }

    public class_2338 west() {
        return offset(class_2350.field_11039);
    }

    public class_2338 east() {
        return offset(class_2350.field_11034);
    }

    public class_2338 method_10062() {
        return this;
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            this(0, 0, 0);
        }

        public class_2339(int x, int y, int z) {
            super(x, y, z);
        }

        public class_2339 method_10103(int x, int y, int z) {
            setX(x);
            setY(y);
            setZ(z);
            return this;
        }

        @Override
        public class_2338 method_10069(int dx, int dy, int dz) {
            return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(this);
        }
    }
}
