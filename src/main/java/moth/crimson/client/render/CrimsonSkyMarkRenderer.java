/*
 * Draws a mark as a shaded slab for any mark at most 600 ticks old. render turns the elapsed ticks
 * into seconds and asks CrimsonMarkShapeGenerator for an outline, with the time argument capped at
 * 2.5 seconds. emitSolidFan then places that outline in a plane at the mark position and emits
 * triangles through CrimsonRenderGeometry.emitTriangle. Each vertex color comes from shadePoint,
 * which varies the shade by face and by distance from the center.
 */
package moth.crimson.client.render;

import java.util.List;

import moth.butterflyapi.math.Scalars;
import moth.butterflyapi.math.Vecs;
import moth.crimson.CrimsonMarkShapeGenerator;

import net.minecraft.class_243;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

final class CrimsonSkyMarkRenderer {
	/**
	 * Second-coordinate offset passed to method_1031 for the top and bottom face centers, which
	 * puts them 0.5 apart.
	 */
	private static final double HALF_THICKNESS = 0.25;

	private CrimsonSkyMarkRenderer() {
	}

	/**
	 * Stops at the first visible mark; an empty list gives false.
	 */
	static boolean hasVisibleSkyMark(List<CrimsonMarkRenderData> marks) {
		for (CrimsonMarkRenderData mark : marks) {
			if (isVisible(mark)) {
				return true;
			}
		}
		return false;
	}

	static boolean isVisible(CrimsonMarkRenderData mark) {
		// Visibility depends only on age and is inclusive: 600 ticks is 30 seconds at the 20 ticks
		// per second that render divides by.
		return mark.ageTicks <= 600;
	}

	static void render(Matrix4f positionMatrix, class_4588 consumer, CrimsonMarkRenderData mark, float tickDelta) {
		// tickDelta adds the partial tick. For example, ageTicks 30 with tickDelta 0.5 gives 30.5
		// / 20 = 1.525 seconds.
		double ageSeconds = (mark.ageTicks + tickDelta) / 20.0;
		// right and up are the first and third axes, so the outline lies flat, and the slab's
		// thickness runs along the second axis.
		class_243 right = new class_243(1.0, 0.0, 0.0);
		class_243 up = new class_243(0.0, 0.0, 1.0);
		// The time argument is capped at 2.5 seconds, so every age past that passes the same
		// value.
		List<class_243> points = CrimsonMarkShapeGenerator.generateAnimatedCrimsonMark(0.0, 0.0, 20.0, 130.0, 0.9, mark.spikeCount, 14, mark.rotation, Math.min(ageSeconds, 2.5));
		emitSolidFan(positionMatrix, consumer, mark.position, right, up, points, 2.0, 255);
	}

