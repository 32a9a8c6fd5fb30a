// Stand-in for Minecraft 1.20.1's util.math.Vec3i (not the real game).
package net.minecraft;

public class class_2382 implements Comparable<class_2382> {
    private int x;
    private int y;
    private int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    protected class_2382 setX(int x) {
        this.x = x;
        return this;
    }

    protected class_2382 setY(int y) {
        this.y = y;
        return this;
    }

    protected class_2382 setZ(int z) {
        this.z = z;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2382 other && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(class_2382 other) {
        if (y != other.y) {
            return Integer.compare(y, other.y);
        }
        return z != other.z ? Integer.compare(z, other.z) : Integer.compare(x, other.x);
    }

    /**
     * Prints "[x, y, z]" here, while the game's vector prints through a Guava toString helper that
     * labels the x, y and z fields.
     */
    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
