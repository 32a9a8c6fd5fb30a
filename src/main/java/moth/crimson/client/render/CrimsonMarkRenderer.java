/*
 * Holds the client's active Crimson marks and sparks in two shared lists and drives their life
 * cycle. `addCrimsonMark` and `addErasureBurst` feed the lists, `tick` ages marks and sparks and
 * drops expired marks, and `render` plus `renderAfterClouds` draw them from world render hooks.
 * `render` sends glow and sparks through the context's consumers, then draws the beam slice that
 * goes before the clouds, the sky marks and the circles directly. `renderAfterClouds` draws the
 * rest of the beam. Both render methods record which GL state they changed and undo it in
 * `finally`.
 */
package moth.crimson.client.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moth.butterflyapi.math.Scalars;
import moth.crimson.CrimsonMarkEffect;
import moth.crimson.CrimsonMarkShapeGenerator;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4063;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_757;

import org.joml.Matrix4f;

/**
 * Coordinates the client-side Crimson mark beams, sparks, sky marks and circles.
 */
public final class CrimsonMarkRenderer {
	/**
	 * Cloud fade timing in seconds of mark age: it ramps up over the first 2 s, holds, then ramps
	 * down from 27 s to the 30 s end hard-coded in getCloudFadeStrength.
	 */
	private static final double CLOUD_FADE_IN_SECONDS = 2.0D;
	private static final double CLOUD_FADE_OUT_START_SECONDS = 27.0D;
	/**
	 * Horizontal footprint of the cloud fade: full inside 220 blocks (radius minus edge), easing
	 * to none between 220 and 300 blocks from the mark.
	 */
	private static final double CLOUD_FADE_RADIUS = 300.0D;
	private static final double CLOUD_FADE_EDGE = 80.0D;
	/**
	 * Floor for cloud alpha, so clouds near a mark at full strength keep 12% of their alpha
	 * instead of vanishing.
	 */
	private static final double MIN_CLOUD_ALPHA_MULTIPLIER = 0.12D;
	/** Far plane of the projection used for the beam passes. */
	private static final float BEAM_FAR_RENDER_DISTANCE = 8192.0F;
	/** Minecraft's cloud mesh occupies a four-block-thick layer between its bottom elevation and top face. */
	private static final double CLOUD_LAYER_HEIGHT = 4.0D;

	/**
	 * Shared by tick, both render methods and the cloud queries; marks leave this list only
	 * through the expiry check in tick or through clear.
	 */
	private static final List<CrimsonMarkRenderData> ACTIVE_MARKS = new ArrayList<>();
	private static final List<CrimsonGlowSpark> ACTIVE_SPARKS = new ArrayList<>();

	private CrimsonMarkRenderer() {
	}

	/**
	 * Queues one Crimson mark for rendering.
	 */
	public static void addCrimsonMark(class_243 position, double rotation, int spikeCount, int markStartY) {
		// The spike count is clamped before it is stored, so renderers only ever see a count
		// CrimsonMarkEffect accepts.
		ACTIVE_MARKS.add(new CrimsonMarkRenderData(
			position,
			rotation,
			CrimsonMarkEffect.clampSpikeCount(spikeCount),
			markStartY
		));
	}

	/**
	 * Spawns a small spark burst at the given position.
	 */
	public static void addErasureBurst(class_243 position) {
		// Burst sparks share the list with mark sparks, so tickSparks ages them and render draws
		// them even when no mark is active.
		CrimsonGlowRenderer.spawnErasureBurst(position, ACTIVE_SPARKS);
	}

	/**
	 * Clears all transient render state.
	 */
	public static void clear() {
		ACTIVE_MARKS.clear();
		ACTIVE_SPARKS.clear();
	}

