/*
 * Produces the crimson mark's visual effects: a vertical glow curtain along the mark outline, and
 * short-lived spark particles. Sparks live in a caller-owned list. The two spawn methods append to
 * it, tickSparks moves sparks and drops expired ones, and renderGlowSparks draws each spark
 * interpolated by tickDelta. Both spawn methods respect the shared cap of 620 sparks.
 * renderGroundGlow fades the curtain in and out by mark age, and draws an animated outline until
 * the mark's cached outline takes over at 2.5 seconds.
 */
package moth.crimson.client.render;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import moth.butterflyapi.math.Scalars;
import moth.crimson.CrimsonMarkShapeGenerator;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

final class CrimsonGlowRenderer {
	static final int GROUND_GLOW_POINTS_PER_SPIKE = 8;

	private static final double GROUND_GLOW_CENTER_OFFSET_Y = 10.0D;
	private static final double GROUND_GLOW_TOP_OFFSET_Y = 55.0D;
	private static final double GROUND_GLOW_SCALE = 2.11D;
	private static final double GROUND_GLOW_FADE_OUT_START_SECONDS = 27.0D;
	private static final double GROUND_GLOW_ALPHA = 190.0D;
	private static final int MAX_ACTIVE_SPARKS = 620;
	private static final int SPARKS_PER_MARK_BURST = 6;
	private static final int SPARK_INTERVAL_TICKS = 1;
	private static final int SPARK_LIFETIME_TICKS = 20;
	private static final int SPARK_TUBE_SIDES = 5;
	private static final float SPARK_RADIUS = 0.052F;
	private static final int SPARK_SEARCH_HEIGHT = 50;
	private static final double SPARK_FRONTIER_WIDTH = 0.14D;
	private static final int ERASURE_BURST_SPARKS = 145;
	private static final int ERASURE_SPARK_LIFETIME_TICKS = 34;
	private static final float ERASURE_SPARK_RADIUS = 0.074F;
	private static final int ERASURE_RED = 0x70;
	private static final int ERASURE_GREEN = 0x00;
	private static final int ERASURE_BLUE = 0x0A;

	private CrimsonGlowRenderer() {
	}

