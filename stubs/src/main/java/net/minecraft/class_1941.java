// Stand-in for Minecraft 1.20.1's world.CollisionView (not the real game).
package net.minecraft;

public interface class_1941 extends class_1922 {
    // True when no block collision box overlaps the given box.
    default boolean method_8587(class_1297 entity, class_238 box) {
        // Only block shapes count and the entity goes unused here; the game also checks entity
        // collision boxes and the world border.
        int minX = (int) Math.floor(box.field_1323) - 1;
        int minY = (int) Math.floor(box.field_1322) - 1;
        int minZ = (int) Math.floor(box.field_1321) - 1;
        int maxX = (int) Math.floor(box.field_1320);
        int maxY = (int) Math.floor(box.field_1325);
        int maxZ = (int) Math.floor(box.field_1324);
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    pos.method_10103(x, y, z);
                    class_2680 state = method_8320(pos);
                    if (state.method_26215()) {
                        continue;
                    }
                    for (class_238 shapeBox : state.method_26220(this, pos).getBoundingBoxes()) {
                        if (shapeBox.offset(pos).method_994(box)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
}