	/**
	 * Ages the marks, spawns and advances sparks, and drops expired marks; clears everything when no world is loaded.
	 */
	public static void tick(class_310 client) {
		// With no world loaded, everything is dropped so no marks or sparks carry over into the
		// next world.
		if (client.field_1687 == null) {
			clear();
			return;
		}

		Iterator<CrimsonMarkRenderData> iterator = ACTIVE_MARKS.iterator();
		while (iterator.hasNext()) {
			CrimsonMarkRenderData mark = iterator.next();
			// Age is bumped before the expiry check, so on its last tick a mark still spawns
			// sparks; it is removed on the first tick its age exceeds renderTicks().
			mark.ageTicks++;
			CrimsonGlowRenderer.spawnGlowSparks(client, mark, ACTIVE_SPARKS);

			if (mark.ageTicks > CrimsonCircleRenderer.renderTicks()) {
				iterator.remove();
			}
		}

		// Sparks advance after the mark loop, so sparks spawned on this tick are stepped once
		// straight away.
		CrimsonGlowRenderer.tickSparks(ACTIVE_SPARKS);
	}

	/**
	 * Draws the glow, sparks, the beam part before the clouds, sky marks and circles.
	 */
	public static void render(WorldRenderContext context) {
		// && binds tighter than ||, so this returns when both lists are empty or when either the
		// matrix stack or the consumers are missing.
		if (ACTIVE_MARKS.isEmpty() && ACTIVE_SPARKS.isEmpty() || context.matrixStack() == null || context.consumers() == null) {
			return;
		}

		class_4587 matrices = context.matrixStack();
		class_243 cameraPos = context.camera().method_19326();
		// Paired with the pop in finally, which runs on every path including the early return
		// below.
		matrices.method_22903();

		boolean projectionBackedUp = false;
		boolean translucentStateOpen = false;
		boolean cullDisabled = false;
		try {
			// Translating by the negated camera position lets renderers emit world coordinates
			// that end up camera-relative.
			matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);
			Matrix4f positionMatrix = matrices.method_23760().method_23761();
			// Glow quads go to the context's buffered consumer and are drawn by it later, not by
			// the immediate draws below.
			class_4588 glowConsumer = context.consumers().getBuffer(class_1921.method_23593());
			for (CrimsonMarkRenderData mark : ACTIVE_MARKS) {
				CrimsonGlowRenderer.renderGroundGlow(positionMatrix, glowConsumer, mark, context.tickDelta());
				CrimsonCircleRenderer.renderOuterGlow(positionMatrix, glowConsumer, mark, context.tickDelta());
			}
			CrimsonGlowRenderer.renderGlowSparks(positionMatrix, glowConsumer, ACTIVE_SPARKS, context.tickDelta());

			// With only sparks left there is nothing more to draw; finally still pops the matrix,
			// and the flags are all false so no GL state is reset.
			if (ACTIVE_MARKS.isEmpty()) {
				return;
			}

			class_287 buffer = class_289.method_1348().method_1349();
			// Set right after the backup so finally restores the world projection if anything
			// below throws.
			RenderSystem.backupProjectionMatrix();
			projectionBackedUp = true;
			// A new copy of the context projection is installed, so the context's own matrix
			// object is not the one handed to RenderSystem.
			RenderSystem.setProjectionMatrix(new Matrix4f(context.projectionMatrix()), RenderSystem.getVertexSorting());

			RenderSystem.setShader(class_757::method_34540);
			RenderSystem.disableCull();
			cullDisabled = true;
			RenderSystem.enableDepthTest();

			// Draw the slice of the beam that belongs before the cloud pass.
			BeamClip beforeCloudsClip = getCloudLayerBeamClip(context, false);
			if (!beforeCloudsClip.isEmpty()) {
				// The beam uses the extended far plane so its far end is not cut off by the world
				// projection's far plane.
				RenderSystem.setProjectionMatrix(createBeamProjection(context.projectionMatrix()), RenderSystem.getVertexSorting());
				RenderSystem.enableBlend();
				// Additive blending with depth writes off lets overlapping beam quads brighten
				// each other without hiding later translucent geometry, while the depth test still
				// hides them behind terrain.
				RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
				RenderSystem.enableDepthTest();
				RenderSystem.depthMask(false);
				translucentStateOpen = true;
				renderBeamPass(positionMatrix, buffer, context.tickDelta(), beforeCloudsClip);
				translucentStateOpen = false;
				RenderSystem.depthMask(true);
				RenderSystem.disableBlend();
			}

			// Sky marks go back to the world projection and draw without blending and with depth
			// writes on.
			if (CrimsonSkyMarkRenderer.hasVisibleSkyMark(ACTIVE_MARKS)) {
				RenderSystem.setProjectionMatrix(new Matrix4f(context.projectionMatrix()), RenderSystem.getVertexSorting());
				RenderSystem.setShader(class_757::method_34540);
				RenderSystem.disableBlend();
				RenderSystem.enableDepthTest();
				RenderSystem.depthMask(true);
				buffer.method_1328(class_293.class_5596.field_27379, class_290.field_1576);
				for (CrimsonMarkRenderData mark : ACTIVE_MARKS) {
					if (CrimsonSkyMarkRenderer.isVisible(mark)) {
						CrimsonSkyMarkRenderer.render(positionMatrix, buffer, mark, context.tickDelta());
					}
				}
				class_286.method_43433(buffer.method_1326());
			}

			// Circles use two textured passes: an additive bloom first, then the circle itself
			// with default blending on top.
			if (CrimsonCircleRenderer.hasVisibleCircle(ACTIVE_MARKS, context.tickDelta())) {
				RenderSystem.setProjectionMatrix(new Matrix4f(context.projectionMatrix()), RenderSystem.getVertexSorting());
				RenderSystem.enableBlend();
				RenderSystem.defaultBlendFunc();
				RenderSystem.depthMask(false);
				translucentStateOpen = true;
				RenderSystem.setShader(class_757::method_34541);
				RenderSystem.setShaderTexture(0, CrimsonCircleRenderer.TEXTURE);

				// Overrides the defaultBlendFunc above for the bloom pass only; defaultBlendFunc
				// is applied again before the circle pass.
				RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
				buffer.method_1328(class_293.class_5596.field_27379, class_290.field_20887);
				for (CrimsonMarkRenderData mark : ACTIVE_MARKS) {
					CrimsonCircleRenderer.renderBloom(positionMatrix, buffer, mark, context.tickDelta());
				}
				class_286.method_43433(buffer.method_1326());

				RenderSystem.defaultBlendFunc();
				buffer.method_1328(class_293.class_5596.field_27379, class_290.field_20887);
				for (CrimsonMarkRenderData mark : ACTIVE_MARKS) {
					CrimsonCircleRenderer.renderCircle(positionMatrix, buffer, mark, context.tickDelta());
				}
				class_286.method_43433(buffer.method_1326());
				translucentStateOpen = false;
				RenderSystem.depthMask(true);
				RenderSystem.disableBlend();
			}

			// On the normal path state is restored here and the flags are cleared, so finally does
			// not restore it a second time.
			RenderSystem.enableCull();
			cullDisabled = false;
			RenderSystem.restoreProjectionMatrix();
			projectionBackedUp = false;
		} finally {
			// Guaranteed cleanup prevents a rendering exception from leaving the world projection or blend mode corrupted for later hooks.
			if (translucentStateOpen) {
				RenderSystem.depthMask(true);
				RenderSystem.defaultBlendFunc();
				RenderSystem.disableBlend();
			}
			if (cullDisabled) {
				RenderSystem.enableCull();
			}
			if (projectionBackedUp) {
				RenderSystem.restoreProjectionMatrix();
			}
			matrices.method_22909();
		}
	}

	/**
	 * Draws the slice of the beam that belongs after the cloud pass.
	 * The remaining slice is drawn by {@link #render(WorldRenderContext)}.
	 */
	public static void renderAfterClouds(WorldRenderContext context) {
		// Unlike render, this does not need the context's consumers, because it draws only through
		// the immediate buffer.
		if (ACTIVE_MARKS.isEmpty() || context.matrixStack() == null) {
			return;
		}

		// The clip is worked out before any push or GL change, so an empty clip returns with
		// nothing to undo.
		BeamClip afterCloudsClip = getCloudLayerBeamClip(context, true);
		if (afterCloudsClip.isEmpty()) {
			return;
		}

		class_4587 matrices = context.matrixStack();
		class_243 cameraPos = context.camera().method_19326();
		matrices.method_22903();

		boolean projectionBackedUp = false;
		boolean translucentStateOpen = false;
		boolean cullDisabled = false;
		try {
			matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);
			Matrix4f positionMatrix = matrices.method_23760().method_23761();
			class_287 buffer = class_289.method_1348().method_1349();
			RenderSystem.backupProjectionMatrix();
			projectionBackedUp = true;
			RenderSystem.setProjectionMatrix(createBeamProjection(context.projectionMatrix()), RenderSystem.getVertexSorting());
			RenderSystem.setShader(class_757::method_34540);
			RenderSystem.disableCull();
			cullDisabled = true;
			RenderSystem.enableBlend();
			RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
			RenderSystem.enableDepthTest();
			RenderSystem.depthMask(false);
			translucentStateOpen = true;

			renderBeamPass(positionMatrix, buffer, context.tickDelta(), afterCloudsClip);
			translucentStateOpen = false;
			RenderSystem.depthMask(true);
			RenderSystem.disableBlend();
			RenderSystem.enableCull();
			cullDisabled = false;
			RenderSystem.restoreProjectionMatrix();
			projectionBackedUp = false;
		} finally {
			if (translucentStateOpen) {
				RenderSystem.depthMask(true);
				RenderSystem.defaultBlendFunc();
				RenderSystem.disableBlend();
			}
			if (cullDisabled) {
				RenderSystem.enableCull();
			}
			if (projectionBackedUp) {
				RenderSystem.restoreProjectionMatrix();
			}
			matrices.method_22909();
		}
	}

	/**
	 * Reports whether any mark is still fading the clouds.
	 */
	public static boolean isCloudFadeActive() {
		for (CrimsonMarkRenderData mark : ACTIVE_MARKS) {
			// Uses whole ticks (tickDelta 0), and any strength at or below 0.001 counts as
			// finished.
			if (getCloudFadeStrength(mark, 0.0F) > 0.001D) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the lowest cloud alpha multiplier that any mark imposes at the given horizontal position.
	 */
	public static double getCloudAlphaMultiplier(double worldX, double worldZ) {
		// With no fading mark in reach the result stays 1.0, leaving cloud alpha unchanged.
		double lowestMultiplier = 1.0D;
		for (CrimsonMarkRenderData mark : ACTIVE_MARKS) {
			double strength = getCloudFadeStrength(mark, 0.0F);
			if (strength <= 0.001D) {
				continue;
			}

			// Full fade inside the inner radius, easing out across the edge band.
			double distance = Math.hypot(worldX - mark.position.field_1352, worldZ - mark.position.field_1350);
			double footprint = 1.0D - CrimsonMarkShapeGenerator.smoothstep(CLOUD_FADE_RADIUS - CLOUD_FADE_EDGE, CLOUD_FADE_RADIUS, distance);
			if (footprint <= 0.001D) {
				continue;
			}

			// strength and footprint are multiplied, so a mark that is half faded in at the edge
			// of its band has only a small effect; the minimum over all marks wins where
			// footprints overlap.
			double multiplier = Scalars.lerp(strength * footprint, 1.0D, MIN_CLOUD_ALPHA_MULTIPLIER);
			lowestMultiplier = Math.min(lowestMultiplier, multiplier);
		}
		return lowestMultiplier;
	}

	private static double getCloudFadeStrength(CrimsonMarkRenderData mark, float tickDelta) {
		// Ticks are turned into seconds at 20 per second; for example, 540 ticks is 27 s, where
		// the fade-out starts, and 600 ticks is 30 s, where it ends.
		double ageSeconds = (mark.ageTicks + tickDelta) / 20.0D;
		double fadeIn = CrimsonMarkShapeGenerator.smoothstep(0.0D, CLOUD_FADE_IN_SECONDS, ageSeconds);
		double fadeOut = 1.0D - CrimsonMarkShapeGenerator.smoothstep(CLOUD_FADE_OUT_START_SECONDS, 30.0D, ageSeconds);
		return fadeIn * fadeOut;
	}

	/**
	 * Rebuilds the projection with the same FOV and aspect ratio but a far plane of {@link #BEAM_FAR_RENDER_DISTANCE}.
	 */
	private static Matrix4f createBeamProjection(Matrix4f projectionMatrix) {
		// For a JOML perspective matrix, m11 is 1/tan(fov/2) and m00 is m11/aspect. For example,
		// m11 = 1 and m00 = 0.5625 give a 90° FOV and an aspect of about 1.778.
		float m00 = projectionMatrix.m00();
		float m11 = projectionMatrix.m11();
		if (Math.abs(m00) < 1.0E-6F || Math.abs(m11) < 1.0E-6F) {
			// Degenerate projection: keep a copy unchanged.
			return new Matrix4f(projectionMatrix);
		}

		float fovRadians = (float) (2.0D * Math.atan(1.0D / m11));
		float aspectRatio = m11 / m00;
		// The near plane is fixed at 0.05 rather than taken from the source matrix.
		return new Matrix4f().setPerspective(fovRadians, aspectRatio, 0.05F, BEAM_FAR_RENDER_DISTANCE);
	}

	private static void renderBeamPass(
		Matrix4f positionMatrix,
		class_287 buffer,
		float tickDelta,
		BeamClip clip
	) {
		// Every mark's beam goes into one buffer, and each mark is clipped to the same vertical
		// range, so the whole pass costs a single draw call.
		buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
		for (CrimsonMarkRenderData mark : ACTIVE_MARKS) {
			CrimsonCircleRenderer.renderBeam(positionMatrix, buffer, mark, tickDelta, clip.minY, clip.maxY);
		}
		class_286.method_43433(buffer.method_1326());
	}

	/**
	 * Determines the vertical slice of the beam that belongs before or after Minecraft's cloud draw hook.
	 */
	private static BeamClip getCloudLayerBeamClip(WorldRenderContext context, boolean afterClouds) {
		// NaN means there is no cloud layer, so the whole beam goes in the before-clouds pass and
		// the after pass is empty.
		double cloudBottomY = getCloudBottomY(context);
		if (Double.isNaN(cloudBottomY)) {
			return afterClouds ? BeamClip.empty() : BeamClip.full();
		}

		double cloudTopY = cloudBottomY + CLOUD_LAYER_HEIGHT;
		double cameraY = context.camera().method_19326().field_1351;
		// With the camera below the clouds, the part above the cloud bottom is drawn first so the
		// clouds cover it. For example, clouds at 192 and the camera at 64 give before [192, ∞)
		// and after (−∞, 192).
		if (cameraY < cloudBottomY) {
			return afterClouds
				? new BeamClip(Double.NEGATIVE_INFINITY, cloudBottomY)
				: new BeamClip(cloudBottomY, Double.POSITIVE_INFINITY);
		}
		// With the camera above the cloud top, the mirror case applies: everything below the top
		// is drawn first and ends up under the clouds.
		if (cameraY > cloudTopY) {
			return afterClouds
				? new BeamClip(cloudTopY, Double.POSITIVE_INFINITY)
				: new BeamClip(Double.NEGATIVE_INFINITY, cloudTopY);
		}

		// Camera inside the cloud layer: the whole beam is drawn before the clouds.
		return afterClouds ? BeamClip.empty() : BeamClip.full();
	}

	private static double getCloudBottomY(WorldRenderContext context) {
		class_310 client = class_310.method_1551();

		// No cloud layer when clouds are off or no world is loaded.
		if (client.field_1690.method_1632() == class_4063.field_18162 || context.world() == null) {
			return Double.NaN;
		}

		float cloudHeight = context.world().method_28103().method_28108();
		// The float height widens to a double; a NaN height is passed on as NaN so callers treat
		// it as no cloud layer.
		return Float.isNaN(cloudHeight) ? Double.NaN : cloudHeight;
	}

	private record BeamClip(double minY, double maxY) {
		static BeamClip full() {
			return new BeamClip(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
		}

		static BeamClip empty() {
			// Any clip with minY ≥ maxY counts as empty; (0, 0) is the canonical one.
			return new BeamClip(0.0D, 0.0D);
		}

		boolean isEmpty() {
			return minY >= maxY;
		}
	}
}
