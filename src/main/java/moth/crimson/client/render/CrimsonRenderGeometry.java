/*
 * Static helpers that write triangles and quads into a vertex consumer or buffer. Each vertex is
 * one call chain: method_22918 with the given Matrix4f and the position, then method_1336 with
 * color and alpha, then for textured triangles method_22913 with the U/V pair, and finally
 * method_1344. Double coordinates are narrowed to float by relativeX, relativeY and relativeZ
 * without any offset. The public glow-quad helpers call a one-sided emitter twice, the second time
 * with the corners and their alphas in reverse order. emitTubeSegment builds on these by looping
 * around a Basis3 built from the segment axis and emitting one two-sided quad per side.
 */
package moth.crimson.client.render;

import moth.butterflyapi.math.Basis3;
import moth.butterflyapi.math.Scalars;
import moth.butterflyapi.math.Vecs;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

final class CrimsonRenderGeometry {
	/**
	 * Default glow color, used by the glow emitters that take no Color and by the emitTubeSegment
	 * overload without one; the components are 0–255 ints, the same range clampColor returns.
	 */
	private static final int GLOW_RED = 255;
	private static final int GLOW_GREEN = 36;
	private static final int GLOW_BLUE = 42;

	/**
	 * Only static helpers live here, so no instance is ever created.
	 */
	private CrimsonRenderGeometry() {
	}

	/**
	 * The value is clamped to 0..255 before rounding, so products outside that range become 0 or
	 * 255. For example 300.4 gives 255, -3 gives 0, and 127.5 rounds to 128.
	 */
	static int clampColor(double value) {
		return (int) Math.round(Scalars.clamp(value, 0.0, 255.0));
	}

	/**
	 * Writes three vertices into a class_287 buffer in argument order, all with the same color and
	 * alpha; each double U/V pair is cast to float for its vertex. Swapping any two points
	 * reverses the winding.
	 */
	static void emitTexturedTriangle(
		Matrix4f positionMatrix,
		class_287 buffer,
		class_243 first,
		class_243 second,
		class_243 third,
		double firstU,
		double firstV,
		double secondU,
		double secondV,
		double thirdU,
		double thirdV,
		int red,
		int green,
		int blue,
		int alpha
	) {
		buffer.method_22918(positionMatrix, relativeX(first.field_1352), relativeY(first.field_1351), relativeZ(first.field_1350)).method_1336(red, green, blue, alpha).method_22913((float) firstU, (float) firstV).method_1344();
		buffer.method_22918(positionMatrix, relativeX(second.field_1352), relativeY(second.field_1351), relativeZ(second.field_1350)).method_1336(red, green, blue, alpha).method_22913((float) secondU, (float) secondV).method_1344();
		buffer.method_22918(positionMatrix, relativeX(third.field_1352), relativeY(third.field_1351), relativeZ(third.field_1350)).method_1336(red, green, blue, alpha).method_22913((float) thirdU, (float) thirdV).method_1344();
	}

	/**
	 * Like emitTexturedTriangle but with no U/V and a separate Color per vertex, all sharing one
	 * alpha, so each corner can carry its own shade; CrimsonSkyMarkRenderer uses this for its
	 * shaded slab.
	 */
	static void emitTriangle(
		Matrix4f positionMatrix,
		class_4588 consumer,
		class_243 first,
		class_243 second,
		class_243 third,
		Color firstColor,
		Color secondColor,
		Color thirdColor,
		int alpha
	) {
		consumer.method_22918(positionMatrix, relativeX(first.field_1352), relativeY(first.field_1351), relativeZ(first.field_1350)).method_1336(firstColor.red, firstColor.green, firstColor.blue, alpha).method_1344();
		consumer.method_22918(positionMatrix, relativeX(second.field_1352), relativeY(second.field_1351), relativeZ(second.field_1350)).method_1336(secondColor.red, secondColor.green, secondColor.blue, alpha).method_1344();
		consumer.method_22918(positionMatrix, relativeX(third.field_1352), relativeY(third.field_1351), relativeZ(third.field_1350)).method_1336(thirdColor.red, thirdColor.green, thirdColor.blue, alpha).method_1344();
	}

