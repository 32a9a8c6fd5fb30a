/*
 * Plans which blocks to carve for a crimson mark centred at a point, and in what order.
 * createOutlineRadii turns a generated outline into a table of distances by angle. buildBlocks
 * scans a square around the centre and, for each column inside the noisy outline, picks a depth,
 * finds the top block to carve with findTopCarveY, and emits one block per layer down to the
 * floor. Each block gets an order value, and the list is returned sorted by it. All noise is
 * seeded from the mark's parameters, so the same inputs give the same plan.
 */
package moth.crimson.world;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moth.butterflyapi.math.Scalars;
import moth.butterflyapi.math.Vecs;
import moth.crimson.CrimsonMarkShapeGenerator;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

final class CrimsonMarkBlockPlanner {
    static final double BOUNDING_RADIUS_MULTIPLIER = 1.08;

    /**
     * Sentinel returned by findTopCarveY when a column has no chunk loaded or no block to carve;
     * callers skip the column.
     */
    private static final int NO_SURFACE_Y = Integer.MIN_VALUE;
    private static final int MAX_DEPTH = 11;
    private static final double EDGE_TAPER_START = 0.64;
    private static final double EDGE_TAPER_END = 1.05;

    private CrimsonMarkBlockPlanner() {
    }

    static double[] createOutlineRadii(double rotation, int spikeCount) {
        // Uses 14 outline points per spike; sampleOutlineRadius interpolates between these
        // entries.
        return createOutlineRadii(createOutline(rotation, spikeCount, 14));
    }

