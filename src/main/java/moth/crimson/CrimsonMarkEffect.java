package moth.crimson;

import moth.butterflyapi.math.Scalars;

/**
 * Timing and shape limits shared by the server's crimson mark and its client effects.
 */
public final class CrimsonMarkEffect {
    private static final int MIN_SPIKE_COUNT = 3;
    private static final int MAX_SPIKE_COUNT = 16;

    // Same timing as CrimsonCircleRenderer: the circle appears after its delay, then the beam descends onto it
    private static final double CIRCLE_DELAY_SECONDS = 30.0;
    private static final double CIRCLE_BEAM_DESCENT_SECONDS = 2.35;
    private static final double TICKS_PER_SECOND = 20.0;

    /** Mark age in ticks at which the circle's beam strikes the ground. */
    public static final int CIRCLE_BEAM_IMPACT_TICKS =
            (int) Math.round((CIRCLE_DELAY_SECONDS + CIRCLE_BEAM_DESCENT_SECONDS) * TICKS_PER_SECOND);

    private CrimsonMarkEffect() {
    }

    public static int clampSpikeCount(int spikeCount) {
        return Scalars.clamp(spikeCount, MIN_SPIKE_COUNT, MAX_SPIKE_COUNT);
    }
}
