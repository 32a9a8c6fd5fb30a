/*
 * Holds the render state for one mark: its fixed placement, rotation, spike count and start
 * height, plus a tick age the owner advances. The ground-glow outline is generated once here at
 * animation time 2.5 seconds.
 */
package moth.crimson.client.render;

import java.util.List;

import moth.crimson.CrimsonMarkShapeGenerator;

import net.minecraft.class_243;

final class CrimsonMarkRenderData {
	final class_243 position;
	final double rotation;
	final int spikeCount;
	final int markStartY;
	final List<class_243> groundGlowPoints;
	int ageTicks;
	double crimsonCircleY = Double.NaN;

	CrimsonMarkRenderData(class_243 position, double rotation, int spikeCount, int markStartY) {
		this.position = position;
		this.rotation = rotation;
		this.spikeCount = spikeCount;
		this.markStartY = markStartY;
		// These arguments match the ones renderGroundGlow uses before 2.5 seconds, so the animated
		// and cached outlines line up when it switches over.
		this.groundGlowPoints = CrimsonMarkShapeGenerator.generateAnimatedCrimsonMark(
			0.0D,
			0.0D,
			20.0D,
			130.0D,
			0.9D,
			spikeCount,
			CrimsonGlowRenderer.GROUND_GLOW_POINTS_PER_SPIKE,
			rotation,
			2.5D
		);
	}
}
