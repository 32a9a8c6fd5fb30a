// Stand-in for Mojang's blaze3d com.mojang.blaze3d.systems.VertexSorting of Minecraft 1.20.1 (not the real game).
package com.mojang.blaze3d.systems;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.ToDoubleFunction;

import org.joml.Vector3f;

public interface VertexSorting {
    /**
     * Minecraft's VertexSorting also defines ORTHOGRAPHIC_Z, ordering by z. This stub has only
     * this distance-based constant.
     */
    VertexSorting DISTANCE_TO_ORIGIN = byDistance(0.0F, 0.0F, 0.0F);

    static VertexSorting byDistance(float x, float y, float z) {
        Vector3f origin = new Vector3f(x, y, z);
        return byDistance(origin::distanceSquared);
    }

    static VertexSorting byDistance(ToDoubleFunction<Vector3f> distance) {
        return centroids -> {
            Integer[] order = new Integer[centroids.length];
            Arrays.setAll(order, index -> index);
            Arrays.sort(order, Comparator.comparingDouble((Integer index) -> distance.applyAsDouble(centroids[index])).reversed());
            return Arrays.stream(order).mapToInt(Integer::intValue).toArray();
        };
    }

    /** Returns the primitive indices from far to near. */
    int[] sort(Vector3f[] centroids);
}
