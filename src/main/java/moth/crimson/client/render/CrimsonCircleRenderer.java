/*
 * Draws the ritual circle effect for each mark in four parts: the flat textured circle, a tinted
 * bloom beneath it, vertical glow rings with outward rays, and a spotlight beam falling from the
 * sky. Every part runs on one clock, the circle age, which is the mark age in seconds minus a
 * 30-second delay. Each entry point first computes its alpha and returns early when that is zero.
 * It then resolves the ground height through getCrimsonCircleY, which caches the height on the
 * mark and returns NaN until it can be read, so nothing is drawn before then. The circle and bloom
 * write into a class_287 buffer, and the glow and beam into a class_4588 consumer.
 */
package moth.crimson.client.render;

import java.util.List;

import moth.butterflyapi.math.Scalars;
import moth.crimson.CrimsonMarkShapeGenerator;
import moth.crimson.CrimsonMod;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

/**
 * Shared 3D rendering for the Crimson ritual circle.
 *
 * <p>This class owns the red ground texture, its bloom, the outer glow and the spotlight beam.</p>
 */
final class CrimsonCircleRenderer {

	static final class_2960 TEXTURE = CrimsonMod.id("textures/effect/crimson_circle.png");

	/*Map UVs for the circle texture.*/
	private static final double CRIMSON_CIRCLE_TEXTURE_SIZE = 135.0D;

	/**
	 * UVs are pixel positions divided by 135. The circle images are 65 pixels wide, so U runs from
	 * 0 to about 0.481.
	 */
	private static final double CRIMSON_CIRCLE_U0 = 0.0D / CRIMSON_CIRCLE_TEXTURE_SIZE;
	private static final double CRIMSON_CIRCLE_U1 = 65.0D / CRIMSON_CIRCLE_TEXTURE_SIZE;

	/**
	 * The top image covers pixel rows 0 to 65. It is drawn as the main circle and as every bloom
	 * layer.
	 */
	private static final double CRIMSON_CIRCLE_TOP_V0 = 0.0D / CRIMSON_CIRCLE_TEXTURE_SIZE;
	private static final double CRIMSON_CIRCLE_TOP_V1 = 65.0D / CRIMSON_CIRCLE_TEXTURE_SIZE;

	/**
	 * The bottom image covers rows 70 to 135, leaving a 5-pixel gap after the top image. Only the
	 * lower layer of renderCircle uses it.
	 */
	private static final double CRIMSON_CIRCLE_BOTTOM_V0 = 70.0D / CRIMSON_CIRCLE_TEXTURE_SIZE;
	private static final double CRIMSON_CIRCLE_BOTTOM_V1 = 135.0D / CRIMSON_CIRCLE_TEXTURE_SIZE;

