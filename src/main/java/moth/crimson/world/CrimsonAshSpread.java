/*
 * Builds and animates a patch of ash blocks spreading out from a mark's center. start turns the
 * center and rotation into a seed and, from that seed, picks ground columns inside a noisy disc of
 * radius up to 10. Each column gets its own reveal radius, and the list is sorted by that radius.
 * Active.tick is then called with the mark's age. It grows a front radius from 0 to 10 and
 * converts each column the front has passed into an ash stage, which darkens the further the front
 * has moved beyond it. tick returns true once the age reaches 1220.
 */
package moth.crimson.world;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moth.butterflyapi.math.Scalars;
import moth.butterflyapi.math.Vecs;
import moth.crimson.CrimsonMarkEffect;
import moth.crimson.CrimsonMarkShapeGenerator;
import moth.crimson.block.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

final class CrimsonAshSpread {
    private static final double MAX_RADIUS = 10.0;
    /**
     * Distance behind the front, in blocks, at which a column moves from forsaken to crimson ash,
     * and at 8 from crimson to calamitous.
     */
    private static final double CRIMSON_START_DEPTH = 3.0;
    private static final double CALAMITOUS_START_DEPTH = 8.0;
    private static final int SPREAD_START_TICKS = CrimsonMarkEffect.CIRCLE_BEAM_IMPACT_TICKS;
    private static final int SPREAD_END_TICKS = 1220;
    private static final int SPREAD_DURATION_TICKS = SPREAD_END_TICKS - SPREAD_START_TICKS;

    private CrimsonAshSpread() {
    }

    /**
     * The same center and rotation always give the same seed, so the same patch shape and reveal
     * order.
     */
    static Active start(class_3218 world, double centerX, double centerZ, double rotation) {
        long seed = createSeed(centerX, centerZ, rotation);
        List<Target> targets = buildTargets(world, centerX, centerZ, seed);
        return new Active(world, targets);
    }

