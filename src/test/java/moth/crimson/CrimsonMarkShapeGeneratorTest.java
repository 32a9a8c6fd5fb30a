package moth.crimson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class CrimsonMarkShapeGeneratorTest {
    private static List<class_243> mark(double ageSeconds) {
        return CrimsonMarkShapeGenerator.generateAnimatedCrimsonMark(10.0, 5.0, 10.0, 15.0, 0.5, 8, 12, 0.0, ageSeconds);
    }

    @Test
    void outlineGrowsToItsSpikeTipsThenStaysFixedAndSpikeCountIsBounded() {
        List<class_243> grown = mark(2.5);
        assertEquals(8 * 12, grown.size());
        // The first point is a spike tip at the rotation, core plus spike from the centre
        assertEquals(new class_243(35.0, 0.0, 5.0), grown.get(0));
        assertEquals(grown, mark(60.0));
        assertTrue(mark(1.0).get(0).method_1025(new class_243(10.0, 0.0, 5.0)) < 25.0 * 25.0); // still growing

        assertEquals(3, CrimsonMarkEffect.clampSpikeCount(0));
        assertEquals(16, CrimsonMarkEffect.clampSpikeCount(40));
    }
}