	/**
	 * Corners are (nearX, bottomY, nearZ), (farX, farY, farZ), (farX, topY, farZ) and (nearX,
	 * topY, nearZ). Only the first corner carries alpha: alpha 200 gives corner alphas 200, 0, 0,
	 * 0. The second corner uses farY rather than bottomY.
	 */
	static void emitDirectionalGlowPlane(Matrix4f positionMatrix, class_4588 consumer, double nearX, double bottomY, double nearZ, double farX, double farY, double farZ, double topY, int alpha) {
		emitGlowQuadWithVertexAlpha(positionMatrix, consumer, nearX, bottomY, nearZ, farX, farY, farZ, farX, topY, farZ, nearX, topY, nearZ, alpha, 0, 0, 0);
	}

	// Emits both windings so the quad is visible from either side.
	static void emitGlowQuadWithVertexAlpha(Matrix4f positionMatrix, class_4588 consumer, double firstX, double firstY, double firstZ, double secondX, double secondY, double secondZ, double thirdX, double thirdY, double thirdZ, double fourthX, double fourthY, double fourthZ, int firstAlpha, int secondAlpha, int thirdAlpha, int fourthAlpha) {
		// Front face winds 1-2-3-4, with each alpha kept on its own corner.
		emitGlowQuadOneSidedWithVertexAlpha(positionMatrix, consumer, firstX, firstY, firstZ, secondX, secondY, secondZ, thirdX, thirdY, thirdZ, fourthX, fourthY, fourthZ, firstAlpha, secondAlpha, thirdAlpha, fourthAlpha);
		// Back face winds 4-3-2-1, and the alphas are reversed in step so each position keeps the
		// same alpha on both faces.
		emitGlowQuadOneSidedWithVertexAlpha(positionMatrix, consumer, fourthX, fourthY, fourthZ, thirdX, thirdY, thirdZ, secondX, secondY, secondZ, firstX, firstY, firstZ, fourthAlpha, thirdAlpha, secondAlpha, firstAlpha);
	}

	/**
	 * Two-sided quad in the default glow color: corners 1 and 2 take startAlpha and corners 3 and
	 * 4 take endAlpha.
	 */
	static void emitGlowQuad(Matrix4f positionMatrix, class_4588 consumer, double firstX, double firstY, double firstZ, double secondX, double secondY, double secondZ, double thirdX, double thirdY, double thirdZ, double fourthX, double fourthY, double fourthZ, int startAlpha, int endAlpha) {
		emitGlowQuadOneSided(positionMatrix, consumer, firstX, firstY, firstZ, secondX, secondY, secondZ, thirdX, thirdY, thirdZ, fourthX, fourthY, fourthZ, startAlpha, endAlpha);
		// Reversing the corners puts the end corners first, so endAlpha and startAlpha swap places
		// here to keep each corner's alpha the same on the back face.
		emitGlowQuadOneSided(positionMatrix, consumer, fourthX, fourthY, fourthZ, thirdX, thirdY, thirdZ, secondX, secondY, secondZ, firstX, firstY, firstZ, endAlpha, startAlpha);
	}

	/**
	 * Overload that fills in the default glow color, building a new Color on every call.
	 */
	static void emitTubeSegment(Matrix4f positionMatrix, class_4588 consumer, class_243 start, class_243 end, float startRadius, float endRadius, int startAlpha, int endAlpha, int sides) {
		emitTubeSegment(positionMatrix, consumer, start, end, startRadius, endRadius, startAlpha, endAlpha, sides, new Color(GLOW_RED, GLOW_GREEN, GLOW_BLUE));
	}

