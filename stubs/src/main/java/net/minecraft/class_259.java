// Stand-in for Minecraft 1.20.1's util.shape.VoxelShapes (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL_CUBE = new class_265(List.of(new class_238(0.0, 0.0, 0.0, 1.0, 1.0, 1.0)));

    private class_259() {
    }

    public static class_265 empty() {
        return EMPTY;
    }

    public static class_265 fullCube() {
        return FULL_CUBE;
    }

    public static class_265 method_1078(class_238 box) {
        return cuboid(box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324);
    }

    public static class_265 cuboid(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // Inverted bounds give empty here; the game throws.
        if (minX >= maxX || minY >= maxY || minZ >= maxZ) {
            return EMPTY;
        }
        return new class_265(List.of(new class_238(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    public static class_265 union(class_265 first, class_265... others) {
        // Boxes stay as given, overlaps included, not merged as in the game.
        List<class_238> boxes = new ArrayList<>(first.getBoundingBoxes());
        for (class_265 other : others) {
            boxes.addAll(other.getBoundingBoxes());
        }
        return new class_265(boxes);
    }
}