	/*Ground circle sizing, timing, glow and beam settings.*/
	private static final double CRIMSON_CIRCLE_START_WIDTH = 0.65D;
	/**
	 * The circle grows from START_WIDTH to this width over the first 2.5 seconds of circle age.
	 * The glow radii below are derived from it.
	 */
	private static final double CRIMSON_CIRCLE_FULL_WIDTH = 25.0D;
	/**
	 * Subtracted in getCrimsonCircleAgeSeconds, so every effect stays hidden until the mark is 600
	 * ticks old.
	 */
	private static final double CRIMSON_CIRCLE_DELAY_SECONDS = 30.0D;
	private static final double CRIMSON_CIRCLE_LIFETIME_SECONDS = 30.0D;
	private static final double CRIMSON_CIRCLE_FADE_SECONDS = 2.0D;
	/**
	 * Equals (30 delay + 30 lifetime + 2 fade) seconds × 20 ticks, which is the mark age at which
	 * the circle alpha reaches zero.
	 */
	private static final int CRIMSON_CIRCLE_RENDER_TICKS = 1240;
	private static final double CRIMSON_CIRCLE_RENDER_OFFSET_Y = 0.45D;
	private static final double CRIMSON_CIRCLE_SPIN_SECONDS = 30.0D;
	/**
	 * With a full width of 25: glow diameter 33.0, radius 16.5, inner radius 11.88 and outer
	 * radius about 24.09.
	 */
	private static final double CRIMSON_CIRCLE_GLOW_DIAMETER = CRIMSON_CIRCLE_FULL_WIDTH * 1.32D;
	private static final double CRIMSON_CIRCLE_GLOW_RADIUS = CRIMSON_CIRCLE_GLOW_DIAMETER * 0.5D;
	private static final double CRIMSON_CIRCLE_GLOW_INNER_RADIUS = CRIMSON_CIRCLE_GLOW_RADIUS * 0.72D;
	private static final double CRIMSON_CIRCLE_GLOW_OUTER_RADIUS = CRIMSON_CIRCLE_GLOW_RADIUS * 1.46D;
	private static final double CRIMSON_CIRCLE_GLOW_BOTTOM_OFFSET_Y = -0.15D;
	private static final double CRIMSON_CIRCLE_GLOW_CENTER_OFFSET_Y = 1.15D;
	private static final double CRIMSON_CIRCLE_GLOW_TOP_OFFSET_Y = 9.0D;
	private static final double CRIMSON_CIRCLE_GLOW_ALPHA = 158.0D;
	private static final int CRIMSON_CIRCLE_GLOW_SEGMENTS = 128;
	/**
	 * Twelve rays, spaced 2π/12 = 30° apart around the circle.
	 */
	private static final int CRIMSON_CIRCLE_DIRECTIONAL_GLOW_COUNT = 12;
	private static final double CRIMSON_CIRCLE_DIRECTIONAL_GLOW_LENGTH = 38.0D;
	private static final double CRIMSON_CIRCLE_DIRECTIONAL_GLOW_ALPHA = 132.0D;
	private static final double CRIMSON_CIRCLE_GLOW_SURGE_SECONDS = 1.35D;
	private static final double CRIMSON_CIRCLE_GLOW_SURGE_RADIUS = 13.0D;
	private static final double CRIMSON_CIRCLE_BEAM_START_SECONDS = 0.0D;
	/**
	 * Reuses the 30-second delay value, but as circle age. The beam therefore finishes fading at
	 * circle age 30, which is where the circle's own fade-out begins.
	 */
	private static final double CRIMSON_CIRCLE_BEAM_END_SECONDS = CRIMSON_CIRCLE_DELAY_SECONDS;
	private static final double CRIMSON_CIRCLE_BEAM_FADE_IN_SECONDS = 0.35D;
	private static final double CRIMSON_CIRCLE_BEAM_FADE_OUT_SECONDS = 2.0D;
	private static final double CRIMSON_CIRCLE_BEAM_TOP_Y = 5000.0D;
	/**
	 * The beam reaches the ground at 2.35 s. Between 2.35 s and SPAWN_SECONDS (6.0) it widens to
	 * full radius, and the circle spin eases up to speed over the same window.
	 */
	private static final double CRIMSON_CIRCLE_BEAM_DESCENT_SECONDS = 2.35D;
	private static final double CRIMSON_CIRCLE_BEAM_SPAWN_SECONDS = 6.0D;
	private static final float CRIMSON_CIRCLE_BEAM_CORE_RADIUS = 2.45F;
	private static final float CRIMSON_CIRCLE_BEAM_INNER_RADIUS = 3.65F;
	private static final float CRIMSON_CIRCLE_BEAM_MID_RADIUS = 5.25F;
	private static final float CRIMSON_CIRCLE_BEAM_OUTER_RADIUS = 8.0F;
	private static final int CRIMSON_CIRCLE_BEAM_SIDES = 12;
	/**
	 * Paired with the alpha array by index, so both arrays must have the same length. A larger
	 * index gives a wider, fainter layer.
	 */
	private static final double[] CRIMSON_CIRCLE_BLOOM_WIDTH_MULTIPLIERS = {1.06D, 1.16D, 1.31D, 1.52D};
	private static final double[] CRIMSON_CIRCLE_BLOOM_ALPHA_MULTIPLIERS = {0.44D, 0.28D, 0.16D, 0.08D};
	private static final double CRIMSON_CIRCLE_BLOOM_OFFSET_STEP_Y = 0.012D;
	private static final double CRIMSON_CIRCLE_BOTTOM_LAYER_OFFSET_Y = -0.006D;
	private static final double CRIMSON_CIRCLE_TOP_LAYER_OFFSET_Y = 0.006D;
	private static final int CRIMSON_CIRCLE_BLOOM_RED = 255;
	private static final int CRIMSON_CIRCLE_BLOOM_GREEN = 34;
	private static final int CRIMSON_CIRCLE_BLOOM_BLUE = 40;

	private CrimsonCircleRenderer() {
	}

	/**
	 * How long render data must remain alive for this mark.
	 */
	static int renderTicks() {
		return CRIMSON_CIRCLE_RENDER_TICKS;
	}

