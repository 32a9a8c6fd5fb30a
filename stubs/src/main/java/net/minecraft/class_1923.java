// Stand-in for Minecraft 1.20.1's util.math.ChunkPos (not the real game).
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public class_1923(long packed) {
        this((int) packed, (int) (packed >>> 32));
    }

    public static long method_8331(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    public long method_8324() {
        return method_8331(field_9181, field_9180);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 other && other.field_9181 == field_9181 && other.field_9180 == field_9180;
    }

    @Override
    public int hashCode() {
        // Hashes the packed long, unlike the game's ChunkPos, which mixes x and z with its own
        // formula.
        return Long.hashCode(method_8324());
    }

    @Override
    public String toString() {
        return "[" + field_9181 + ", " + field_9180 + "]";
    }
}
