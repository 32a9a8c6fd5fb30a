// Stand-in for Minecraft 1.20.1's util.shape.VoxelShape (not the real game).
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    public List<class_238> getBoundingBoxes() {
        return boxes;
    }

    // Nearest entry of the segment start..end into this shape placed at pos, or null.
    public class_3965 raycast(class_243 start, class_243 end, class_2338 pos) {
        class_243 delta = end.method_1020(start);
        class_3965 nearest = null;
        double nearestT = Double.MAX_VALUE;
        for (class_238 local : boxes) {
            class_238 box = local.offset(pos);
            if (box.method_1006(start)) {
                // A start inside a box gives a hit at the start with face UP; the game probes a
                // point 0.001 along the segment and reports the face opposite the ray's direction.
                return new class_3965(start, class_2350.field_11036, pos, true);
            }
            double[] range = {0.0, 1.0};
            class_2350[] face = {null};
            if (clip(start.field_1352, delta.field_1352, box.field_1323, box.field_1320, class_2350.field_11039, class_2350.field_11034, range, face)
                    && clip(start.field_1351, delta.field_1351, box.field_1322, box.field_1325, class_2350.field_11033, class_2350.field_11036, range, face)
                    && clip(start.field_1350, delta.field_1350, box.field_1321, box.field_1324, class_2350.field_11043, class_2350.field_11035, range, face)
                    && face[0] != null && range[0] < nearestT) {
                nearestT = range[0];
                nearest = new class_3965(start.method_35590(end, range[0]), face[0], pos, false);
            }
        }
        return nearest;
    }

    private static boolean clip(double start, double delta, double min, double max, class_2350 minFace, class_2350 maxFace,
                                double[] range, class_2350[] face) {
        if (Math.abs(delta) < 1.0E-12) {
            return start >= min && start <= max;
        }
        double tMin = (min - start) / delta;
        double tMax = (max - start) / delta;
        class_2350 entered = delta > 0 ? minFace : maxFace;
        double tEnter = Math.min(tMin, tMax);
        if (tEnter > range[0]) {
            range[0] = tEnter;
            face[0] = entered;
        }
        range[1] = Math.min(range[1], Math.max(tMin, tMax));
        return range[0] <= range[1];
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
