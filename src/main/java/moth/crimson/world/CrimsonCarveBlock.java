/*
 * Packs a carve position, its chunk key and a sort order into one record; the accessors unpack the
 * coordinates and their 0–15 offsets inside a 16-block section.
 */
package moth.crimson.world;

import net.minecraft.class_2338;

record CrimsonCarveBlock(long packedPos, long chunkKey, float order) {
    int x() {
        return class_2338.method_10061(packedPos);
    }

    int y() {
        return class_2338.method_10071(packedPos);
    }

    int z() {
        return class_2338.method_10083(packedPos);
    }

    /**
     * floorMod keeps negative coordinates in 0–15, e.g. x -1 gives 15, where % would give -1.
     */
    int localX() {
        return Math.floorMod(x(), 16);
    }

    int localY() {
        return Math.floorMod(y(), 16);
    }

    int localZ() {
        return Math.floorMod(z(), 16);
    }
}