	static void spawnGlowSparks(class_310 client, CrimsonMarkRenderData mark, List<CrimsonGlowSpark> sparks) {
		// Spark emission stops once the mark passes 560 ticks. It also skips outlines with fewer
		// than 3 points and never adds sparks while the list is at the cap.
		if (mark.ageTicks > 560 || mark.ageTicks % SPARK_INTERVAL_TICKS != 0 || mark.groundGlowPoints.size() < 3 || sparks.size() >= MAX_ACTIVE_SPARKS) {
			return;
		}

		ThreadLocalRandom random = ThreadLocalRandom.current();
		// Maps age onto 0..1 over the 560-tick carve. At 280 ticks, smoothstep(0.5) gives 0.5, so
		// sparks sit halfway between the centre and the outline.
		double carveProgress = CrimsonMarkShapeGenerator.smoothstep(0.0D, 1.0D, mark.ageTicks / 560.0D);
		// Near the cap the burst shrinks. For example, with 617 sparks alive only 3 are added.
		int spawnCount = Math.min(SPARKS_PER_MARK_BURST, MAX_ACTIVE_SPARKS - sparks.size());

		for (int index = 0; index < spawnCount; index++) {
			class_243 outlinePoint = mark.groundGlowPoints.get(random.nextInt(mark.groundGlowPoints.size()));
			// Sparks cluster around the currently carved frontier of the mark
			double radiusProgress = Scalars.clamp(carveProgress + random.nextDouble(-SPARK_FRONTIER_WIDTH, SPARK_FRONTIER_WIDTH * 0.45D), 0.02D, 1.0D);
			// The outline point is rotated about the vertical axis by up to ±0.045 radians, using
			// the standard 2D rotation on x and z.
			double angleJitter = random.nextDouble(-0.045D, 0.045D);
			double pointX = outlinePoint.field_1352 * Math.cos(angleJitter) - outlinePoint.field_1350 * Math.sin(angleJitter);
			double pointZ = outlinePoint.field_1352 * Math.sin(angleJitter) + outlinePoint.field_1350 * Math.cos(angleJitter);
			double scatterAngle = random.nextDouble(Math.PI * 2.0D);
			double scatter = random.nextDouble(0.0D, 1.75D);
			// The outline offset is doubled and scaled by the frontier fraction. A random
			// horizontal scatter of up to 1.75 blocks is then added around that point.
			double x = mark.position.field_1352 + pointX * 2.0D * radiusProgress + Math.cos(scatterAngle) * scatter;
			double z = mark.position.field_1350 + pointZ * 2.0D * radiusProgress + Math.sin(scatterAngle) * scatter;
			// Spawns on the block surface found below, plus up to 0.55 of random lift.
			double y = getSparkSpawnY(client, mark, x, z) + random.nextDouble(0.0D, 0.55D);
			double horizontalAngle = random.nextDouble(Math.PI * 2.0D);
			double horizontalSpeed = random.nextDouble(0.035D, 0.11D);
			// Each spark gets a random horizontal drift of 0.035 to 0.11 per tick and always rises
			// at 0.095 to 0.21 per tick.
			class_243 velocity = new class_243(Math.cos(horizontalAngle) * horizontalSpeed, random.nextDouble(0.095D, 0.21D), Math.sin(horizontalAngle) * horizontalSpeed);

			sparks.add(new CrimsonGlowSpark(new class_243(x, y, z), velocity, SPARK_LIFETIME_TICKS, SPARK_RADIUS));
		}
	}

	static void spawnErasureBurst(class_243 position, List<CrimsonGlowSpark> sparks) {
		// Oldest sparks are evicted from the front until a full burst fits. For example, 600 live
		// sparks are trimmed to 475, leaving room for all 145.
		while (sparks.size() > MAX_ACTIVE_SPARKS - ERASURE_BURST_SPARKS && !sparks.isEmpty()) {
			sparks.remove(0);
		}

		ThreadLocalRandom random = ThreadLocalRandom.current();
		int spawnCount = Math.min(ERASURE_BURST_SPARKS, MAX_ACTIVE_SPARKS - sparks.size());

		for (int index = 0; index < spawnCount; index++) {
			double angle = random.nextDouble(Math.PI * 2.0D);
			double vertical = random.nextDouble(-0.42D, 0.78D);
			// The horizontal component is chosen so that the direction vector has unit length
			// before it is scaled by speed.
			double horizontal = Math.sqrt(Math.max(0.0D, 1.0D - vertical * vertical));
			double speed = random.nextDouble(0.18D, 0.62D);
			class_243 direction = new class_243(Math.cos(angle) * horizontal, vertical, Math.sin(angle) * horizontal);
			class_243 spawnPosition = position.method_1031(random.nextDouble(-0.22D, 0.22D), random.nextDouble(-0.36D, 0.42D), random.nextDouble(-0.22D, 0.22D));
			// An extra upward kick is added on top of the scaled direction.
			class_243 velocity = direction.method_1021(speed).method_1031(0.0D, random.nextDouble(0.025D, 0.09D), 0.0D);
			// Lifetime is 34 to 45 ticks, because nextInt(12) yields 0..11.
			int lifetime = ERASURE_SPARK_LIFETIME_TICKS + random.nextInt(12);
			float radius = (float)(ERASURE_SPARK_RADIUS * random.nextDouble(0.72D, 1.38D));

			sparks.add(new CrimsonGlowSpark(spawnPosition, velocity, lifetime, radius, ERASURE_RED, ERASURE_GREEN, ERASURE_BLUE));
		}
	}