	/**
	 * Returns whether any supplied mark still has an alpha visible circle.
	 */
	static boolean hasVisibleCircle(List<CrimsonMarkRenderData> marks, float tickDelta) {
		// Stops at the first mark with a positive circle alpha. An empty list returns false.
		for (CrimsonMarkRenderData mark : marks) {
			if (getCrimsonCircleAlpha(mark, tickDelta) > 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Renders the glow rings and directional rays around the circle.
	 */
	static void renderOuterGlow(Matrix4f positionMatrix, class_4588 consumer, CrimsonMarkRenderData mark, float tickDelta) {
		int alpha = getCrimsonCircleAlpha(mark, tickDelta);

		if (alpha <= 0) {
			return;
		}

		// NaN means the ground height could not be read yet, and the glow is skipped for this
		// frame.
		final double Y = getCrimsonCircleY(mark);

		if (Double.isNaN(Y)) {
			return;
		}

		final double AGE_SECONDS = getCrimsonCircleAgeSeconds(mark, tickDelta);
		// Zero until the beam lands at 2.35 s. It then jumps to 1 and eases down to 0 by 3.7 s,
		// briefly brightening and lifting the glow.
		final double IMPACT_SURGE = AGE_SECONDS >= CRIMSON_CIRCLE_BEAM_DESCENT_SECONDS
				? (1.0D - CrimsonMarkShapeGenerator.smoothstep(
				CRIMSON_CIRCLE_BEAM_DESCENT_SECONDS,
				3.7D,
				AGE_SECONDS
		))
				: 0.0D;
		// Slow breathing between 0.72 and 1.0. RIPPLE_PULSE is phase-shifted by mark.rotation, so
		// neighbouring marks ripple out of step.
		final double PULSE = 0.86D + 0.14D * Math.sin(AGE_SECONDS * 1.45D);
		final double RIPPLE_PULSE = 0.92D + 0.08D * Math.sin(AGE_SECONDS * 3.4D + mark.rotation);
		final double AMOUNT = alpha / 255.0D;
		// Example at full circle alpha with PULSE near 1 and surge 1: 158 × 1.55 ≈ 245 before
		// clampColor.
		final int OUTER_ALPHA = CrimsonRenderGeometry.clampColor(CRIMSON_CIRCLE_GLOW_ALPHA * AMOUNT * PULSE * (1.0D + IMPACT_SURGE * 0.55D));

		if (OUTER_ALPHA <= 0) {
			return;
		}

		final double GLOW_BOTTOM = Y + CRIMSON_CIRCLE_GLOW_BOTTOM_OFFSET_Y;
		final double GLOW_CENTER = Y + CRIMSON_CIRCLE_GLOW_CENTER_OFFSET_Y + IMPACT_SURGE * 0.35D;
		final double GLOW_TOP = Y + CRIMSON_CIRCLE_GLOW_TOP_OFFSET_Y + IMPACT_SURGE * 5.5D;

		// Three rings at increasing radii: an inner one dimmed to 42%, the main one, and an outer
		// one that spreads by up to 13 × 0.45 = 5.85 blocks during the surge.
		renderGlowRing(
				positionMatrix,
				consumer,
				mark,
				CRIMSON_CIRCLE_GLOW_INNER_RADIUS,
				GLOW_BOTTOM + 0.25D,
				GLOW_CENTER,
				GLOW_TOP - 2.0D,
				CrimsonRenderGeometry.clampColor(OUTER_ALPHA * 0.42D)
		);
		renderGlowRing(
				positionMatrix,
				consumer,
				mark,
				CRIMSON_CIRCLE_GLOW_RADIUS * (1.0D + IMPACT_SURGE * 0.10D),
				GLOW_BOTTOM,
				GLOW_CENTER,
				GLOW_TOP,
				OUTER_ALPHA
		);
		renderGlowRing(
				positionMatrix,
				consumer,
				mark,
				CRIMSON_CIRCLE_GLOW_OUTER_RADIUS + CRIMSON_CIRCLE_GLOW_SURGE_RADIUS * IMPACT_SURGE * 0.45D,
				GLOW_BOTTOM,
				GLOW_CENTER + 0.35D,
				GLOW_TOP + 1.5D,
				CrimsonRenderGeometry.clampColor(OUTER_ALPHA * 0.48D * RIPPLE_PULSE)
		);
		// An extra shockwave ring. It expands from radius 16.5 to 29.5 as the surge decays, and
		// its alpha fades with the surge.
		if (IMPACT_SURGE > 0.001D) {
			final double SURGE_PROGRESS = 1.0D - IMPACT_SURGE;
			renderGlowRing(
					positionMatrix,
					consumer,
					mark,
					CRIMSON_CIRCLE_GLOW_RADIUS + SURGE_PROGRESS * CRIMSON_CIRCLE_GLOW_SURGE_RADIUS,
					GLOW_BOTTOM + 0.10D,
					GLOW_CENTER + 0.2D,
					GLOW_TOP + 2.0D,
					CrimsonRenderGeometry.clampColor(OUTER_ALPHA * 0.64D * IMPACT_SURGE)
			);
		}

		final int DIRECTIONAL_ALPHA =
				CrimsonRenderGeometry.clampColor(CRIMSON_CIRCLE_DIRECTIONAL_GLOW_ALPHA * AMOUNT * PULSE * (1.0D + IMPACT_SURGE * 0.7D));

		// The second ray set starts at the inner radius and is rotated by π/12 = 15°, so its rays
		// fall halfway between the 30°-spaced outer rays.
		if (DIRECTIONAL_ALPHA > 0) {
			renderDirectionalGlow(
					positionMatrix,
					consumer,
					mark,
					CRIMSON_CIRCLE_GLOW_RADIUS,
					CRIMSON_CIRCLE_DIRECTIONAL_GLOW_LENGTH + IMPACT_SURGE * 18.0D,
					GLOW_BOTTOM,
					GLOW_TOP,
					DIRECTIONAL_ALPHA,
					0.0D
			);
			renderDirectionalGlow(
					positionMatrix,
					consumer,
					mark,
					CRIMSON_CIRCLE_GLOW_INNER_RADIUS,
					CRIMSON_CIRCLE_DIRECTIONAL_GLOW_LENGTH * 0.62D,
					GLOW_BOTTOM + 0.4D,
					GLOW_TOP - 2.0D,
					CrimsonRenderGeometry.clampColor(DIRECTIONAL_ALPHA * 0.44D),
					Math.PI / CRIMSON_CIRCLE_DIRECTIONAL_GLOW_COUNT
			);
		}
	}

	/**
	 * Renders the descending spotlight beam for a mark.
	 */
	static void renderBeam(Matrix4f positionMatrix, class_4588 consumer, CrimsonMarkRenderData mark, float tickDelta) {
		// Infinite bounds make the clipping in renderBeamTube a no-op, so the whole beam is drawn.
		renderBeam(positionMatrix, consumer, mark, tickDelta, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
	}

	/**
	 * Renders the spotlight beam clipped between two world-space heights.
	 */
	static void renderBeam(
			Matrix4f positionMatrix,
			class_4588 consumer,
			CrimsonMarkRenderData mark,
			float tickDelta,
			double clipMinY,
			double clipMaxY
	) {
		// An empty or inverted clip range draws nothing.
		if (clipMinY >= clipMaxY) {
			return;
		}

		int alpha = getCrimsonCircleBeamAlpha(mark, tickDelta);

		if (alpha <= 0) {
			return;
		}

		final double Y = getCrimsonCircleY(mark);

		if (Double.isNaN(Y)) {
			return;
		}

		final double AGE_SECONDS = getCrimsonCircleAgeSeconds(mark, tickDelta);
		// POSITION is the circle's render height. TOP is the fixed beam top at y = 5000 above the
		// same column.
		final class_243 POSITION = new class_243(mark.position.field_1352, Y + CRIMSON_CIRCLE_RENDER_OFFSET_Y, mark.position.field_1350);
		final class_243 TOP = new class_243(mark.position.field_1352, CRIMSON_CIRCLE_BEAM_TOP_Y, mark.position.field_1350);
		final double DESCENT_T = CrimsonMarkShapeGenerator.smoothstep(0.0D, CRIMSON_CIRCLE_BEAM_DESCENT_SECONDS, AGE_SECONDS);
		// DESCENT_T runs from 0 to 1 over 2.35 s, moving the beam's bottom end from y = 5000 down
		// to the circle height.
		final double BEAM_Y = Scalars.lerp(DESCENT_T, CRIMSON_CIRCLE_BEAM_TOP_Y, POSITION.field_1351);
		class_243 BOTTOM = new class_243(mark.position.field_1352, BEAM_Y, mark.position.field_1350);
		final double RADIUS_T = CrimsonMarkShapeGenerator.smoothstep(
				CRIMSON_CIRCLE_BEAM_DESCENT_SECONDS,
				CRIMSON_CIRCLE_BEAM_SPAWN_SECONDS,
				AGE_SECONDS
		);
		// The width scale goes 0.16 → 0.28 while the beam falls, then 0.28 → 1.0 between 2.35 s
		// and 6 s. Both ranges meet at 0.28 when the beam lands, so the width does not jump. At
		// the start, the outer tube radius is 8 × 0.16 = 1.28.
		final double RADIUS_SCALE = AGE_SECONDS < CRIMSON_CIRCLE_BEAM_DESCENT_SECONDS
				? Scalars.lerp(DESCENT_T, 0.16D, 0.28D)
				: Scalars.lerp(RADIUS_T, 0.28D, 1.0D);
		final double DESCENT_ALPHA_SCALE = AGE_SECONDS < CRIMSON_CIRCLE_BEAM_DESCENT_SECONDS
				? Scalars.lerp(DESCENT_T, 0.68D, 1.0D)
				: 1.0D;
		// A brightness multiplier that is 1.45 at landing and decays to 1.0 by 3.2 s. Scaled
		// alphas can therefore exceed 255 and depend on clampColor.
		final double IMPACT_SURGE = AGE_SECONDS >= CRIMSON_CIRCLE_BEAM_DESCENT_SECONDS
				? 1.0D + 0.45D * (1.0D - CrimsonMarkShapeGenerator.smoothstep(
				CRIMSON_CIRCLE_BEAM_DESCENT_SECONDS,
				3.2D,
				AGE_SECONDS
		))
				: 1.0D;
		final double ALPHA_SCALE = DESCENT_ALPHA_SCALE * IMPACT_SURGE;
		final int OUTER_ALPHA = CrimsonRenderGeometry.clampColor(alpha * 0.16D * ALPHA_SCALE);
		final int MID_ALPHA = CrimsonRenderGeometry.clampColor(alpha * 0.32D * ALPHA_SCALE);
		final int INNER_ALPHA = CrimsonRenderGeometry.clampColor(alpha * 0.58D * ALPHA_SCALE);
		final int CORE_ALPHA = CrimsonRenderGeometry.clampColor(alpha * ALPHA_SCALE);
		final float OUTER_RADIUS = scaleBeamRadius(CRIMSON_CIRCLE_BEAM_OUTER_RADIUS, RADIUS_SCALE);
		final float MID_RADIUS = scaleBeamRadius(CRIMSON_CIRCLE_BEAM_MID_RADIUS, RADIUS_SCALE);
		final float INNER_RADIUS = scaleBeamRadius(CRIMSON_CIRCLE_BEAM_INNER_RADIUS, RADIUS_SCALE);
		final float CORE_RADIUS = scaleBeamRadius(CRIMSON_CIRCLE_BEAM_CORE_RADIUS, RADIUS_SCALE);

		// Four nested tubes are emitted, outer first and core last. Each wider tube is fainter.
		// All but the core fade toward the top, and the outer tube has alpha 0 at the top.
		renderBeamTube(
				positionMatrix,
				consumer,
				TOP,
				BOTTOM,
				OUTER_RADIUS,
				0,
				OUTER_ALPHA,
				clipMinY,
				clipMaxY
		);
		renderBeamTube(
				positionMatrix,
				consumer,
				TOP,
				BOTTOM,
				MID_RADIUS,
				CrimsonRenderGeometry.clampColor(MID_ALPHA * 0.18D),
				MID_ALPHA,
				clipMinY,
				clipMaxY
		);
		renderBeamTube(
				positionMatrix,
				consumer,
				TOP,
				BOTTOM,
				INNER_RADIUS,
				CrimsonRenderGeometry.clampColor(INNER_ALPHA * 0.45D),
				INNER_ALPHA,
				clipMinY,
				clipMaxY
		);
		renderBeamTube(
				positionMatrix,
				consumer,
				TOP,
				BOTTOM,
				CORE_RADIUS,
				CORE_ALPHA,
				CORE_ALPHA,
				clipMinY,
				clipMaxY
		);
	}

	/**
	 * Multiplies a configured beam radius by the current scale.
	 */
	private static float scaleBeamRadius(float radius, double scale) {
		return (float)(radius * scale);
	}

	private static void renderBeamTube(
			Matrix4f positionMatrix,
			class_4588 consumer,
			class_243 top,
			class_243 bottom,
			float radius,
			int topAlpha,
			int bottomAlpha,
			double clipMinY,
			double clipMaxY
	) {
		// Skips degenerate tubes, such as the first frame when BOTTOM still sits at y = 5000. This
		// guard also keeps the divisor in getClippedBeamAlpha from reaching zero.
		if (radius <= 0.0F || bottom.field_1351 >= top.field_1351) {
			return;
		}

		final double CLIPPED_TOP_Y = Math.min(top.field_1351, clipMaxY);
		final double CLIPPED_BOTTOM_Y = Math.max(bottom.field_1351, clipMinY);

		if (CLIPPED_BOTTOM_Y >= CLIPPED_TOP_Y) {
			return;
		}

		// Alphas are re-interpolated at the clipped ends along the full unclipped span, so a
		// clipped slice keeps the same gradient the whole beam would show there.
		final int CLIPPED_TOP_ALPHA = getClippedBeamAlpha(top, bottom, topAlpha, bottomAlpha, CLIPPED_TOP_Y);
		final int CLIPPED_BOTTOM_ALPHA = getClippedBeamAlpha(top, bottom, topAlpha, bottomAlpha, CLIPPED_BOTTOM_Y);

		CrimsonRenderGeometry.emitTubeSegment(
				positionMatrix,
				consumer,
				new class_243(top.field_1352, CLIPPED_TOP_Y, top.field_1350),
				new class_243(bottom.field_1352, CLIPPED_BOTTOM_Y, bottom.field_1350),
				radius,
				radius,
				CLIPPED_TOP_ALPHA,
				CLIPPED_BOTTOM_ALPHA,
				CRIMSON_CIRCLE_BEAM_SIDES
		);
	}

	private static int getClippedBeamAlpha(class_243 top, class_243 bottom, int topAlpha, int bottomAlpha, double y) {
		// T is 0 at the top and 1 at the bottom. Example: top 5000, bottom 64, y 2532 gives T =
		// 0.5, halfway between topAlpha and bottomAlpha.
		final double T = (top.field_1351 - y) / (top.field_1351 - bottom.field_1351);
		return CrimsonRenderGeometry.clampColor(Scalars.lerp(T, topAlpha, bottomAlpha));
	}

	/**
	 * Renders the red bloom under the main circle.
	 */
	static void renderBloom(Matrix4f positionMatrix, class_287 buffer, CrimsonMarkRenderData mark, float tickDelta) {
		int alpha = getCrimsonCircleAlpha(mark, tickDelta);

		if (alpha <= 0) {
			return;
		}

		final double AGE_SECONDS = getCrimsonCircleAgeSeconds(mark, tickDelta);

		// Uses the same 2.5-second growth ramp as renderCircle, so the bloom always scales with
		// the circle it sits under.
		final double SCALE_T = CrimsonMarkShapeGenerator.smoothstep(0.0D, 2.5D, AGE_SECONDS);

		final double WIDTH = Scalars.lerp(SCALE_T, CRIMSON_CIRCLE_START_WIDTH, CRIMSON_CIRCLE_FULL_WIDTH);
		final double ROTATION = getCrimsonCircleRotation(mark, AGE_SECONDS);
		final double Y = getCrimsonCircleY(mark);

		if (Double.isNaN(Y)) {
			return;
		}

		// Pulses between 0.68 and 1.0 and multiplies every layer's alpha.
		final double PULSE = 0.84D + 0.16D * Math.sin(AGE_SECONDS * 2.35D);

		// Runs from index 3 (1.52× width, 8% alpha) down to index 0 (1.06× width, 44% alpha). Each
		// layer sits i × 0.012 above the circle's render height, so the widest layer is highest.
		for (int i = CRIMSON_CIRCLE_BLOOM_WIDTH_MULTIPLIERS.length - 1; i >= 0; i--) {
			int bloomAlpha = CrimsonRenderGeometry.clampColor(
					alpha
					* CRIMSON_CIRCLE_BLOOM_ALPHA_MULTIPLIERS[i]
					* PULSE
			);

			if (bloomAlpha <= 0) {
				continue;
			}

			emitCirclePlane(
					positionMatrix,
					buffer,
					mark.position.field_1352,
					Y + CRIMSON_CIRCLE_RENDER_OFFSET_Y + i * CRIMSON_CIRCLE_BLOOM_OFFSET_STEP_Y,
					mark.position.field_1350,
					WIDTH * CRIMSON_CIRCLE_BLOOM_WIDTH_MULTIPLIERS[i],
					ROTATION,
					CRIMSON_CIRCLE_U0,
					CRIMSON_CIRCLE_U1,
					CRIMSON_CIRCLE_TOP_V0,
					CRIMSON_CIRCLE_TOP_V1,
					CRIMSON_CIRCLE_BLOOM_RED,
					CRIMSON_CIRCLE_BLOOM_GREEN,
					CRIMSON_CIRCLE_BLOOM_BLUE,
					bloomAlpha
			);
		}
	}

	/**
	 * Renders the circle plane as two stacked layers; the bottom layer uses the lower texture half at reduced alpha.
	 */
	static void renderCircle(Matrix4f positionMatrix, class_287 buffer, CrimsonMarkRenderData mark, float tickDelta) {
		int alpha = getCrimsonCircleAlpha(mark, tickDelta);

		if (alpha <= 0) {
			return;
		}

		final double AGE_SECONDS = getCrimsonCircleAgeSeconds(mark, tickDelta);

		final double SCALE_T = CrimsonMarkShapeGenerator.smoothstep(0.0D, 2.5D, AGE_SECONDS);

		final double WIDTH = Scalars.lerp(SCALE_T, CRIMSON_CIRCLE_START_WIDTH, CRIMSON_CIRCLE_FULL_WIDTH);
		final double ROTATION = getCrimsonCircleRotation(mark, AGE_SECONDS);
		final double Y = getCrimsonCircleY(mark);

		if (Double.isNaN(Y)) {
			return;
		}

		// The two layers sit 0.006 below and above the render height. The 0.012 gap stops the
		// identical quads from sharing one depth. The bottom layer uses the lower image at 80%
		// alpha.
		emitCirclePlane(
				positionMatrix,
				buffer,
				mark.position.field_1352,
				Y + CRIMSON_CIRCLE_RENDER_OFFSET_Y + CRIMSON_CIRCLE_BOTTOM_LAYER_OFFSET_Y,
				mark.position.field_1350,
				WIDTH,
				ROTATION,
				CRIMSON_CIRCLE_U0,
				CRIMSON_CIRCLE_U1,
				CRIMSON_CIRCLE_BOTTOM_V0,
				CRIMSON_CIRCLE_BOTTOM_V1,
				CrimsonRenderGeometry.clampColor(alpha * 0.80D)
		);

		emitCirclePlane(
				positionMatrix,
				buffer,
				mark.position.field_1352,
				Y + CRIMSON_CIRCLE_RENDER_OFFSET_Y + CRIMSON_CIRCLE_TOP_LAYER_OFFSET_Y,
				mark.position.field_1350,
				WIDTH,
				ROTATION,
				CRIMSON_CIRCLE_U0,
				CRIMSON_CIRCLE_U1,
				CRIMSON_CIRCLE_TOP_V0,
				CRIMSON_CIRCLE_TOP_V1,
				alpha
		);
	}

	private static void renderGlowRing(
			Matrix4f positionMatrix,
			class_4588 consumer,
			CrimsonMarkRenderData mark,
			double radius,
			double bottomY,
			double centerY,
			double topY,
			int centerAlpha
	) {
		// A zero radius, zero alpha or empty height span draws nothing.
		if (radius <= 0.0D || centerAlpha <= 0 || bottomY >= topY) {
			return;
		}

		// The ring is approximated by 128 vertical strips, each spanning 2π/128 of the circle at
		// the given radius.
		for (int i = 0; i < CRIMSON_CIRCLE_GLOW_SEGMENTS; i++) {
			double a0 = Math.PI * 2.0D * i / CRIMSON_CIRCLE_GLOW_SEGMENTS;
			double a1 = Math.PI * 2.0D * (i + 1) / CRIMSON_CIRCLE_GLOW_SEGMENTS;
			double x0 = mark.position.field_1352 + Math.cos(a0) * radius;
			double z0 = mark.position.field_1350 + Math.sin(a0) * radius;
			double x1 = mark.position.field_1352 + Math.cos(a1) * radius;
			double z1 = mark.position.field_1350 + Math.sin(a1) * radius;

			// The lower band passes alphas 0 then centerAlpha, and the upper band passes the
			// reverse, so each strip is brightest at centerY.
			CrimsonRenderGeometry.emitGlowQuad(
					positionMatrix,
					consumer,
					x0,
					bottomY,
					z0,
					x1,
					bottomY,
					z1,
					x1,
					centerY,
					z1,
					x0,
					centerY,
					z0,
					0,
					centerAlpha
			);
			CrimsonRenderGeometry.emitGlowQuad(
					positionMatrix,
					consumer,
					x0,
					centerY,
					z0,
					x1,
					centerY,
					z1,
					x1,
					topY,
					z1,
					x0,
					topY,
					z0,
					centerAlpha,
					0
			);
		}
	}

	private static void renderDirectionalGlow(
			Matrix4f positionMatrix,
			class_4588 consumer,
			CrimsonMarkRenderData mark,
			double radius,
			double length,
			double bottomY,
			double topY,
			int centerAlpha,
			double angleOffset
	) {
		if (radius <= 0.0D || length <= 0.0D || centerAlpha <= 0 || bottomY >= topY) {
			return;
		}

		for (int i = 0; i < CRIMSON_CIRCLE_DIRECTIONAL_GLOW_COUNT; i++) {
			// Ray angles follow mark.rotation, not the animated spin from
			// getCrimsonCircleRotation, so rays stay fixed while the circle turns.
			double angle = mark.rotation + angleOffset + Math.PI * 2.0D * i / CRIMSON_CIRCLE_DIRECTIONAL_GLOW_COUNT;
			double directionX = Math.cos(angle);
			double directionZ = Math.sin(angle);
			double x0 = mark.position.field_1352 + directionX * radius;
			double z0 = mark.position.field_1350 + directionZ * radius;
			// Each ray starts on the ring at the given radius and extends straight outward by
			// length along the same direction.
			double x1 = x0 + directionX * length;
			double z1 = z0 + directionZ * length;

			CrimsonRenderGeometry.emitDirectionalGlowPlane(
					positionMatrix,
					consumer,
					x0,
					bottomY,
					z0,
					x1,
					bottomY,
					z1,
					topY,
					centerAlpha
			);
		}
	}

	/**
	 * Computes the beam alpha for a mark age and tick delta.
	 */
	private static int getCrimsonCircleBeamAlpha(CrimsonMarkRenderData mark, float tickDelta) {
		final double AGE_SECONDS = getCrimsonCircleAgeSeconds(mark, tickDelta);

		// Outside circle age 0 to 30 the beam is absent. Inside it, the beam fades in over 0.35 s
		// and fades out from 28 s to 30 s.
		if (AGE_SECONDS < CRIMSON_CIRCLE_BEAM_START_SECONDS || AGE_SECONDS > CRIMSON_CIRCLE_BEAM_END_SECONDS) {
			return 0;
		}

		final double FADE_IN = CrimsonMarkShapeGenerator.smoothstep(
				CRIMSON_CIRCLE_BEAM_START_SECONDS,
				CRIMSON_CIRCLE_BEAM_START_SECONDS + CRIMSON_CIRCLE_BEAM_FADE_IN_SECONDS,
				AGE_SECONDS
		);

		final double FADE_OUT = 1.0D - CrimsonMarkShapeGenerator.smoothstep(
				CRIMSON_CIRCLE_BEAM_END_SECONDS - CRIMSON_CIRCLE_BEAM_FADE_OUT_SECONDS,
				CRIMSON_CIRCLE_BEAM_END_SECONDS,
				AGE_SECONDS
		);

		return CrimsonRenderGeometry.clampColor(255.0D * FADE_IN * FADE_OUT);
	}

	/**
	 * Computes the circle alpha for a mark age and tick delta.
	 */
	private static int getCrimsonCircleAlpha(CrimsonMarkRenderData mark, float tickDelta) {
		final double AGE_SECONDS = getCrimsonCircleAgeSeconds(mark, tickDelta);

		// A negative circle age means the mark is still within its 30-second delay.
		if (AGE_SECONDS < 0.0D) {
			return 0;
		}

		// Fades in over 0.35 s, holds, then fades out from 30 s to 32 s, reaching 0 exactly when
		// renderTicks runs out.
		final double FADE_IN = CrimsonMarkShapeGenerator.smoothstep(0.0D, 0.35D, AGE_SECONDS);
		final double FADE_OUT = 1.0D - CrimsonMarkShapeGenerator.smoothstep(
				CRIMSON_CIRCLE_LIFETIME_SECONDS,
				CRIMSON_CIRCLE_LIFETIME_SECONDS + CRIMSON_CIRCLE_FADE_SECONDS,
				AGE_SECONDS
		);

		return CrimsonRenderGeometry.clampColor(255.0D * FADE_IN * FADE_OUT);
	}

	/**
	 * Computes circle spin from circle age: still until the beam lands, then eased up to full speed.
	 */
	private static double getCrimsonCircleRotation(CrimsonMarkRenderData mark, double ageSeconds) {
		// Before landing the circle holds the mark's fixed angle.
		if (ageSeconds <= CRIMSON_CIRCLE_BEAM_DESCENT_SECONDS) {
			return mark.rotation;
		}

		// Full speed is one turn per 30 s, about 0.209 rad/s.
		final double BASE_ANGULAR_SPEED = Math.PI * 2.0D / CRIMSON_CIRCLE_SPIN_SECONDS;
		final double BOOST_SECONDS = 3.65D;

		if (BOOST_SECONDS <= 0.0D || ageSeconds >= CRIMSON_CIRCLE_BEAM_SPAWN_SECONDS) {
			// At 6 s the boost has added base × 3.65 × 0.5 ≈ 0.382 rad, and from then on the angle
			// grows linearly. This keeps both the angle and the speed continuous at the switch.
			final double BOOSTED_ROTATION = BASE_ANGULAR_SPEED * Math.max(0.0D, BOOST_SECONDS) * 0.5D;
			final double BASE_ROTATION = BASE_ANGULAR_SPEED
					* Math.max(0.0D, ageSeconds - CRIMSON_CIRCLE_BEAM_SPAWN_SECONDS);

			return mark.rotation + BOOSTED_ROTATION + BASE_ROTATION;
		}

		final double BOOST_T = Scalars.clamp01(
				(ageSeconds - CRIMSON_CIRCLE_BEAM_DESCENT_SECONDS) / BOOST_SECONDS
		);
		// t³ − t⁴/2 has slope 3t² − 2t³. That slope is 0 at landing and 1 at t = 1, so the spin
		// eases from still to exactly BASE_ANGULAR_SPEED when t reaches 1 at age 2.35 + 3.65 = 6
		// s.
		final double BOOST_PROGRESS =
				BOOST_T * BOOST_T * BOOST_T
						- 0.5D * BOOST_T * BOOST_T * BOOST_T * BOOST_T;

		return mark.rotation + BASE_ANGULAR_SPEED * BOOST_SECONDS * BOOST_PROGRESS;
	}

	/**
	 * Returns circle age in seconds: mark age minus the circle delay.
	 */
	private static double getCrimsonCircleAgeSeconds(CrimsonMarkRenderData mark, float tickDelta) {
		// Example: at ageTicks 640 with tickDelta 0.5, (640.5 / 20) − 30 = 2.025 s, so the beam is
		// still descending.
		return (mark.ageTicks + tickDelta) / 20.0D - CRIMSON_CIRCLE_DELAY_SECONDS;
	}

	private static double getCrimsonCircleY(CrimsonMarkRenderData mark) {
		// The mark field doubles as a cache, with NaN meaning not yet resolved. Once set, it is
		// never recomputed for that mark.
		if (!Double.isNaN(mark.crimsonCircleY)) {
			return mark.crimsonCircleY;
		}

		class_310 client = class_310.method_1551();

		// No world is loaded, so a NaN result stops all drawing for this mark.
		if (client.field_1687 == null) {
			return Double.NaN;
		}

		int blockX = (int)Math.floor(mark.position.field_1352);
		int blockZ = (int)Math.floor(mark.position.field_1350);

		// The block coordinates shifted right by four bits must pass this check before the height
		// is read. Otherwise NaN is returned without being cached, and a later frame retries.
		if (!client.field_1687.method_8393(blockX >> 4, blockZ >> 4)) {
			return Double.NaN;
		}

		mark.crimsonCircleY = client.field_1687.method_8624(class_2902.class_2903.field_13202, blockX, blockZ);
		return mark.crimsonCircleY;
	}

	private static void emitCirclePlane(
			Matrix4f positionMatrix,
			class_287 buffer,
			double centerX,
			double centerY,
			double centerZ,
			double width,
			double rotation,
			double u0,
			double u1,
			double v0,
			double v1,
			int alpha
	) {
		// Passes white so the texture's own colors show untinted. Only the bloom supplies a tint.
		emitCirclePlane(
				positionMatrix,
				buffer,
				centerX,
				centerY,
				centerZ,
				width,
				rotation,
				u0,
				u1,
				v0,
				v1,
				255,
				255,
				255,
				alpha
		);
	}

	private static void emitCirclePlane(
			Matrix4f positionMatrix,
			class_287 buffer,
			double centerX,
			double centerY,
			double centerZ,
			double width,
			double rotation,
			double u0,
			double u1,
			double v0,
			double v1,
			int red,
			int green,
			int blue,
			int alpha
	) {
		final double HALF_WIDTH = width * 0.5D;
		// RIGHT and FORWARD are perpendicular horizontal unit vectors at angle rotation. The four
		// corners are offset from CENTER along them by HALF_WIDTH, forming a square of side width
		// turned by rotation.
		final class_243 RIGHT = new class_243(Math.cos(rotation), 0.0D, Math.sin(rotation));
		final class_243 FORWARD = new class_243(-Math.sin(rotation), 0.0D, Math.cos(rotation));
		final class_243 CENTER = new class_243(centerX, centerY, centerZ);
		final class_243 POS0 = CENTER.method_1020(RIGHT.method_1021(HALF_WIDTH)).method_1020(FORWARD.method_1021(HALF_WIDTH));
		final class_243 POS1 = CENTER.method_1019(RIGHT.method_1021(HALF_WIDTH)).method_1020(FORWARD.method_1021(HALF_WIDTH));
		final class_243 POS2 = CENTER.method_1019(RIGHT.method_1021(HALF_WIDTH)).method_1019(FORWARD.method_1021(HALF_WIDTH));
		final class_243 POS3 = CENTER.method_1020(RIGHT.method_1021(HALF_WIDTH)).method_1019(FORWARD.method_1021(HALF_WIDTH));

		// The square is split along the POS0–POS2 diagonal. UV corners follow the same order, so
		// the whole u0..u1 × v0..v1 image maps onto the square.
		CrimsonRenderGeometry.emitTexturedTriangle(positionMatrix, buffer, POS0, POS1, POS2, u0, v0, u1, v0, u1, v1, red, green, blue, alpha);
		CrimsonRenderGeometry.emitTexturedTriangle(positionMatrix, buffer, POS0, POS2, POS3, u0, v0, u1, v1, u0, v1, red, green, blue, alpha);
	}
}