	/**
	 * Emits a ring of `sides` flat quads between start and end, using startRadius on the start
	 * ring and endRadius on the end ring. When sides is 0 or negative the loop never runs and
	 * nothing is emitted.
	 */
	static void emitTubeSegment(Matrix4f positionMatrix, class_4588 consumer, class_243 start, class_243 end, float startRadius, float endRadius, int startAlpha, int endAlpha, int sides, Color color) {
		class_243 axis = end.method_1020(start);
		// A near-degenerate segment, whose squared axis length is below 1.0E-6 (length below
		// 0.001), emits nothing.
		if (Vecs.lengthSquared(axis) < 1.0E-6) {
			return;
		}
		Basis3 basis = Basis3.fromForward(axis);
		for (int side = 0; side < sides; side++) {
			// Both angles are computed from the integer index, not accumulated. As a result, side
			// k's end angle equals side k+1's start angle exactly, and the last end angle is a
			// full turn. For example, sides 4 steps through 0, π/2, π, 3π/2 and 2π.
			double startAngle = (6.283185307179586 * side) / sides;
			double endAngle = (6.283185307179586 * (side + 1)) / sides;
			// A and B are this side's two angular edges; the start and end rings are offset
			// separately by their own radius.
			class_243 startOffsetA = basis.radial(startAngle, startRadius);
			class_243 startOffsetB = basis.radial(endAngle, startRadius);
			class_243 endOffsetA = basis.radial(startAngle, endRadius);
			class_243 endOffsetB = basis.radial(endAngle, endRadius);
			// The order start-A, start-B, end-B, end-A goes around the quad rather than crossing
			// it. The start ring gets startAlpha and the end ring gets endAlpha through the
			// Color-taking private emitGlowQuad.
			emitGlowQuad(positionMatrix, consumer, start.field_1352 + startOffsetA.field_1352, start.field_1351 + startOffsetA.field_1351, start.field_1350 + startOffsetA.field_1350, start.field_1352 + startOffsetB.field_1352, start.field_1351 + startOffsetB.field_1351, start.field_1350 + startOffsetB.field_1350, end.field_1352 + endOffsetB.field_1352, end.field_1351 + endOffsetB.field_1351, end.field_1350 + endOffsetB.field_1350, end.field_1352 + endOffsetA.field_1352, end.field_1351 + endOffsetA.field_1351, end.field_1350 + endOffsetA.field_1350, startAlpha, endAlpha, color);
		}
	}

	/**
	 * Same two-sided pattern as the public emitGlowQuad but with a caller-supplied color; overload
	 * resolution picks this one only when a Color is passed.
	 */
	private static void emitGlowQuad(Matrix4f positionMatrix, class_4588 consumer, double firstX, double firstY, double firstZ, double secondX, double secondY, double secondZ, double thirdX, double thirdY, double thirdZ, double fourthX, double fourthY, double fourthZ, int startAlpha, int endAlpha, Color color) {
		emitGlowQuadOneSided(positionMatrix, consumer, firstX, firstY, firstZ, secondX, secondY, secondZ, thirdX, thirdY, thirdZ, fourthX, fourthY, fourthZ, startAlpha, endAlpha, color);
		emitGlowQuadOneSided(positionMatrix, consumer, fourthX, fourthY, fourthZ, thirdX, thirdY, thirdZ, secondX, secondY, secondZ, firstX, firstY, firstZ, endAlpha, startAlpha, color);
	}

	/**
	 * One face, with a separate alpha per corner, in the default glow color. Vertex order is taken
	 * exactly as given, so the caller decides the winding.
	 */
	private static void emitGlowQuadOneSidedWithVertexAlpha(Matrix4f positionMatrix, class_4588 consumer, double firstX, double firstY, double firstZ, double secondX, double secondY, double secondZ, double thirdX, double thirdY, double thirdZ, double fourthX, double fourthY, double fourthZ, int firstAlpha, int secondAlpha, int thirdAlpha, int fourthAlpha) {
		consumer.method_22918(positionMatrix, relativeX(firstX), relativeY(firstY), relativeZ(firstZ)).method_1336(GLOW_RED, GLOW_GREEN, GLOW_BLUE, firstAlpha).method_1344();
		consumer.method_22918(positionMatrix, relativeX(secondX), relativeY(secondY), relativeZ(secondZ)).method_1336(GLOW_RED, GLOW_GREEN, GLOW_BLUE, secondAlpha).method_1344();
		consumer.method_22918(positionMatrix, relativeX(thirdX), relativeY(thirdY), relativeZ(thirdZ)).method_1336(GLOW_RED, GLOW_GREEN, GLOW_BLUE, thirdAlpha).method_1344();
		consumer.method_22918(positionMatrix, relativeX(fourthX), relativeY(fourthY), relativeZ(fourthZ)).method_1336(GLOW_RED, GLOW_GREEN, GLOW_BLUE, fourthAlpha).method_1344();
	}