	// Extrudes the outline into a slab: top and bottom fans around the center plus side walls.
	private static void emitSolidFan(
		Matrix4f positionMatrix,
		class_4588 consumer,
		class_243 center,
		class_243 right,
		class_243 up,
		List<class_243> points,
		double scale,
		int alpha
	) {
		// Fewer than three points cannot enclose an area, and an alpha of 0 or below is rejected,
		// so both cases return before any vertex is written.
		if (alpha <= 0 || points.size() < 3) {
			return;
		}
		class_243 topCenter = center.method_1031(0.0, HALF_THICKNESS, 0.0);
		class_243 bottomCenter = center.method_1031(0.0, -HALF_THICKNESS, 0.0);
		CrimsonRenderGeometry.Color topCenterColor = shadePoint(class_243.field_1353, 1.0);
		CrimsonRenderGeometry.Color bottomCenterColor = multiply(topCenterColor, 0.66);
		for (int index = 0; index < points.size(); index++) {
			class_243 firstPoint = points.get(index);
			// The modulo wraps the last point back to the first so the outline closes; n points
			// produce 4n triangles.
			class_243 secondPoint = points.get((index + 1) % points.size());
			// Top and bottom use the same outline point, shifted only by their face center, so the
			// wall corners line up.
			class_243 firstTop = toWorld(topCenter, right, up, firstPoint, scale);
			class_243 secondTop = toWorld(topCenter, right, up, secondPoint, scale);
			class_243 firstBottom = toWorld(bottomCenter, right, up, firstPoint, scale);
			class_243 secondBottom = toWorld(bottomCenter, right, up, secondPoint, scale);
			CrimsonRenderGeometry.Color firstTopColor = shadePoint(firstPoint, 1.0);
			CrimsonRenderGeometry.Color secondTopColor = shadePoint(secondPoint, 1.0);
			// Bottom faces use 0.62 and side walls 0.76 of the top face's brightness.
			CrimsonRenderGeometry.Color firstBottomColor = shadePoint(firstPoint, 0.62);
			CrimsonRenderGeometry.Color secondBottomColor = shadePoint(secondPoint, 0.62);
			CrimsonRenderGeometry.Color firstSideColor = shadePoint(firstPoint, 0.76);
			CrimsonRenderGeometry.Color secondSideColor = shadePoint(secondPoint, 0.76);
			CrimsonRenderGeometry.emitTriangle(positionMatrix, consumer, topCenter, firstTop, secondTop, topCenterColor, firstTopColor, secondTopColor, alpha);
			// The bottom fan swaps first and second relative to the top fan, so it winds the
			// opposite way over the same outline.
			CrimsonRenderGeometry.emitTriangle(positionMatrix, consumer, bottomCenter, secondBottom, firstBottom, bottomCenterColor, secondBottomColor, firstBottomColor, alpha);
			// These two triangles split the wall quad firstTop, firstBottom, secondBottom,
			// secondTop, with side colors on the top corners and bottom-face colors on the bottom
			// corners.
			CrimsonRenderGeometry.emitTriangle(positionMatrix, consumer, firstTop, firstBottom, secondBottom, firstSideColor, firstBottomColor, secondBottomColor, alpha);
			CrimsonRenderGeometry.emitTriangle(positionMatrix, consumer, firstTop, secondBottom, secondTop, firstSideColor, secondBottomColor, secondSideColor, alpha);
		}
	}

	private static class_243 toWorld(class_243 center, class_243 right, class_243 up, class_243 point, double scale) {
		// Only the first and third components of the outline point are used; the second is
		// ignored. For example, point (10, 5, -3) at scale 2 becomes center + right·20 + up·(-6).
		return center.method_1019(right.method_1021(point.field_1352 * scale)).method_1019(up.method_1021(point.field_1350 * scale));
	}

	private static CrimsonRenderGeometry.Color shadePoint(class_243 point, double faceBrightness) {
		// The radius is normalized against 150 and clamped to 0..1. With the glossy band at 0 and
		// face 1.0, the center gets brightness 0.92 + 0.32 = 1.24, which gives red 154, green 10
		// and blue 14. Radius 150 gets 0.92 - 0.32 = 0.60, which gives 74, 5 and 7.
		double radius = Math.sqrt(Vecs.lengthSquared(point));
		double radial = Scalars.clamp01(radius / 150.0);
		double inverseRadius = 1.0 - radial;
		double glossyBand = CrimsonMarkShapeGenerator.smoothstep(0.22, 0.62, radial) * (1.0 - CrimsonMarkShapeGenerator.smoothstep(0.86, 1.0, radial));
		double rimShadow = radial * radial * 0.32;
		double denseCore = inverseRadius * inverseRadius * 0.32;
		double brightness = (0.92 + denseCore + glossyBand * 0.42 - rimShadow) * faceBrightness;
		double redLift = glossyBand * 54.0 * faceBrightness;
		double warmLift = glossyBand * 12.0 * faceBrightness;
		int red = CrimsonRenderGeometry.clampColor((124.0 * brightness) + redLift);
		int green = CrimsonRenderGeometry.clampColor((8.0 * brightness) + warmLift);
		int blue = CrimsonRenderGeometry.clampColor((11.0 * brightness) + warmLift);
		return new CrimsonRenderGeometry.Color(red, green, blue);
	}

	/**
	 * Scales each channel and clamps it again; for example, 154 × 0.66 = 101.64 rounds to 102.
	 */
	private static CrimsonRenderGeometry.Color multiply(CrimsonRenderGeometry.Color color, double multiplier) {
		return new CrimsonRenderGeometry.Color(
			CrimsonRenderGeometry.clampColor(color.red() * multiplier),
			CrimsonRenderGeometry.clampColor(color.green() * multiplier),
			CrimsonRenderGeometry.clampColor(color.blue() * multiplier)
		);
	}
}
