/*
 * Checks the crimson mark outline from CrimsonMarkShapeGenerator at three ages, using each point's
 * angle and distance from the given center, and checks the spike-count clamp in CrimsonMarkEffect.
 */
package moth.crimson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class CrimsonMarkShapeGeneratorTest {
    private static final double ROTATION = 0.7;

    @Test
    void fullGrownOutlineIsAnEvenlySpacedStarFixedAfterGrowth() {
        // Age 2.5 is the full-growth time, so the core is 20 and every spike is fully out: a tip
        // sits at 20 + 130 = 150, and the point halfway along a spike (index 7 of 14) has profile
        // 0 and sits on the core at 20.
        List<class_243> outline = CrimsonMarkShapeGenerator.generateAnimatedCrimsonMark(5.0, -3.0, 20.0, 130.0, 0.9, 8, 14, ROTATION, 2.5);

        assertEquals(8 * 14, outline.size());
        for (int index = 0; index < outline.size(); index++) {
            class_243 point = outline.get(index);
            double angle = Math.atan2(point.field_1350 + 3.0, point.field_1352 - 5.0);
            double expected = ROTATION + Math.PI * 2.0 * index / outline.size();
            // Comparing the sine of the angle difference lets atan2's range of minus pi to pi
            // match expected angles that have passed a full turn.
            assertEquals(0.0, Math.sin(angle - expected), 1.0E-9);
            assertEquals(0.0, point.field_1351);
        }
        assertEquals(150.0, radius(outline.get(0), 5.0, -3.0), 1.0E-9);
        assertEquals(150.0, radius(outline.get(14), 5.0, -3.0), 1.0E-9);
        assertEquals(20.0, radius(outline.get(7), 5.0, -3.0), 1.0E-9);
        // An age far past 2.5 must give an equal list, because both core and spike growth are
        // clamped at 1 by then.
        assertEquals(outline, CrimsonMarkShapeGenerator.generateAnimatedCrimsonMark(5.0, -3.0, 20.0, 130.0, 0.9, 8, 14, ROTATION, 40.0));
    }

    @Test
    void outlineGrowsFromTheCentre() {
        List<class_243> young = CrimsonMarkShapeGenerator.generateAnimatedCrimsonMark(0.0, 0.0, 20.0, 130.0, 0.9, 8, 14, ROTATION, 0.0);
        List<class_243> growing = CrimsonMarkShapeGenerator.generateAnimatedCrimsonMark(0.0, 0.0, 20.0, 130.0, 0.9, 8, 14, ROTATION, 1.2);

        assertTrue(young.stream().allMatch(point -> radius(point, 0.0, 0.0) == 0.0));
        assertTrue(radius(growing.get(0), 0.0, 0.0) > 20.0 && radius(growing.get(0), 0.0, 0.0) < 150.0);
        // At 1.2 s spike 0 started at 0.35 and is about 35 percent grown (radius about 65), while
        // spike 7 starts at 0.35 + 0.75 * 7 / 8 ≈ 1.006 and is about 5 percent grown (radius about
        // 26); index 7 * 14 is spike 7's tip.
        assertTrue(radius(growing.get(0), 0.0, 0.0) > radius(growing.get(7 * 14), 0.0, 0.0), "earlier spikes grow first");
    }

    @Test
    void spikeCountStaysWithinItsBounds() {
        assertEquals(3, CrimsonMarkEffect.clampSpikeCount(0));
        assertEquals(8, CrimsonMarkEffect.clampSpikeCount(8));
        assertEquals(16, CrimsonMarkEffect.clampSpikeCount(40));
    }

    private static double radius(class_243 point, double centerX, double centerZ) {
        return Math.hypot(point.field_1352 - centerX, point.field_1350 - centerZ);
    }
}