	/**
	 * One face in the default glow color: the first two corners take startAlpha and the last two
	 * take endAlpha.
	 */
	private static void emitGlowQuadOneSided(Matrix4f positionMatrix, class_4588 consumer, double firstX, double firstY, double firstZ, double secondX, double secondY, double secondZ, double thirdX, double thirdY, double thirdZ, double fourthX, double fourthY, double fourthZ, int startAlpha, int endAlpha) {
		consumer.method_22918(positionMatrix, relativeX(firstX), relativeY(firstY), relativeZ(firstZ)).method_1336(GLOW_RED, GLOW_GREEN, GLOW_BLUE, startAlpha).method_1344();
		consumer.method_22918(positionMatrix, relativeX(secondX), relativeY(secondY), relativeZ(secondZ)).method_1336(GLOW_RED, GLOW_GREEN, GLOW_BLUE, startAlpha).method_1344();
		consumer.method_22918(positionMatrix, relativeX(thirdX), relativeY(thirdY), relativeZ(thirdZ)).method_1336(GLOW_RED, GLOW_GREEN, GLOW_BLUE, endAlpha).method_1344();
		consumer.method_22918(positionMatrix, relativeX(fourthX), relativeY(fourthY), relativeZ(fourthZ)).method_1336(GLOW_RED, GLOW_GREEN, GLOW_BLUE, endAlpha).method_1344();
	}

	/**
	 * Same split of startAlpha and endAlpha, but the color comes from the Color record instead of
	 * the GLOW constants.
	 */
	private static void emitGlowQuadOneSided(Matrix4f positionMatrix, class_4588 consumer, double firstX, double firstY, double firstZ, double secondX, double secondY, double secondZ, double thirdX, double thirdY, double thirdZ, double fourthX, double fourthY, double fourthZ, int startAlpha, int endAlpha, Color color) {
		consumer.method_22918(positionMatrix, relativeX(firstX), relativeY(firstY), relativeZ(firstZ)).method_1336(color.red, color.green, color.blue, startAlpha).method_1344();
		consumer.method_22918(positionMatrix, relativeX(secondX), relativeY(secondY), relativeZ(secondZ)).method_1336(color.red, color.green, color.blue, startAlpha).method_1344();
		consumer.method_22918(positionMatrix, relativeX(thirdX), relativeY(thirdY), relativeZ(thirdZ)).method_1336(color.red, color.green, color.blue, endAlpha).method_1344();
		consumer.method_22918(positionMatrix, relativeX(fourthX), relativeY(fourthY), relativeZ(fourthZ)).method_1336(color.red, color.green, color.blue, endAlpha).method_1344();
	}

	/**
	 * This only narrows to float; no origin is subtracted, so any offset has to come from
	 * positionMatrix or from the coordinates passed in.
	 */
	private static float relativeX(double worldX) {
		return (float) worldX;
	}

	private static float relativeY(double worldY) {
		return (float) worldY;
	}

	private static float relativeZ(double worldZ) {
		return (float) worldZ;
	}

	/**
	 * Plain RGB triple with no range check. Values reach method_1336 as given, and the callers
	 * shown build them from clampColor results or the GLOW constants.
	 */
	record Color(int red, int green, int blue) {
	}
}
