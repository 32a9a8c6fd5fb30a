package moth.crimson;

import java.util.ArrayList;
import java.util.List;

import moth.butterflyapi.math.Scalars;

import net.minecraft.class_243;

/**
 * Builds the star-shaped outline of the crimson mark that the carving and the client renderers share.
 *
 * <p>The outline lies in the XZ plane (y = 0) around the given center. Its points are evenly spaced in
 * angle, starting at the given rotation, with {@code pointsPerSpike} points per spike; the first point of
 * every spike is its tip. The list is a closed loop: the last point connects back to the first, which is
 * not repeated. The shape grows out from the center and is fixed once fully grown.</p>
 */
public final class CrimsonMarkShapeGenerator {
    private static final double FULL_GROWTH_SECONDS = 2.5;
    private static final double CORE_GROWTH_SECONDS = 1.0;
    private static final double SPIKE_GROWTH_START_SECONDS = 0.35;
    private static final double SPIKE_GROWTH_STAGGER_SECONDS = 0.75;
    private static final double MIN_SPIKE_EXPONENT = 1.0;
    private static final double MAX_SPIKE_EXPONENT = 4.0;

    private CrimsonMarkShapeGenerator() {
    }

    /**
     * Clamped Hermite interpolation: 0 at or below {@code edge0}, 1 at or above {@code edge1}.
     */
    public static double smoothstep(double edge0, double edge1, double x) {
        if (edge0 == edge1) {
            return x < edge0 ? 0.0 : 1.0;
        }

        double t = Scalars.clamp01((x - edge0) / (edge1 - edge0));
        return t * t * (3.0 - 2.0 * t);
    }

    /**
     * Generates the mark outline at the given age.
     *
     * @param centerX center of the mark on the X axis
     * @param centerZ center of the mark on the Z axis
     * @param coreRadius radius of the core between the spikes
     * @param spikeLength length of a spike beyond the core, so the tips reach {@code coreRadius + spikeLength}
     * @param sharpness 0 gives straight spike flanks, 1 gives thin, deeply curved spikes
     * @param spikeCount number of spikes
     * @param pointsPerSpike outline points per spike
     * @param rotation angle of the first spike tip, in radians
     * @param ageSeconds age of the mark; fully grown from 2.5 seconds on
     */
    public static List<class_243> generateAnimatedCrimsonMark(
        double centerX,
        double centerZ,
        double coreRadius,
        double spikeLength,
        double sharpness,
        int spikeCount,
        int pointsPerSpike,
        double rotation,
        double ageSeconds
    ) {
        List<class_243> points = new ArrayList<>();
        if (spikeCount <= 0 || pointsPerSpike <= 0) {
            return points;
        }

        int pointCount = spikeCount * pointsPerSpike;
        double exponent = MIN_SPIKE_EXPONENT + (MAX_SPIKE_EXPONENT - MIN_SPIKE_EXPONENT) * Scalars.clamp01(sharpness);
        double core = coreRadius * smoothstep(0.0, CORE_GROWTH_SECONDS, ageSeconds);

        for (int index = 0; index < pointCount; index++) {
            int spike = index / pointsPerSpike;
            double phase = (index % pointsPerSpike) / (double) pointsPerSpike;
            double distanceFromTip = 2.0 * Math.min(phase, 1.0 - phase);
            double profile = Math.pow(1.0 - distanceFromTip, exponent);

            // Spikes start growing one after another and are all fully grown at the same time
            double growthStart = SPIKE_GROWTH_START_SECONDS + SPIKE_GROWTH_STAGGER_SECONDS * spike / spikeCount;
            double spikeGrowth = smoothstep(growthStart, FULL_GROWTH_SECONDS, ageSeconds);

            double radius = core + spikeLength * spikeGrowth * profile;
            double angle = rotation + Math.PI * 2.0 * index / pointCount;
            points.add(new class_243(
                centerX + Math.cos(angle) * radius,
                0.0,
                centerZ + Math.sin(angle) * radius
            ));
        }

        return points;
    }
}