    static List<CrimsonCarveBlock> buildBlocks(
        class_3218 world,
        double centerX,
        double centerZ,
        double rotation,
        int spikeCount,
        int markStartY,
        double[] outlineRadii
    ) {
        // Fixed square half-width in blocks that every column of the mark must fit inside.
        double boundingRadius = 324.0D;
        int minX = (int) Math.floor(centerX - boundingRadius);
        int maxX = (int) Math.ceil(centerX + boundingRadius);
        int minZ = (int) Math.floor(centerZ - boundingRadius);
        int maxZ = (int) Math.ceil(centerZ + boundingRadius);

        long seed = createSeed(centerX, centerZ, rotation, spikeCount);
        List<CrimsonCarveBlock> blocks = new ArrayList<>();
        Map<Long, Boolean> loadedChunkCache = new HashMap<>();

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                // Offsets are halved, so outline radii are measured in units of two blocks.
                double dx = (x + 0.5D - centerX) / 2.0D;
                double dz = (z + 0.5D - centerZ) / 2.0D;
                double radius = Math.hypot(dx, dz);
                double outlineRadius = sampleOutlineRadius(dx, dz, rotation, outlineRadii);
                if (outlineRadius <= 0.001D) {
                    continue;
                }

                double normalizedRadius = radius / outlineRadius;
                // roughNoise lies in [-1, 1], so the boundary wobbles by up to ±0.055 of the
                // outline radius.
                double boundaryNoise = roughNoise(x, z, seed) * 0.055D;
                double edgePosition = normalizedRadius + boundaryNoise;
                if (edgePosition > EDGE_TAPER_END) {
                    continue;
                }

                int depth;
                if (edgePosition <= EDGE_TAPER_START) {
                    depth = MAX_DEPTH;
                } else {
                    // The depth noise spans about ±2.15, so depth near the rim is ragged. Example:
                    // a falloff of 0.5 and zero noise gives round(1 + 5) = 6.
                    double edgeFalloff = 1.0D - CrimsonMarkShapeGenerator.smoothstep(EDGE_TAPER_START, EDGE_TAPER_END, edgePosition);
                    double depthNoise = roughNoise(x + 97, z - 131, seed ^ 0x6a09e667f3bcc909L) * 1.5D
                        + roughNoise(x - 43, z + 59, seed ^ 0xbb67ae8584caa73bL) * 0.65D;
                    depth = clampInt((int) Math.round(1.0D + edgeFalloff * 10.0D + depthNoise), 0, MAX_DEPTH);
                    // Keeps the outer rim shallow even when noise would push it deeper.
                    if (edgePosition > 0.90D) {
                        depth = Math.min(depth, 3);
                    }
                }
                if (depth <= 0) {
                    continue;
                }

                // Multiplying by 2 restores block distance, so order goes from 0 at the centre to
                // 1 at 300 blocks out.
                double radialOrder = Scalars.clamp01(radius * 2.0D / 300.0D);
                double orderNoise = roughNoise(x - 173, z + 211, seed ^ 0x3c6ef372fe94f82bL) * 0.025D;
                int topY = findTopCarveY(world, x, z, loadedChunkCache);
                if (topY == NO_SURFACE_Y) {
                    continue;
                }

                // The floor depends only on markStartY and depth, not on the surface. Example:
                // markStartY 60 and depth 11 give bottomY 50.
                int bottomY = Math.max(world.method_31607(), markStartY - depth + 1);
                // Clamped to at least 1 to avoid dividing by zero. If topY is below bottomY, the
                // loop adds no blocks.
                int totalLayers = Math.max(1, topY - bottomY);

                for (int y = topY; y >= bottomY; y--) {
                    int layer = topY - y;
                    double layerOrder = layer / (double) totalLayers;
                    // Distance from the centre dominates and depth within the column breaks ties.
                    // Example: 150 blocks out and halfway down gives 0.43 + 0.07 = 0.5, plus up to
                    // ±0.025 noise.
                    double order = Scalars.clamp01(radialOrder * 0.86D + layerOrder * 0.14D + orderNoise);
                    blocks.add(new CrimsonCarveBlock(
                        class_2338.method_10064(x, y, z),
                        class_1923.method_8331(x >> 4, z >> 4),
                        (float) order
                    ));
                }
            }
        }

        // Ascending order, so consumers carve from the centre outward and from the top of each
        // column downward.
        blocks.sort(Comparator.comparingDouble(CrimsonCarveBlock::order));
        return blocks;
    }

    static double sampleOutlineRadius(double dx, double dz, double rotation, double[] outlineRadii) {
        if (outlineRadii.length == 0) {
            return 0.0D;
        }

        // Measures the angle relative to the mark's rotation and wraps it into [0, 2π).
        double angle = Math.atan2(dz, dx) - rotation;
        angle %= Math.PI * 2.0D;
        if (angle < 0.0D) {
            angle += Math.PI * 2.0D;
        }

        // Maps the angle to a fractional index and interpolates linearly between neighbouring
        // entries, wrapping from the last entry to the first. Example: 4 entries at angle 3π/4
        // gives sample 1.5, halfway between entries 1 and 2.
        double sample = angle / (Math.PI * 2.0D) * outlineRadii.length;
        int lower = (int) Math.floor(sample);
        int upper = (lower + 1) % outlineRadii.length;
        double progress = sample - lower;
        return Scalars.lerp(progress, outlineRadii[lower], outlineRadii[upper]);
    }

    /**
     * The field_9987 block is never removable, and any state holding a fluid always is. Otherwise
     * the state must be non-empty, with a non-negative method_26214 value.
     */
    static boolean isRemovable(class_3218 world, class_2338 pos, class_2680 state) {
        if (state.method_27852(class_2246.field_9987)) {
            return false;
        }
        if (!state.method_26227().method_15769()) {
            return true;
        }
        return !state.method_26215() && state.method_26214(world, pos) >= 0.0F;
    }

    static int clampInt(int value, int min, int max) {
        return Scalars.clamp(value, min, max);
    }

    private static List<class_243> createOutline(double rotation, int spikeCount, int pointsPerSpike) {
        return CrimsonMarkShapeGenerator.generateAnimatedCrimsonMark(
            0.0D,
            0.0D,
            20.0D,
            130.0D,
            0.90D,
            spikeCount,
            pointsPerSpike,
            rotation,
            2.5D
        );
    }

    /**
     * Each radius is the distance of an outline point from the origin.
     */
    private static double[] createOutlineRadii(List<class_243> outline) {
        double[] outlineRadii = new double[outline.size()];
        for (int index = 0; index < outline.size(); index++) {
            outlineRadii[index] = Math.sqrt(Vecs.lengthSquared(outline.get(index)));
        }

        return outlineRadii;
    }

    static int findTopCarveY(class_3218 world, int x, int z, Map<Long, Boolean> loadedChunkCache) {
        int chunkX = x >> 4;
        int chunkZ = z >> 4;
        long chunkKey = class_1923.method_8331(chunkX, chunkZ);
        // The chunk lookup passes false, so it is never forced to load. The result is cached per
        // chunk for the whole buildBlocks scan.
        boolean chunkAvailable = loadedChunkCache.computeIfAbsent(chunkKey, unused -> world.method_8402(
            chunkX,
            chunkZ,
            class_2806.field_12803,
            false
        ) instanceof class_2818);
        if (!chunkAvailable) {
            return NO_SURFACE_Y;
        }

        // Starts one below the heightmap value and is capped to the world's top usable Y.
        int heightmapY = world.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
        int maxY = Math.min(world.method_31600() - 1, heightmapY);
        int minY = world.method_31607();
        if (maxY < minY) {
            return NO_SURFACE_Y;
        }

        class_2338.class_2339 mutable = new class_2338.class_2339(x, maxY, z);
        class_2338.class_2339 above = new class_2338.class_2339(x, maxY + 1, z);
        for (int y = maxY; y >= minY; y--) {
            mutable.method_10103(x, y, z);
            above.method_10103(x, y + 1, z);
            class_2680 state = world.method_8320(mutable);
            // Above the top row, the column counts as field_10124, which is treated as not
            // removable when deciding whether a removable block is exposed.
            class_2680 aboveState = y >= world.method_31600() - 1 ? class_2246.field_10124.method_9564() : world.method_8320(above);
            // Returns the highest removable block that has a non-removable block above it,
            // scanning down from the heightmap.
            if (isRemovable(world, mutable, state) && !isRemovable(world, above, aboveState)) {
                return y;
            }
        }

        return NO_SURFACE_Y;
    }

    /**
     * The weights sum to 1, so the result stays in [-1, 1]. It mixes a 7-block lattice, a 17-block
     * lattice and per-block jitter.
     */
    private static double roughNoise(int x, int z, long seed) {
        return valueNoise(x, z, seed, 7) * 0.50D
            + valueNoise(x, z, seed ^ 0x510e527fade682d1L, 17) * 0.32D
            + hashToUnit(x, z, seed ^ 0x9b05688c2b3e6c1fL) * 0.18D;
    }

    private static double valueNoise(int x, int z, long seed, int scale) {
        // floorDiv and floorMod keep cells aligned for negative coordinates. Example: x = -1 with
        // scale 7 gives cellX -1 and localX 6/7.
        int cellX = Math.floorDiv(x, scale);
        int cellZ = Math.floorDiv(z, scale);
        double localX = Math.floorMod(x, scale) / (double) scale;
        double localZ = Math.floorMod(z, scale) / (double) scale;
        // The cubic ease 3t² − 2t³ smooths the blend between corner values across each cell.
        double smoothX = localX * localX * (3.0D - 2.0D * localX);
        double smoothZ = localZ * localZ * (3.0D - 2.0D * localZ);

        double northWest = hashToUnit(cellX, cellZ, seed);
        double northEast = hashToUnit(cellX + 1, cellZ, seed);
        double southWest = hashToUnit(cellX, cellZ + 1, seed);
        double southEast = hashToUnit(cellX + 1, cellZ + 1, seed);

        double north = Scalars.lerp(smoothX, northWest, northEast);
        double south = Scalars.lerp(smoothX, southWest, southEast);
        return Scalars.lerp(smoothZ, north, south);
    }

    private static double hashToUnit(int x, int z, long seed) {
        long hash = seed;
        hash ^= x * 0x632be59bd9b4e019L;
        hash ^= z * 0x9e3779b97f4a7c15L;
        // Multiply-and-shift mixing spreads the seed and coordinate bits across the word.
        hash = (hash ^ (hash >>> 30)) * 0xbf58476d1ce4e5b9L;
        hash = (hash ^ (hash >>> 27)) * 0x94d049bb133111ebL;
        hash ^= hash >>> 31;
        // The top 53 bits give a double in [0, 1), which is then mapped to [-1, 1).
        return (hash >>> 11) * 0x1.0p-53 * 2.0D - 1.0D;
    }

    private static long createSeed(double centerX, double centerZ, double rotation, int spikeCount) {
        // Rotating each input's bits by a different amount keeps the coordinates, rotation and
        // spike count from cancelling when XORed.
        long seed = Double.doubleToLongBits(centerX);
        seed ^= Long.rotateLeft(Double.doubleToLongBits(centerZ), 21);
        seed ^= Long.rotateLeft(Double.doubleToLongBits(rotation), 42);
        seed ^= spikeCount * 0x9e3779b97f4a7c15L;
        return seed;
    }
}