	static void tickSparks(List<CrimsonGlowSpark> sparks) {
		Iterator<CrimsonGlowSpark> sparkIterator = sparks.iterator();

		while (sparkIterator.hasNext()) {
			CrimsonGlowSpark spark = sparkIterator.next();
			// The old position is saved before moving, so rendering can interpolate between ticks.
			spark.previousPosition = spark.position;
			spark.position = spark.position.method_1019(spark.velocity);
			// Velocity decays to 88% each tick and gains a small downward pull of 0.0018.
			spark.velocity = spark.velocity.method_1021(0.88D).method_1031(0.0D, -0.0018D, 0.0D);
			spark.age++;

			if (spark.age >= spark.lifetime) {
				// Removing through the iterator lets expired sparks be dropped mid-loop without a
				// concurrent-modification failure.
				sparkIterator.remove();
			}
		}
	}

	static void renderGroundGlow(Matrix4f positionMatrix, class_4588 consumer, CrimsonMarkRenderData mark, float tickDelta) {
		double ageSeconds = (mark.ageTicks + tickDelta) / 20.0D;
		double strength = getGroundGlowStrength(mark, tickDelta);

		if (strength <= 0.001D) {
			return;
		}

		// Before 2.5 seconds the outline is regenerated with the current age so it animates. After
		// that, the mark's cached points, built with the same parameters at 2.5 seconds, are
		// reused.
		List<class_243> points = ageSeconds >= 2.5D
			? mark.groundGlowPoints
			: CrimsonMarkShapeGenerator.generateAnimatedCrimsonMark(
				0.0D,
				0.0D,
				20.0D,
				130.0D,
				0.9D,
				mark.spikeCount,
				GROUND_GLOW_POINTS_PER_SPIKE,
				mark.rotation,
				ageSeconds
			);

		if (points.size() < 3) {
			return;
		}

		// The pulse swings between 0.76 and 1.0. At full strength, centerAlpha therefore peaks at
		// 190.
		double pulse = 0.88D + 0.12D * Math.sin(ageSeconds * 1.7D);
		int centerAlpha = CrimsonRenderGeometry.clampColor(GROUND_GLOW_ALPHA * strength * pulse);

		for (int index = 0; index < points.size(); index++) {
			class_243 firstPoint = points.get(index);
			// The modulo joins the last point back to the first, which closes the loop.
			class_243 secondPoint = points.get((index + 1) % points.size());
			emitGroundGlowCurtain(positionMatrix, consumer, mark.position, firstPoint, secondPoint, GROUND_GLOW_SCALE, centerAlpha, mark.markStartY);
		}
	}

	static void renderGlowSparks(Matrix4f positionMatrix, class_4588 consumer, List<CrimsonGlowSpark> sparks, float tickDelta) {
		for (CrimsonGlowSpark spark : sparks) {
			// Progress runs from 0 to just under 1 over the spark's life. Alpha fades from 220
			// toward 12, and the radius shrinks to 32% of its starting value.
			float progress = (float)spark.age / spark.lifetime;
			int alpha = CrimsonRenderGeometry.clampColor(Scalars.lerp(progress, 220.0D, 12.0D));
			float radius = Scalars.lerp(progress, spark.radius, spark.radius * 0.32F);
			class_243 currentPosition = spark.previousPosition.method_35590(spark.position, tickDelta);
			// The tail trails behind along the velocity by 1.65 ticks of travel. Its alpha is 105
			// lower than the head's, floored at 0.
			class_243 tailPosition = currentPosition.method_1020(spark.velocity.method_1021(1.65D));
			CrimsonRenderGeometry.Color color = new CrimsonRenderGeometry.Color(spark.red, spark.green, spark.blue);

			CrimsonRenderGeometry.emitTubeSegment(positionMatrix, consumer, tailPosition, currentPosition, radius * 0.42F, radius, Math.max(0, alpha - 105), alpha, SPARK_TUBE_SIDES, color);
		}
	}

