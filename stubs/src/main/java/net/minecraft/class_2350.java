// Stand-in for Minecraft 1.20.1's util.math.Direction (not the real game).
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private final String name;
    private final class_2382 vector;

    class_2350(String name, int x, int y, int z) {
        this.name = name;
        this.vector = new class_2382(x, y, z);
    }

    public String getName() {
        return name;
    }

    public int getOffsetX() {
        return vector.method_10263();
    }

    public int getOffsetY() {
        return vector.method_10264();
    }

    public int getOffsetZ() {
        return vector.method_10260();
    }

    public Axis getAxis() {
        return getOffsetX() != 0 ? Axis.X : getOffsetY() != 0 ? Axis.Y : Axis.Z;
    }

    public boolean isPositive() {
        return getOffsetX() + getOffsetY() + getOffsetZ() > 0;
    }

    public class_2350 getOpposite() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    public static class_2350 from(Axis axis, boolean positive) {
        for (class_2350 direction : values()) {
            if (direction.getAxis() == axis && direction.isPositive() == positive) {
                return direction;
            }
        }
        throw new IllegalArgumentException("No direction for " + axis);
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Axis {
        X, Y, Z;
    }
}