    private static List<Target> buildTargets(class_3218 world, double centerX, double centerZ, long seed) {
        // Bounding square of the disc, e.g. center 0.5 gives -10 to 11; corners outside the radius
        // are dropped below.
        int minX = (int) Math.floor(centerX - MAX_RADIUS);
        int maxX = (int) Math.ceil(centerX + MAX_RADIUS);
        int minZ = (int) Math.floor(centerZ - MAX_RADIUS);
        int maxZ = (int) Math.ceil(centerZ + MAX_RADIUS);
        List<Target> targets = new ArrayList<>();
        // One cache shared by every column lookup in this build.
        Map<Long, Boolean> loadedChunkCache = new HashMap<>();

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                // Distance is measured from the block's center, not its corner.
                double centerDeltaX = x + 0.5 - centerX;
                double centerDeltaZ = z + 0.5 - centerZ;
                double distance = Math.sqrt(Vecs.lengthSquared(new class_243(centerDeltaX, 0.0, centerDeltaZ)));
                if (distance > MAX_RADIUS) {
                    continue;
                }

                // Noisy outer edge so the ash patch is not a perfect circle
                double boundaryNoise = roughNoise(x, z, seed) * 2.85
                        + valueNoise(x - 19, z + 31, seed ^ 0x6a09e667f3bcc909L, 3) * 1.65
                        + hashToUnit(x - 31, z + 47, seed ^ 0xbb67ae8584caa73bL) * 1.45;
                // Boundary radius stays in [3.6, 10]; e.g. noise +2.0 gives 10.8, clamped to 10,
                // and noise 0 gives 8.8.
                double boundaryRadius = Scalars.clamp(8.8 + boundaryNoise, MAX_RADIUS * 0.36, MAX_RADIUS);
                if (distance > boundaryRadius) {
                    continue;
                }

                // Integer.MIN_VALUE means the planner found no column to use here, so it is
                // skipped.
                int y = CrimsonMarkBlockPlanner.findTopCarveY(world, x, z, loadedChunkCache);
                if (y == Integer.MIN_VALUE) {
                    continue;
                }

                // Jitter the radius at which the spreading front reaches this column
                double frontNoise = roughNoise(x + 113, z - 89, seed ^ 0x3c6ef372fe94f82bL) * 2.8
                        + valueNoise(x + 47, z - 61, seed ^ 0x510e527fade682d1L, 4) * 1.8
                        + hashToUnit(x + 19, z + 23, seed ^ 0x9b05688c2b3e6c1fL) * 1.35;
                // The column is revealed when the front reaches this radius; e.g. distance 4 with
                // front noise -1.2 gives 2.8, so it appears earlier than its true distance would
                // give.
                double revealRadius = Scalars.clamp(distance + frontNoise, 0.0, MAX_RADIUS);
                targets.add(new Target(new class_2338(x, y, z), revealRadius));
            }
        }

        // Ascending order lets Active reveal targets by moving a single index forward.
        targets.sort(Comparator.comparingDouble(Target::revealRadius));
        return targets;
    }

    /**
     * Blends two value-noise scales with per-block hash noise; the weights sum to 1.
     */
    private static double roughNoise(int x, int z, long seed) {
        return valueNoise(x, z, seed, 5) * 0.44
                + valueNoise(x, z, seed ^ 0x510e527fade682d1L, 13) * 0.34
                + hashToUnit(x, z, seed ^ 0x9b05688c2b3e6c1fL) * 0.22;
    }

    /**
     * Hashes the four corners of a lattice cell of size scale and interpolates between them with
     * smoothstep weights; e.g. scale 5, x 7 gives cell 1, local 0.4, weight 0.352. floorDiv and
     * floorMod keep negative coordinates on the same lattice, so x -1 gives cell -1, local 0.8.
     */
    private static double valueNoise(int x, int z, long seed, int scale) {
        int cellX = Math.floorDiv(x, scale);
        int cellZ = Math.floorDiv(z, scale);
        double localX = Math.floorMod(x, scale) / (double) scale;
        double localZ = Math.floorMod(z, scale) / (double) scale;
        double smoothX = localX * localX * (3.0 - 2.0 * localX);
        double smoothZ = localZ * localZ * (3.0 - 2.0 * localZ);

        double northWest = hashToUnit(cellX, cellZ, seed);
        double northEast = hashToUnit(cellX + 1, cellZ, seed);
        double southWest = hashToUnit(cellX, cellZ + 1, seed);
        double southEast = hashToUnit(cellX + 1, cellZ + 1, seed);

        double north = Scalars.lerp(smoothX, northWest, northEast);
        double south = Scalars.lerp(smoothX, southWest, southEast);
        return Scalars.lerp(smoothZ, north, south);
    }

    // Mixes the coordinates into the seed and maps the top 53 bits to [-1, 1)
    private static double hashToUnit(int x, int z, long seed) {
        long hash = seed;
        hash ^= x * 7146057691288625177L;
        hash ^= z * -7046029254386353131L;
        hash = (hash ^ (hash >>> 30)) * -4658895280553007687L;
        hash = (hash ^ (hash >>> 27)) * -7723592293110705685L;
        hash ^= hash >>> 31;
        return ((hash >>> 11) * (1.0 / (1L << 53))) * 2.0 - 1.0;
    }

    /**
     * Rotates each double's bit pattern to a different offset so the three inputs don't cancel;
     * swapping centerX and centerZ gives a different seed.
     */
    private static long createSeed(double centerX, double centerZ, double rotation) {
        long seed = Double.doubleToLongBits(centerX);
        seed ^= Long.rotateLeft(Double.doubleToLongBits(centerZ), 21);
        seed ^= Long.rotateLeft(Double.doubleToLongBits(rotation), 42);
        return seed ^ 0xd1b54a32d192ed03L;
    }

    /**
     * revealedTargets counts the leading entries of the sorted list the front has reached; it only
     * grows.
     */
    final static class Active {
        private final class_3218 world;
        private final List<Target> targets;
        private int revealedTargets;

        private Active(class_3218 world, List<Target> targets) {
            this.world = world;
            this.targets = targets;
        }

        /**
         * Progress is 0 before the spread starts and 1 from tick 1220 on; e.g. an age halfway
         * through the window gives progress 0.5 before easing.
         */
        boolean tick(int markAgeTicks) {
            double progress = Scalars.clamp01((markAgeTicks - SPREAD_START_TICKS) / (double) SPREAD_DURATION_TICKS);
            double frontRadius = Scalars.lerp(CrimsonMarkShapeGenerator.smoothstep(0.0, 1.0, progress), 0.0, MAX_RADIUS);

            while (revealedTargets < targets.size() && targets.get(revealedTargets).revealRadius <= frontRadius) {
                revealedTargets++;
            }

            // Every revealed target is rechecked each tick, because its stage deepens as the front
            // moves beyond it.
            for (int index = 0; index < revealedTargets; index++) {
                updateTarget(targets.get(index), frontRadius);
            }

            return markAgeTicks >= SPREAD_END_TICKS;
        }

        private void updateTarget(Target target, double frontRadius) {
            // E.g. front 6 and reveal radius 2 put the column 4 behind the front, which is
            // CRIMSON.
            AshStage stage = stageFor(frontRadius - target.revealRadius);
            // Skipping an unchanged stage avoids rewriting the block every tick.
            if (target.stage == stage) {
                return;
            }

            class_2680 currentState = world.method_8320(target.pos);
            // A block that can't be removed is left alone and its stage isn't recorded, so it is
            // tried again next tick.
            if (!CrimsonMarkBlockPlanner.isRemovable(world, target.pos, currentState)) {
                return;
            }

            // Flag 3 notifies neighbors and sends the change to clients.
            world.method_8652(target.pos, stage.state, 3);
            target.stage = stage;
        }

        private static AshStage stageFor(double distanceBehindFront) {
            if (distanceBehindFront < CRIMSON_START_DEPTH) {
                return AshStage.FORSAKEN;
            }
            if (distanceBehindFront < CALAMITOUS_START_DEPTH) {
                return AshStage.CRIMSON;
            }
            return AshStage.CALAMITOUS;
        }
    }

    /**
     * stage starts null, so the first update of a revealed target always tries to place a block.
     */
    private static final class Target {
        private final class_2338 pos;
        private final double revealRadius;
        private AshStage stage;

        private Target(class_2338 pos, double revealRadius) {
            this.pos = pos;
            this.revealRadius = revealRadius;
        }

        private double revealRadius() {
            return revealRadius;
        }
    }

    /**
     * Declared from lightest to deepest, in the order a column passes through them.
     */
    private enum AshStage {
        FORSAKEN(ModBlocks.FORSAKEN_ASH_BLOCK.method_9564()),
        CRIMSON(ModBlocks.CRIMSON_ASH_BLOCK.method_9564()),
        CALAMITOUS(ModBlocks.CALAMITOUS_ASH_BLOCK.method_9564());

        private final class_2680 state;

        AshStage(class_2680 state) {
            this.state = state;
        }
    }
}