	/**
	 * Returns a spawn height just above the highest non-air block in a column within 50 blocks
	 * above markStartY. Without a world it falls back to markStartY + 1.
	 */
	private static double getSparkSpawnY(class_310 client, CrimsonMarkRenderData mark, double x, double z) {
		if (client.field_1687 == null) {
			return mark.markStartY + 1.0D;
		}

		int blockX = (int)Math.floor(x);
		int blockZ = (int)Math.floor(z);
		int minY = Math.max(client.field_1687.method_31607(), mark.markStartY);
		// The scan range is limited to the world's height bounds and to the 50-block search
		// height.
		int maxY = Math.min(client.field_1687.method_31600() - 1, mark.markStartY + SPARK_SEARCH_HEIGHT);

		// Shifting by 4 converts block coordinates to 16-block chunk coordinates. When the world
		// check on that chunk fails, the scan is skipped.
		if (!client.field_1687.method_8393(blockX >> 4, blockZ >> 4)) {
			return minY + 1.0D;
		}

		if (maxY < minY) {
			return minY + 1.0D;
		}

		class_2338.class_2339 mutable = new class_2338.class_2339(blockX, maxY, blockZ);

		// Scan downwards for the first non-air block to spawn on top of
		for (int y = maxY; y >= minY; y--) {
			mutable.method_10103(blockX, y, blockZ);

			if (!client.field_1687.method_8320(mutable).method_26215()) {
				// The extra 0.02 places the spark slightly above the block top.
				return y + 1.02D;
			}
		}

		return minY + 1.0D;
	}

	/**
	 * Strength fades in over the first 0.75 seconds and fades out between 27 and 30 seconds. For
	 * example, at 28.5 seconds fadeOut is 0.5.
	 */
	private static double getGroundGlowStrength(CrimsonMarkRenderData mark, float tickDelta) {
		double ageSeconds = (mark.ageTicks + tickDelta) / 20.0D;
		double fadeIn = CrimsonMarkShapeGenerator.smoothstep(0.0D, 0.75D, ageSeconds);
		double fadeOut = 1.0D - CrimsonMarkShapeGenerator.smoothstep(GROUND_GLOW_FADE_OUT_START_SECONDS, GROUND_GLOW_FADE_OUT_START_SECONDS + 3.0D, ageSeconds);

		return fadeIn * fadeOut;
	}

	/**
	 * Draws one outline edge as two stacked quads. The lower quad spans markStartY up to 10 blocks
	 * above it, and the upper one spans from there to 55 blocks above. The two alpha arguments, 0
	 * and centerAlpha, are swapped between the quads.
	 */
	private static void emitGroundGlowCurtain(Matrix4f positionMatrix, class_4588 consumer, class_243 center, class_243 firstPoint, class_243 secondPoint, double scale, int centerAlpha, int markStartY) {
		if (centerAlpha <= 0) {
			return;
		}

		double firstX = center.field_1352 + firstPoint.field_1352 * scale;
		double firstZ = center.field_1350 + firstPoint.field_1350 * scale;
		double secondX = center.field_1352 + secondPoint.field_1352 * scale;
		double secondZ = center.field_1350 + secondPoint.field_1350 * scale;
		double bottomY = markStartY;
		double centerY = markStartY + GROUND_GLOW_CENTER_OFFSET_Y;
		double topY = markStartY + GROUND_GLOW_TOP_OFFSET_Y;

		CrimsonRenderGeometry.emitGlowQuad(positionMatrix, consumer, firstX, bottomY, firstZ, secondX, bottomY, secondZ, secondX, centerY, secondZ, firstX, centerY, firstZ, 0, centerAlpha);
		CrimsonRenderGeometry.emitGlowQuad(positionMatrix, consumer, firstX, centerY, firstZ, secondX, centerY, secondZ, secondX, topY, secondZ, firstX, topY, firstZ, centerAlpha, 0);
	}
}
