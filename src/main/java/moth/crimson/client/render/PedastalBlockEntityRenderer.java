/*
 * Draws a pedestal's displayed item and, while a ritual runs, the reagent items orbiting it plus a
 * large additive glow built from generated tubes, rings, arcs and textured circle planes. Each
 * frame the block-entity pass (method_3569) draws the items, records singular-permakill snapshots
 * and queues every ritual pedestal in static maps. renderQueuedGlow then draws whatever was
 * queued, relative to the camera, and clears the queue, so it depends on the block-entity pass
 * having run first in the same frame. When a singular permakill ritual disappears, its last
 * snapshot becomes a finished-glow entry that keeps fading for 44 ticks. Every shape funnels
 * through emitRing, emitArc, emitTube, emitInwardFadeRing or emitCirclePlane down to single vertex
 * writes on two custom render layers.
 */
package moth.crimson.client.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import moth.butterflyapi.math.Basis3;
import moth.butterflyapi.math.Vecs;
import moth.crimson.CrimsonMod;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.ritual.CrimsonRituals;
import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_757;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

import org.joml.Matrix4f;

/**
 * Holds no per-instance state; all memory that spans frames lives in the static maps below, which
 * every pedestal shares and which only the static methods of this class read or write.
 */
public final class PedastalBlockEntityRenderer implements class_827<PedastalBlockEntity> {
    /**
     * Height above the block origin, in blocks, of the displayed item; ritual reagents orbit
     * higher at RITUAL_ITEM_Y, and prison ghosts sit at RITUAL_ITEM_Y plus about 3.2, which lands
     * on PRISON_ORB_Y (1.75 + 3.20 = 4.95).
     */
    private static final double ITEM_Y = 1.45;
    private static final double RITUAL_ITEM_Y = 1.75;
    /**
     * Starting orbit radius of reagent items; renderRitualItems shrinks it by easeIn(progress), so
     * at progress 0.5 it is 2.15 × 0.75 = 1.6125, and it reaches 0 when progress hits 1.
     */
    private static final double RITUAL_ORBIT_RADIUS = 2.15;
    private static final float ITEM_SCALE = 1.0F;
    private static final float RITUAL_ITEM_SCALE = 0.48F;
    /**
     * Spin of the displayed item, applied to world time plus tickDelta: 4 degrees per tick gives
     * one full turn every 90 ticks.
     */
    private static final float ROTATION_DEGREES_PER_TICK = 4.0F;
    /**
     * Full turns added to the reagent orbit over the whole shrinking phase of a non-persistent
     * ritual; at progress 1 the added offset is 4 × 2π radians.
     */
    private static final float RITUAL_ORBIT_ROTATIONS = 4.0F;
    /**
     * Reagent items grow from scale 0 to full over this many ticks after the deletion phase ends;
     * 12 ticks in, fadeIn is 0.5.
     */
    private static final int RITUAL_FADE_IN_TICKS = 24;
    /**
     * Every vertex alpha passes through ritualGlowAlpha, which scales by the multiplier, rounds,
     * then applies this cap; 255 becomes round(234.6) = 235, lowered to 220, while 100 becomes 92.
     */
    private static final int RITUAL_GLOW_ALPHA_CAP = 220;
    private static final double RITUAL_GLOW_ALPHA_MULTIPLIER = 0.92;
    private static final double PRISON_PLAYER_CENTER_OFFSET_Y = 0.95;
    /**
     * Height of the prison orb and the target of the singular permakill strike, measured from the
     * block origin; the execution column's lock ring and the sky strike's target rings are placed
     * here.
     */
    private static final double PRISON_ORB_Y = 4.95;
    /**
     * Top of the singular permakill beam, 38 blocks above the block origin; the sword end descends
     * from here toward PRISON_ORB_Y.
     */
    private static final double SINGULAR_PERMAKILL_BEAM_TOP_Y = 38.0;
    /**
     * The textured altar circle's width grows from 1.2 to 11 blocks as circle growth goes from 0
     * to 1; growth 0.5 gives 1.2 + 9.8 × 0.5 = 6.1.
     */
    private static final double SINGULAR_PERMAKILL_CIRCLE_START_WIDTH = 1.2;
    private static final double SINGULAR_PERMAKILL_CIRCLE_FULL_WIDTH = 11.0;
    /**
     * Fade timings for a finished singular permakill, in ticks after the ritual vanished: beam and
     * circle fade over 28 ticks, the rest holds for 10 and then fades over 34, so an entry lives
     * max(28, 10 + 34) = 44 ticks.
     */
    private static final double SINGULAR_PERMAKILL_BEAM_FADE_TICKS = 28.0;
    private static final double SINGULAR_PERMAKILL_REST_FADE_DELAY_TICKS = 10.0;
    private static final double SINGULAR_PERMAKILL_REST_FADE_TICKS = 34.0;
    private static final class_2960 CRIMSON_CIRCLE_TEXTURE = CrimsonMod.id("textures/effect/crimson_circle.png");
    /**
     * The circle texture is addressed in pixels of a 135-pixel square: U spans pixels 0 to 65 (0
     * to 0.4815), the top image spans V 0 to 65 and the bottom image V 70 to 135 (0.5185 to 1), so
     * the two images occupy separate V ranges with a 5-pixel gap.
     */
    private static final double CRIMSON_CIRCLE_TEXTURE_SIZE = 135.0;
    private static final double CRIMSON_CIRCLE_U0 = 0.0;
    private static final double CRIMSON_CIRCLE_U1 = 65.0 / CRIMSON_CIRCLE_TEXTURE_SIZE;
    private static final double CRIMSON_CIRCLE_TOP_V0 = 0.0;
    private static final double CRIMSON_CIRCLE_TOP_V1 = 65.0 / CRIMSON_CIRCLE_TEXTURE_SIZE;
    private static final double CRIMSON_CIRCLE_BOTTOM_V0 = 70.0 / CRIMSON_CIRCLE_TEXTURE_SIZE;
    private static final double CRIMSON_CIRCLE_BOTTOM_V1 = 1.0;
    /**
     * Orb radius at full charge; renderBoundPlayerPrisonGlow starts it at 82% of this, 1.85 × 0.82
     * ≈ 1.517, before any pulse is added.
     */
    private static final double PRISON_ORB_RADIUS = 1.85;
    /**
     * Horizontal distance from the pedestal centre at which prison tethers leave the floor; their
     * middle links sit at 45% of it, about 1.55.
     */
    private static final double PRISON_TETHER_RADIUS = 3.45;
    /**
     * Segments per full circle in emitRing and emitInwardFadeRing; each emitRing segment is a
     * five-sided double-sided tube, so one ring writes 96 × 5 × 2 = 960 quads.
     */
    private static final int RING_SEGMENTS = 96;
    private static final int PRISON_TETHER_COUNT = 10;

    /**
     * Fixed RGB colours, 0 to 255 per channel; alpha is chosen per vertex at draw time and is not
     * part of these values.
     */
    private static final RitualColor CRIMSON = new RitualColor(255, 28, 42);
    private static final RitualColor DEEP_CRIMSON = new RitualColor(124, 0, 18);
    private static final RitualColor ASH_RED = new RitualColor(185, 50, 58);
    private static final RitualColor VIGOR_GOLD = new RitualColor(255, 183, 76);
    private static final RitualColor SOUL_BLUE = new RitualColor(96, 184, 255);
    private static final RitualColor REVIVAL_AQUA = new RitualColor(112, 244, 218);
    private static final RitualColor REVIVAL_VIOLET = new RitualColor(98, 68, 168);
    private static final RitualColor VOID_PURPLE = new RitualColor(150, 70, 210);
    /**
     * Pedestals with an active ritual seen in this frame's block-entity pass, keyed by position; a
     * second put for the same position replaces the value but keeps its place in the insertion
     * order, so each pedestal is drawn once. renderQueuedGlow empties it after every call.
     */
    private static final Map<class_2338, PedastalBlockEntity> QUEUED_RITUAL_GLOWS = new LinkedHashMap<>();
    /**
     * Last seen state of each running singular permakill ritual, kept so the first frame after the
     * ritual disappears still knows its age and length; rememberRitual removes the entry for any
     * other kind.
     */
    private static final Map<class_2338, RitualSnapshot> LAST_RENDERED_RITUALS = new LinkedHashMap<>();
    /**
     * Singular permakill glows still fading after their ritual ended, keyed by pedestal position;
     * an entry expires 44 ticks after its start time, or is dropped as soon as a new ritual
     * renders at the same position.
     */
    private static final Map<class_2338, FinishedSingularPermakillGlow> FINISHED_SINGULAR_PERMAKILL_GLOWS =
            new LinkedHashMap<>();
    /**
     * Layer for all untextured glow geometry: vertices carry position and colour, are written four
     * per quad by emitGlowQuadOneSided, and startRitualGlowLayer and endRitualGlowLayer wrap each
     * draw of the layer.
     */
    private static final class_1921 RITUAL_GLOW_LAYER = new class_1921(
            "crimson_ritual_glow",
            class_290.field_1576,
            class_293.class_5596.field_27382,
            1536,
            false,
            true,
            PedastalBlockEntityRenderer::startRitualGlowLayer,
            PedastalBlockEntityRenderer::endRitualGlowLayer
    ) {};
    /**
     * Textured layer for the singular permakill altar circle; emitCirclePlane writes six vertices
     * per square as two triangles, each carrying position, colour and texture coordinates, and the
     * start hook binds CRIMSON_CIRCLE_TEXTURE before drawing.
     */
    private static final class_1921 RITUAL_CIRCLE_LAYER = new class_1921(
            "crimson_singular_permakill_circle",
            class_290.field_20887,
            class_293.class_5596.field_27379,
            1536,
            false,
            true,
            PedastalBlockEntityRenderer::startRitualCircleLayer,
            PedastalBlockEntityRenderer::endRitualCircleLayer
    ) {};

    public PedastalBlockEntityRenderer(class_5614.class_5615 context) {
    }

    @Override
    public boolean method_3563(PedastalBlockEntity pedastal) {
        return true;
    }

    /**
     * Drops all cross-frame state at once: queued pedestals, permakill snapshots and fading glows.
     * A fade in progress simply stops, and a ritual that is still running gets queued and
     * snapshotted again the next time its pedestal renders.
     */
    public static void clearClientVisuals() {
        QUEUED_RITUAL_GLOWS.clear();
        LAST_RENDERED_RITUALS.clear();
        FINISHED_SINGULAR_PERMAKILL_GLOWS.clear();
    }

    /**
     * The matrices from the world render context are not positioned at any block, so each pedestal
     * is translated by its block position minus the camera position before its block-local
     * geometry is drawn; a block at x 100 seen from a camera at x 98.5 is shifted by 1.5. Prison
     * rituals go to renderBoundPlayerPrisonGlow, all other kinds to renderBackendRitualAura, and
     * the finished permakill fades follow.
     */
    public static void renderQueuedGlow(WorldRenderContext context) {
        // Nothing queued and nothing fading, so the matrix work is skipped; the queue is already
        // empty, so skipping the clear below loses nothing.
        if (QUEUED_RITUAL_GLOWS.isEmpty() && FINISHED_SINGULAR_PERMAKILL_GLOWS.isEmpty()) {
            return;
        }

        // The outer finally clears the queue on every path from here on, including the early
        // return for a missing matrix stack or consumers and any exception, so a pedestal is drawn
        // only if the block-entity pass queued it again this frame.
        try {
            if (context.matrixStack() == null || context.consumers() == null) {
                return;
            }

            class_4587 matrices = context.matrixStack();
            class_243 cameraPos = context.camera().method_19326();
            // Each push in this method is paired with a pop in a finally, keeping the stack
            // balanced for whatever renders afterwards even when a ritual draw throws.
            matrices.method_22903();

            try {
                for (PedastalBlockEntity pedastal : QUEUED_RITUAL_GLOWS.values()) {
                    ActiveRitual ritual = pedastal.getActiveRitual();
                    // A queued pedestal may have lost its ritual or its world since it was queued;
                    // such entries are skipped rather than drawn.
                    if (ritual == null || pedastal.method_10997() == null) {
                        continue;
                    }

                    class_2338 pos = pedastal.method_11016();
                    matrices.method_22903();

                    try {
                        matrices.method_22904(
                                pos.method_10263() - cameraPos.field_1352,
                                pos.method_10264() - cameraPos.field_1351,
                                pos.method_10260() - cameraPos.field_1350
                        );

                        // Prison rituals have no RitualVisual in getVisual, so they take their own
                        // path with fixed crimson colours.
                        if (ritual.kind() == RitualKind.BOUND_PLAYER_PRISON) {
                            renderBoundPlayerPrisonGlow(pedastal, ritual, context.tickDelta(), matrices, context.consumers());
                        } else {
                            renderBackendRitualAura(pedastal, ritual, context.tickDelta(), matrices, context.consumers());
                        }
                    } finally {
                        matrices.method_22909();
                    }
                }

                // Runs inside the outer push so it shares the same stack state; it applies its own
                // per-entry block translation.
                renderFinishedSingularPermakillGlows(context, matrices, cameraPos);
            } finally {
                matrices.method_22909();
            }
        } finally {
            QUEUED_RITUAL_GLOWS.clear();
        }
    }

    private static void startRitualGlowLayer() {
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        RenderSystem.disableCull();
    }

    private static void endRitualGlowLayer() {
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
    }

    private static void startRitualCircleLayer() {
        RenderSystem.setShader(class_757::method_34541);
        RenderSystem.setShaderTexture(0, CRIMSON_CIRCLE_TEXTURE);
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        RenderSystem.disableCull();
    }

    private static void endRitualCircleLayer() {
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
    }

    /**
     * Walks the fading permakill glows and removes expired ones in place through the iterator, so
     * no second pass is needed. Elapsed time is world time plus tickDelta minus the stored start
     * time, in ticks. Without a client world elapsed time cannot be measured, so every entry is
     * dropped.
     */
    private static void renderFinishedSingularPermakillGlows(
            WorldRenderContext context,
            class_4587 matrices,
            class_243 cameraPos
    ) {
        if (FINISHED_SINGULAR_PERMAKILL_GLOWS.isEmpty() || context.consumers() == null) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            FINISHED_SINGULAR_PERMAKILL_GLOWS.clear();
            return;
        }

        double renderTime = client.field_1687.method_8510() + context.tickDelta();
        // Comes to 44 ticks, the longer of the beam fade (28) and the rest delay plus rest fade
        // (10 + 34); past it both fades are zero.
        double totalFadeTicks = Math.max(
                SINGULAR_PERMAKILL_BEAM_FADE_TICKS,
                SINGULAR_PERMAKILL_REST_FADE_DELAY_TICKS + SINGULAR_PERMAKILL_REST_FADE_TICKS
        );
        Iterator<Map.Entry<class_2338, FinishedSingularPermakillGlow>> iterator =
                FINISHED_SINGULAR_PERMAKILL_GLOWS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<class_2338, FinishedSingularPermakillGlow> entry = iterator.next();
            double elapsed = renderTime - entry.getValue().startTime();
            // An entry at or beyond 44 elapsed ticks is removed before anything is drawn for it.
            if (elapsed >= totalFadeTicks) {
                iterator.remove();
                continue;
            }

            class_2338 pos = entry.getKey();
            matrices.method_22903();
            try {
                matrices.method_22904(
                        pos.method_10263() - cameraPos.field_1352,
                        pos.method_10264() - cameraPos.field_1351,
                        pos.method_10260() - cameraPos.field_1350
                );
                renderFinishedSingularPermakillGlow(
                        matrices.method_23760().method_23761(),
                        context.consumers(),
                        entry.getValue(),
                        elapsed
                );
            } finally {
                matrices.method_22909();
            }
        }
    }

    /**
     * Block-entity pass for one pedestal, with matrices already at the block origin. It draws the
     * displayed stack when non-empty, then either turns a just-ended permakill into a fading glow
     * (no ritual) or records and queues the running ritual for renderQueuedGlow and draws its
     * reagent items. A pedestal with no world draws nothing, since every age and spin here comes
     * from world time.
     */
    @Override
    public void method_3569(
            PedastalBlockEntity pedastal,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            int overlay
    ) {
        class_1799 stack = pedastal.getStack();
        if (pedastal.method_10997() != null) {
            if (!stack.method_7960()) {
                renderDisplayedStack(pedastal, tickDelta, matrices, vertexConsumers, light, overlay, stack);
            }

            ActiveRitual ritual = pedastal.getActiveRitual();
            if (ritual == null) {
                // The first frame without a ritual is the only moment a finished glow can start;
                // the snapshot kept from earlier frames supplies the age and length the ritual
                // ended with.
                queueFinishedRitualGlowIfNeeded(pedastal, tickDelta);
                return;
            }

            // rememberRitual has to run on every frame the ritual exists, so that the frame it
            // disappears finds an up-to-date snapshot; queueRitualGlow hands the pedestal to this
            // frame's renderQueuedGlow.
            rememberRitual(pedastal, ritual, tickDelta);
            queueRitualGlow(pedastal);
            if (ritual.kind() == RitualKind.BOUND_PLAYER_PRISON) {
                renderBoundPlayerPrisonReagentGhosts(pedastal, ritual, tickDelta, matrices, vertexConsumers, light, overlay);
            } else {
                renderRitualItems(pedastal, ritual, tickDelta, matrices, vertexConsumers, light, overlay);
            }
        }
    }

    /**
     * Any fading glow at this position is discarded, so a new ritual never overlaps the previous
     * one's fade. Only SINGULAR_PERMAKILL keeps a snapshot of kind, current age and total ticks;
     * for every other kind the entry is removed, so switching kinds leaves no stale permakill
     * snapshot. Positions go through method_10062 here, in queueRitualGlow and in
     * queueFinishedRitualGlowIfNeeded, so all three maps key a pedestal the same way.
     */
    private static void rememberRitual(PedastalBlockEntity pedastal, ActiveRitual ritual, float tickDelta) {
        class_2338 pos = pedastal.method_11016().method_10062();
        FINISHED_SINGULAR_PERMAKILL_GLOWS.remove(pos);
        if (ritual.kind() == RitualKind.SINGULAR_PERMAKILL) {
            LAST_RENDERED_RITUALS.put(
                    pos,
                    new RitualSnapshot(
                            ritual.kind(),
                            pedastal.getRitualAge(tickDelta),
                            ritual.totalTicks()
                    )
            );
        } else {
            LAST_RENDERED_RITUALS.remove(pos);
        }
    }

    /**
     * Converts the stored snapshot into a fading glow exactly once: remove() both reads and
     * deletes it, so later frames without a ritual find null and return.
     */
    private static void queueFinishedRitualGlowIfNeeded(PedastalBlockEntity pedastal, float tickDelta) {
        class_1937 world = pedastal.method_10997();
        if (world == null) {
            return;
        }

        class_2338 pos = pedastal.method_11016().method_10062();
        RitualSnapshot snapshot = LAST_RENDERED_RITUALS.remove(pos);
        if (snapshot == null || snapshot.kind() != RitualKind.SINGULAR_PERMAKILL) {
            return;
        }

        // World time plus the partial tick, the same clock renderFinishedSingularPermakillGlows
        // uses, so elapsed time starts at about 0.
        double renderTime = world.method_8510() + tickDelta;
        // The fade continues from no earlier than the ritual's end: a snapshot taken at age 195 of
        // 200 is raised to 200, so progress-driven stages such as the strike and the circle resume
        // at their final state.
        float ritualAge = Math.max(snapshot.ritualAge(), snapshot.totalTicks());
        FINISHED_SINGULAR_PERMAKILL_GLOWS.put(
                pos,
                new FinishedSingularPermakillGlow(renderTime, ritualAge, snapshot.totalTicks())
        );
    }

    private static void queueRitualGlow(PedastalBlockEntity pedastal) {
        QUEUED_RITUAL_GLOWS.put(pedastal.method_11016().method_10062(), pedastal);
    }

    /**
     * Spins the stack about one axis at 4 degrees per tick, centred 0.5 in and 1.45 up from the
     * block origin; it passes seed 0, while reagent items use index + 1 and prison ghosts index +
     * 32.
     */
    private static void renderDisplayedStack(
            PedastalBlockEntity pedastal,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            int overlay,
            class_1799 stack
    ) {
        // World time plus tickDelta gives a smooth angle between ticks; every pedestal reads the
        // same clock, so displayed items turn in step.
        float age = pedastal.method_10997().method_8510() + tickDelta;

        matrices.method_22903();
        try {
            matrices.method_22904(0.5, ITEM_Y, 0.5);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(age * ROTATION_DEGREES_PER_TICK));
            matrices.method_22905(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);

            class_310.method_1551().method_1480().method_23178(
                    stack,
                    class_811.field_4318,
                    light,
                    overlay,
                    matrices,
                    vertexConsumers,
                    pedastal.method_10997(),
                    0
            );
        } finally {
            matrices.method_22909();
        }
    }

    private static void renderRitualItems(
            PedastalBlockEntity pedastal,
            ActiveRitual ritual,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            int overlay
    ) {
        // No reagents means nothing to orbit; this also keeps the reagent count used as a divisor
        // in the angle spacing above zero.
        if (ritual.reagents().isEmpty()) {
            return;
        }

        // Items appear only after the deletion phase, whose length CrimsonRituals computes from
        // the reagent count.
        int deletionPhaseTicks = CrimsonRituals.getDeletionPhaseTicks(ritual.reagents().size());
        float ritualAge = pedastal.getRitualAge(tickDelta);
        if (ritualAge < deletionPhaseTicks) {
            return;
        }

        // Area rituals and REVIVAL keep their items for as long as the ritual lasts, holding
        // progress at 0.12 (radius 2.15 × (1 − 0.0144) ≈ 2.12) and turning slowly at 0.012 rad per
        // tick; every other kind stops drawing items once age reaches totalTicks.
        boolean persistent = ritual.kind().isAreaRitual() || ritual.kind() == RitualKind.REVIVAL;
        if (!persistent && ritualAge >= ritual.totalTicks()) {
            return;
        }

        // Length of the shrinking phase, at least 1 tick so the division cannot be by zero or a
        // negative span. Example: deletion 40, total 200, age 120 gives orbitTicks 160, progress
        // 0.5, radius 1.6125, scale 0.48 × (0.85 + 0.075) = 0.444, and an orbit offset of 4π.
        float orbitTicks = Math.max(1.0F, ritual.totalTicks() - deletionPhaseTicks);
        float progress = persistent
                ? 0.12F
                : clamp01((ritualAge - deletionPhaseTicks) / orbitTicks);
        float fadeIn = clamp01((ritualAge - deletionPhaseTicks) / RITUAL_FADE_IN_TICKS);
        double orbitRadius = RITUAL_ORBIT_RADIUS * (1.0 - easeIn(progress));
        float itemScale = RITUAL_ITEM_SCALE * fadeIn * (0.85F + 0.15F * (1.0F - progress));
        float orbitRotationOffset = persistent
                ? ritualAge * 0.012F
                : progress * RITUAL_ORBIT_ROTATIONS * 6.2831855F;

        for (int index = 0; index < ritual.reagents().size(); index++) {
            RitualReagent reagent = ritual.reagents().get(index);
            // Reagents are spaced evenly around the circle (four reagents sit 90 degrees apart),
            // all shifted by the shared orbit offset plus a steady 0.025 rad per tick.
            double angleRadians = 6.283185307179586 * index / ritual.reagents().size()
                    + orbitRotationOffset
                    + ritualAge * 0.025;
            // Vertical bob of up to ±0.08, damped by 1 − progress so items settle as they reach
            // the centre; adding the index to the phase keeps neighbours out of step.
            double bob = Math.sin(ritualAge * 0.08 + index) * 0.08 * (1.0 - progress);

            renderRitualItem(
                    pedastal,
                    matrices,
                    vertexConsumers,
                    light,
                    overlay,
                    reagent.stack(),
                    angleRadians,
                    orbitRadius,
                    bob,
                    itemScale,
                    index,
                    tickDelta
            );
        }
    }

    /**
     * Places one stack on a horizontal circle around the block centre: x = 0.5 + cos × r, z = 0.5
     * + sin × r, y = RITUAL_ITEM_Y + bob. The bob argument is a plain vertical offset, which the
     * prison ghosts use for their whole 3.2 ± 0.92 lift. Empty stacks and scale at or below 0 are
     * skipped, so items at fadeIn 0 cost nothing.
     */
    private static void renderRitualItem(
            PedastalBlockEntity pedastal,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            int overlay,
            class_1799 stack,
            double angleRadians,
            double orbitRadius,
            double bob,
            float itemScale,
            int seed,
            float tickDelta
    ) {
        if (stack.method_7960() || itemScale <= 0.0F) {
            return;
        }

        float age = pedastal.method_10997().method_8510() + tickDelta;

        matrices.method_22903();
        try {
            matrices.method_22904(
                    0.5 + Math.cos(angleRadians) * orbitRadius,
                    RITUAL_ITEM_Y + bob,
                    0.5 + Math.sin(angleRadians) * orbitRadius
            );

            // The first rotation faces the item along its orbit angle and adds 6 degrees per tick
            // of spin; the second tumbles it about another axis at 3.5 degrees per tick.
            matrices.method_22907(class_7833.field_40716.rotationDegrees((float) Math.toDegrees(angleRadians) + age * 6.0F));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(age * 3.5F));
            matrices.method_22905(itemScale, itemScale, itemScale);

            class_310.method_1551().method_1480().method_23178(
                    stack,
                    class_811.field_4318,
                    light,
                    overlay,
                    matrices,
                    vertexConsumers,
                    pedastal.method_10997(),
                    seed + 1
            );
        } finally {
            matrices.method_22909();
        }
    }

    /**
     * Glow for every non-prison ritual kind; kinds without a RitualVisual draw nothing. Every
     * alpha scales by fade, which eases in over the first 50 ticks (age 25 gives smoothstep(0.5) =
     * 0.5), and by pulse, a 0-to-1 sine. REVIVAL gets a calm, rising set of shapes and returns;
     * every other kind gets the hostile set, and SINGULAR_PERMAKILL adds the textured altar circle
     * on its own layer.
     */
    private static void renderBackendRitualAura(
            PedastalBlockEntity pedastal,
            ActiveRitual ritual,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers
    ) {
        RitualVisual visual = getVisual(ritual.kind());
        if (visual == null) {
            return;
        }

        float ritualAge = pedastal.getRitualAge(tickDelta);
        float fade = smoothstep(clamp01(ritualAge / 50.0F));
        if (fade <= 0.0F) {
            return;
        }

        float pulse = (float) ((Math.sin(ritualAge * visual.pulseSpeed()) + 1.0) * 0.5);
        // For SINGULAR_PERMAKILL (alpha 144) at full fade with pulse 1, outer is 144 × 0.80 = 115
        // and inner 144 × 1.00 = 144; with pulse 0 they are 79 and 112.
        int outerAlpha = clampColor(visual.alpha() * (0.55 + pulse * 0.25) * fade);
        int innerAlpha = clampColor(visual.alpha() * (0.78 + pulse * 0.22) * fade);
        if (outerAlpha <= 0 && innerAlpha <= 0) {
            return;
        }

        class_4588 consumer = vertexConsumers.getBuffer(RITUAL_GLOW_LAYER);

        // All glow geometry is written against the current top matrix; when called from
        // renderQueuedGlow that matrix carries the camera-relative block translation.
        Matrix4f glowMatrix = matrices.method_23760().method_23761();
        // Just above the block's top face at y 1.055, the point every aura shape is built around.
        class_243 altarCenter = new class_243(0.5, 1.055, 0.5);
        double spin = ritualAge * visual.spinSpeed();
        if (ritual.kind() == RitualKind.REVIVAL) {
            renderRitualFloorSigil(
                    glowMatrix,
                    consumer,
                    altarCenter,
                    visual,
                    ritualAge,
                    spin,
                    fade,
                    pulse,
                    outerAlpha,
                    innerAlpha
            );
            renderRitualVeil(
                    glowMatrix,
                    consumer,
                    altarCenter,
                    visual,
                    ritualAge,
                    fade,
                    pulse
            );
            renderRitualSpiral(
                    glowMatrix,
                    consumer,
                    altarCenter,
                    visual,
                    ritualAge,
                    fade,
                    pulse
            );
            renderRitualCrown(
                    glowMatrix,
                    consumer,
                    altarCenter,
                    visual,
                    spin,
                    fade,
                    pulse
            );

            // Two tubes form a central column: a thin core from 0.16 above the altar up to
            // 3.1–3.45 high, narrowing from 0.16 to 0.045 and brightening upward, and a wide faint
            // sheath narrowing from 0.58 to 0.12 whose base alpha is 0.
            class_243 lowerCenter = altarCenter.method_1031(0.0, 0.16, 0.0);
            class_243 upperCenter = new class_243(0.5, 3.1 + pulse * 0.35, 0.5);
            emitTube(
                    glowMatrix,
                    consumer,
                    lowerCenter,
                    upperCenter,
                    0.16F,
                    0.045F,
                    innerAlpha / 3,
                    innerAlpha,
                    12,
                    visual.primary()
            );

            emitTube(
                    glowMatrix,
                    consumer,
                    altarCenter.method_1031(0.0, 0.05, 0.0),
                    upperCenter.method_1031(0.0, 0.42, 0.0),
                    0.58F,
                    0.12F,
                    0,
                    outerAlpha / 2,
                    18,
                    visual.secondary()
            );
            renderRevivalAscension(
                    glowMatrix,
                    consumer,
                    altarCenter,
                    visual,
                    ritualAge,
                    fade,
                    pulse
            );
            return;
        }

        // Hostile kinds throb with a double-beat heartbeat instead of the plain sine pulse; both
        // come from the same ritual age and pulseSpeed.
        double heartbeat = heartbeatPulse(ritualAge, visual.pulseSpeed());
        renderHostileRitualAura(
                glowMatrix,
                consumer,
                altarCenter,
                visual,
                ritual.kind(),
                ritualAge,
                spin,
                ritual.totalTicks(),
                fade,
                pulse,
                heartbeat,
                outerAlpha,
                innerAlpha
        );

        if (ritual.kind() == RitualKind.SINGULAR_PERMAKILL) {
            // The circle appears only after 8% of the ritual has passed; it is requested from the
            // circle layer's buffer because its vertices carry texture coordinates, which the glow
            // vertices from emitVertex do not.
            double circleGrowth = getSingularPermakillCircleGrowth(ritualAge, ritual.totalTicks());
            if (circleGrowth > 0.0) {
                class_4588 circleConsumer = vertexConsumers.getBuffer(RITUAL_CIRCLE_LAYER);
                renderSingularPermakillAltarCircle(
                        glowMatrix,
                        circleConsumer,
                        new class_243(0.5, 1.065, 0.5),
                        visual,
                        circleGrowth,
                        spin,
                        fade
                );
            }
        }
    }

    /**
     * Replays the end of a singular permakill after its ritual is gone. Age keeps advancing from
     * the stored value, so spin and heartbeat stay continuous. The rest shapes use restFade (holds
     * 10 ticks, reaches 0 at 44); the sky strike and circle use beamFade, which at elapsed 14 is 1
     * − smoothstep(0.5) = 0.5. Both multiply baseFade, which is 1 once age has passed 50 ticks.
     */
    private static void renderFinishedSingularPermakillGlow(
            Matrix4f glowMatrix,
            class_4597 vertexConsumers,
            FinishedSingularPermakillGlow glow,
            double elapsed
    ) {
        // The snapshot path only ever stores SINGULAR_PERMAKILL, so its visual is looked up by
        // that kind directly.
        RitualVisual visual = getVisual(RitualKind.SINGULAR_PERMAKILL);
        if (visual == null) {
            return;
        }

        float ritualAge = (float) (glow.ritualAge() + elapsed);
        float baseFade = smoothstep(clamp01(ritualAge / 50.0F));
        float beamFade = 1.0F - smoothstep(clamp01((float) (elapsed / SINGULAR_PERMAKILL_BEAM_FADE_TICKS)));
        float restFade = elapsed <= SINGULAR_PERMAKILL_REST_FADE_DELAY_TICKS
                ? 1.0F
                : 1.0F - smoothstep(
                        clamp01((float) ((elapsed - SINGULAR_PERMAKILL_REST_FADE_DELAY_TICKS)
                                / SINGULAR_PERMAKILL_REST_FADE_TICKS))
                );
        double heartbeat = heartbeatPulse(ritualAge, visual.pulseSpeed());
        double spin = ritualAge * visual.spinSpeed();
        float pulse = (float) ((Math.sin(ritualAge * visual.pulseSpeed()) + 1.0) * 0.5);
        class_243 altarCenter = new class_243(0.5, 1.055, 0.5);

        class_4588 glowConsumer = vertexConsumers.getBuffer(RITUAL_GLOW_LAYER);
        // The same rest shapes renderHostileRitualAura draws for this kind, minus the sky strike,
        // which follows the beam schedule below; the alphas are recomputed with the rest fade in
        // place of the ritual fade.
        float renderedRestFade = baseFade * restFade;
        if (renderedRestFade > 0.0F) {
            int outerAlpha = clampColor(visual.alpha() * (0.55 + pulse * 0.25) * renderedRestFade);
            int innerAlpha = clampColor(visual.alpha() * (0.78 + pulse * 0.22) * renderedRestFade);
            renderHostileFloorSigil(
                    glowMatrix,
                    glowConsumer,
                    altarCenter,
                    visual,
                    RitualKind.SINGULAR_PERMAKILL,
                    ritualAge,
                    spin,
                    renderedRestFade,
                    pulse,
                    heartbeat,
                    outerAlpha,
                    innerAlpha
            );
            renderHostileBladeCage(
                    glowMatrix,
                    glowConsumer,
                    altarCenter,
                    visual,
                    RitualKind.SINGULAR_PERMAKILL,
                    ritualAge,
                    spin,
                    renderedRestFade,
                    heartbeat
            );
            renderHostilePulseCore(
                    glowMatrix,
                    glowConsumer,
                    altarCenter,
                    visual,
                    ritualAge,
                    spin,
                    renderedRestFade,
                    heartbeat
            );
            renderHostileCrown(
                    glowMatrix,
                    glowConsumer,
                    altarCenter,
                    visual,
                    RitualKind.SINGULAR_PERMAKILL,
                    spin,
                    renderedRestFade,
                    heartbeat
            );
            renderHostileExecutionColumn(
                    glowMatrix,
                    glowConsumer,
                    altarCenter,
                    visual,
                    RitualKind.SINGULAR_PERMAKILL,
                    ritualAge,
                    spin,
                    renderedRestFade,
                    heartbeat
            );
            renderSingularPermakillBrand(
                    glowMatrix,
                    glowConsumer,
                    altarCenter,
                    visual,
                    ritualAge,
                    spin,
                    renderedRestFade,
                    heartbeat
            );
        }

        float renderedBeamFade = baseFade * beamFade;
        // Past 28 elapsed ticks beamFade is 0 and the method ends here, while the rest shapes
        // above may still be fading until 44.
        if (renderedBeamFade <= 0.0F) {
            return;
        }

        renderSingularPermakillSkyStrike(
                glowMatrix,
                glowConsumer,
                visual,
                ritualAge,
                glow.totalTicks(),
                spin,
                renderedBeamFade,
                heartbeat
        );

        double circleGrowth = getSingularPermakillCircleGrowth(ritualAge, glow.totalTicks());
        if (circleGrowth > 0.0) {
            class_4588 circleConsumer = vertexConsumers.getBuffer(RITUAL_CIRCLE_LAYER);
            renderSingularPermakillAltarCircle(
                    glowMatrix,
                    circleConsumer,
                    new class_243(0.5, 1.065, 0.5),
                    visual,
                    circleGrowth,
                    spin,
                    renderedBeamFade
            );
        }
    }

    /**
     * Stacks the hostile shapes, all on one consumer with one fade. The kind picks the extras:
     * VIGOR and CORRUPTION add a wide outer field, BODY_SWAP adds mirror knives, both permakills
     * add the execution column, and SINGULAR_PERMAKILL adds the brand and the sky strike. The
     * layer blends additively without writing depth, so the order of these calls does not change
     * the final colour where pieces overlap.
     */
    private static void renderHostileRitualAura(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 altarCenter,
            RitualVisual visual,
            RitualKind kind,
            float ritualAge,
            double spin,
            int totalTicks,
            float fade,
            float pulse,
            double heartbeat,
            int outerAlpha,
            int innerAlpha
    ) {
        if (kind == RitualKind.VIGOR || kind == RitualKind.CORRUPTION) {
            renderHostileOuterField(
                    glowMatrix,
                    consumer,
                    altarCenter,
                    visual,
                    ritualAge,
                    fade,
                    heartbeat
            );
        }

        renderHostileFloorSigil(
                glowMatrix,
                consumer,
                altarCenter,
                visual,
                kind,
                ritualAge,
                spin,
                fade,
                pulse,
                heartbeat,
                outerAlpha,
                innerAlpha
        );
        renderHostileBladeCage(
                glowMatrix,
                consumer,
                altarCenter,
                visual,
                kind,
                ritualAge,
                spin,
                fade,
                heartbeat
        );
        renderHostilePulseCore(
                glowMatrix,
                consumer,
                altarCenter,
                visual,
                ritualAge,
                spin,
                fade,
                heartbeat
        );
        renderHostileCrown(
                glowMatrix,
                consumer,
                altarCenter,
                visual,
                kind,
                spin,
                fade,
                heartbeat
        );
        if (kind == RitualKind.BODY_SWAP) {
            renderBodySwapMirrorKnives(
                    glowMatrix,
                    consumer,
                    altarCenter,
                    visual,
                    ritualAge,
                    spin,
                    fade,
                    heartbeat
            );
        }

        if (kind == RitualKind.GROUP_PERMAKILL || kind == RitualKind.SINGULAR_PERMAKILL) {
            renderHostileExecutionColumn(
                    glowMatrix,
                    consumer,
                    altarCenter,
                    visual,
                    kind,
                    ritualAge,
                    spin,
                    fade,
                    heartbeat
            );
        }

        if (kind == RitualKind.SINGULAR_PERMAKILL) {
            renderSingularPermakillBrand(
                    glowMatrix,
                    consumer,
                    altarCenter,
                    visual,
                    ritualAge,
                    spin,
                    fade,
                    heartbeat
            );
            renderSingularPermakillSkyStrike(
                    glowMatrix,
                    consumer,
                    visual,
                    ritualAge,
                    totalTicks,
                    spin,
                    fade,
                    heartbeat
            );
        }
    }

    /**
     * A broad faint disc hovering about 1.72 above the altar: two inward-fading rings (radius 5
     * down to 1.65, then a slightly inset copy at half alpha) plus eight short arcs on the rim in
     * alternating colours. The field turns at a fixed 0.006 rad per tick, independent of the
     * visual's spinSpeed.
     */
    private static void renderHostileOuterField(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 altarCenter,
            RitualVisual visual,
            float ritualAge,
            float fade,
            double heartbeat
    ) {
        // At heartbeat 0 the field keeps 18% and 34% of the visual alpha, rising to 46% and 74% at
        // heartbeat 1; VIGOR (alpha 104) at full fade gives 19 and 35 when quiet.
        int alpha = clampColor(visual.alpha() * (0.18 + heartbeat * 0.28) * fade);
        int faintAlpha = clampColor(visual.alpha() * (0.34 + heartbeat * 0.40) * fade);
        if (alpha <= 0 && faintAlpha <= 0) {
            return;
        }

        // pulseCompression is heartbeat × 0.36 and fastPulse its square, so a full beat lifts the
        // field by only 0.1296 × 0.22 ≈ 0.029 blocks; squaring keeps motion small except at beat
        // peaks.
        double pulseCompression = dampHostileMotion(heartbeat);
        double fastPulse = pulseCompression * pulseCompression;
        class_243 fieldCenter = altarCenter.method_1031(0.0, 1.72 + fastPulse * 0.22, 0.0);
        double outerRadius = 5.0;
        double innerRadius = 1.65;
        double spin = ritualAge * 0.006;

        emitInwardFadeRing(
                glowMatrix,
                consumer,
                fieldCenter,
                outerRadius,
                innerRadius,
                alpha,
                visual.primary()
        );
        emitInwardFadeRing(
                glowMatrix,
                consumer,
                fieldCenter.method_1031(0.0, 0.012, 0.0),
                outerRadius * 0.92,
                innerRadius * 1.08,
                alpha / 2,
                visual.secondary()
        );

        for (int shard = 0; shard < 8; shard++) {
            double angle = spin + 6.283185307179586 * shard / 8.0;
            RitualColor color = shard % 2 == 0 ? visual.primary() : visual.secondary();
            emitArc(
                    glowMatrix,
                    consumer,
                    fieldCenter.method_1031(0.0, 0.025, 0.0),
                    outerRadius,
                    angle,
                    0.30,
                    RingPlane.XZ,
                    faintAlpha,
                    0.018F,
                    color,
                    8
            );
        }
    }

    /**
     * Two pairs of crossed blades on opposite sides (the second pair turned by π), rotating
     * backwards at −0.42 × spin. Each pair draws an X from the lower ring to the upper ring, 0.34
     * and 0.22 rad either side of the pair angle, then two tapering tubes from the upper points
     * into a core point on the opposite side at 0.22 × radius; the two pairs swap primary and
     * secondary colours.
     */
    private static void renderBodySwapMirrorKnives(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 altarCenter,
            RitualVisual visual,
            float ritualAge,
            double spin,
            float fade,
            double heartbeat
    ) {
        int alpha = clampColor(visual.alpha() * (0.30 + heartbeat * 0.42) * fade);
        if (alpha <= 0) {
            return;
        }

        double pulseCompression = dampHostileMotion(heartbeat);
        double radius = visual.radius() * (0.52 + pulseCompression * 0.025);
        double bladeSpin = -spin * 0.42;
        class_243 lowerCenter = altarCenter.method_1031(0.0, 0.34, 0.0);
        class_243 upperCenter = altarCenter.method_1031(0.0, 1.62 + pulseCompression * 0.10, 0.0);

        for (int pair = 0; pair < 2; pair++) {
            double pairSpin = bladeSpin + pair * Math.PI;
            class_243 bottomLeft = ringPointAtAngle(lowerCenter, radius, pairSpin - 0.34, RingPlane.XZ);
            class_243 bottomRight = ringPointAtAngle(lowerCenter, radius, pairSpin + 0.34, RingPlane.XZ);
            class_243 topLeft = ringPointAtAngle(upperCenter, radius * 0.72, pairSpin + 0.22, RingPlane.XZ);
            class_243 topRight = ringPointAtAngle(upperCenter, radius * 0.72, pairSpin - 0.22, RingPlane.XZ);
            class_243 swapCore = ringPointAtAngle(
                    altarCenter.method_1031(0.0, 1.0 + pulseCompression * 0.08, 0.0),
                    radius * 0.22,
                    pairSpin + Math.PI,
                    RingPlane.XZ
            );

            RitualColor firstColor = pair == 0 ? visual.primary() : visual.secondary();
            RitualColor secondColor = pair == 0 ? visual.secondary() : visual.primary();
            emitTube(glowMatrix, consumer, bottomLeft, topRight, 0.018F, 0.028F, alpha / 4, alpha, 4, firstColor);
            emitTube(glowMatrix, consumer, bottomRight, topLeft, 0.018F, 0.028F, alpha / 4, alpha, 4, secondColor);
            emitTube(glowMatrix, consumer, topLeft, swapCore, 0.022F, 0.007F, alpha, alpha / 5, 4, firstColor);
            emitTube(glowMatrix, consumer, topRight, swapCore, 0.022F, 0.007F, alpha, alpha / 5, 4, secondColor);
        }
    }

    /**
     * A six-pointed star about 2.08 above the altar: a ring at half alpha, and for each spike a
     * tube from the ring inward and 0.18 down, then a thinner fading tube to a point near the
     * centre at least 0.48 below the star; colours alternate by spike.
     */
    private static void renderSingularPermakillBrand(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 altarCenter,
            RitualVisual visual,
            float ritualAge,
            double spin,
            float fade,
            double heartbeat
    ) {
        int alpha = clampColor(visual.alpha() * (0.38 + heartbeat * 0.48) * fade);
        if (alpha <= 0) {
            return;
        }

        double pulseCompression = dampHostileMotion(heartbeat);
        double starRadius = visual.radius() * (0.50 + pulseCompression * 0.025);
        double starSpin = spin * 0.18;
        class_243 starCenter = altarCenter.method_1031(0.0, 2.08 + pulseCompression * 0.12, 0.0);
        emitRing(glowMatrix, consumer, starCenter, starRadius, starSpin, RingPlane.XZ, alpha / 2, 0.014F, visual.secondary());

        for (int spike = 0; spike < 6; spike++) {
            double angle = starSpin + 6.283185307179586 * spike / 6.0;
            class_243 outerPoint = ringPointAtAngle(starCenter, starRadius, angle, RingPlane.XZ);
            class_243 innerPoint = ringPointAtAngle(
                    starCenter.method_1031(0.0, -0.18, 0.0),
                    starRadius * 0.24,
                    angle + 0.18,
                    RingPlane.XZ
            );
            class_243 downwardPoint = ringPointAtAngle(
                    starCenter.method_1031(0.0, -0.48 - pulseCompression * 0.08, 0.0),
                    starRadius * 0.08,
                    angle,
                    RingPlane.XZ
            );
            RitualColor color = spike % 2 == 0 ? visual.primary() : visual.secondary();
            emitTube(glowMatrix, consumer, outerPoint, innerPoint, 0.026F, 0.014F, alpha, alpha / 2, 4, color);
            emitTube(glowMatrix, consumer, innerPoint, downwardPoint, 0.014F, 0.006F, alpha / 2, alpha / 6, 4, color);
        }
    }

    /**
     * A staged strike driven by progress = age / totalTicks, with at least 1 tick as denominator.
     * Each stage eases from 0 to 1 over its own window of progress: charge 0.18–0.40, strike
     * 0.18–0.52, sword 0.34–0.58, bind 0.38–0.58, pierce 0.58–0.74, nova 0.66–0.86, aftershock
     * 0.76–0.94. The beam, the target rings, 14 blades closing on the target and finally 18 nova
     * rays are layered from these stages.
     */
    private static void renderSingularPermakillSkyStrike(
            Matrix4f glowMatrix,
            class_4588 consumer,
            RitualVisual visual,
            float ritualAge,
            int totalTicks,
            double spin,
            float fade,
            double heartbeat
    ) {
        float progress = clamp01(ritualAge / Math.max(1.0F, totalTicks));
        double strike = smoothstep(clamp01((progress - 0.18F) / 0.34F));
        double bind = smoothstep(clamp01((progress - 0.38F) / 0.20F));
        double charge = smoothstep(clamp01((progress - 0.18F) / 0.22F));
        double sword = smoothstep(clamp01((progress - 0.34F) / 0.24F));
        double pierce = smoothstep(clamp01((progress - 0.58F) / 0.16F));
        double nova = smoothstep(clamp01((progress - 0.66F) / 0.20F));
        double aftershock = smoothstep(clamp01((progress - 0.76F) / 0.18F));
        class_243 targetCenter = new class_243(0.5, PRISON_ORB_Y, 0.5);
        class_243 altarCenter = new class_243(0.5, 1.065, 0.5);
        // Before progress 0.18 every stage is 0, so returning here skips all geometry.
        if (strike <= 0.0) {
            return;
        }

        class_243 beamTop = new class_243(0.5, SINGULAR_PERMAKILL_BEAM_TOP_Y, 0.5);
        // The sword end drops from the beam top to the orb height as sword rises; at progress 0.46
        // sword is smoothstep(0.5) = 0.5, so the end is at 38 + (4.95 − 38) × 0.5 = 21.475.
        double swordTopY = SINGULAR_PERMAKILL_BEAM_TOP_Y
                + (targetCenter.field_1351 - SINGULAR_PERMAKILL_BEAM_TOP_Y) * sword;
        // While pierce is 0 the beam ends at the sword end; once pierce starts it runs on from the
        // orb height down toward the altar at 1.065, reaching it at progress 0.74. At progress
        // 0.58 the sword end is already at 4.95, so the handover is continuous.
        double piercedBottomY = pierce <= 0.0
                ? swordTopY
                : targetCenter.field_1351 + (altarCenter.field_1351 - targetCenter.field_1351) * pierce;
        class_243 beamBottom = new class_243(0.5, piercedBottomY, 0.5);
        // Beam radius grows from 0.18 to 0.18 + 0.18 + 0.54 + 0.22 = 1.12 once sword, nova and
        // aftershock are all complete; the outermost tube is 3.2 times this, about 3.58 blocks.
        double beamRadius = 0.18 + 0.18 * sword + 0.54 * nova + 0.22 * aftershock;
        // Heartbeat and aftershock can push the beam alpha above the visual alpha before
        // clampColor caps it at 255; heartbeat 1 with aftershock 1 gives a multiplier of 1.8.
        double chargePulse = charge * (1.0 + 0.34 * heartbeat + 0.46 * aftershock);
        int beamGlow = clampColor(visual.alpha() * 0.18 * chargePulse * fade);
        int beamMid = clampColor(visual.alpha() * 0.34 * chargePulse * fade);
        int beamCore = clampColor(visual.alpha() * 0.62 * chargePulse * fade);
        int beamHeart = clampColor(visual.alpha() * chargePulse * fade);
        // The beam is drawn only once its bottom is at least 0.05 below the top, so the
        // zero-length beam at sword 0 is skipped; the four tubes run from a wide faint halo to a
        // narrow full-alpha heart, each with equal radius at both ends.
        if (beamBottom.field_1351 < SINGULAR_PERMAKILL_BEAM_TOP_Y - 0.05) {
            emitTube(
                    glowMatrix,
                    consumer,
                    beamTop,
                    beamBottom,
                    (float) (3.20 * beamRadius),
                    (float) (3.20 * beamRadius),
                    0,
                    beamGlow,
                    18,
                    visual.secondary()
            );
            emitTube(
                    glowMatrix,
                    consumer,
                    beamTop,
                    beamBottom,
                    (float) (2.05 * beamRadius),
                    (float) (2.05 * beamRadius),
                    beamMid / 5,
                    beamMid,
                    16,
                    visual.primary()
            );
            emitTube(
                    glowMatrix,
                    consumer,
                    beamTop,
                    beamBottom,
                    (float) (1.12 * beamRadius),
                    (float) (1.12 * beamRadius),
                    beamCore / 2,
                    beamCore,
                    14,
                    visual.secondary()
            );
            emitTube(
                    glowMatrix,
                    consumer,
                    beamTop,
                    beamBottom,
                    (float) (0.36 * beamRadius),
                    (float) (0.36 * beamRadius),
                    beamHeart,
                    beamHeart,
                    10,
                    visual.secondary()
            );
        }

        class_243 contactCenter = targetCenter.method_1031(0.0, -0.1, 0.0);
        // Target ring alpha starts at 32% of the visual alpha and climbs with strike and
        // aftershock; with both at 1 and full fade it is 144 × 1.40 = 201.6 → 202.
        int boundAlpha = clampColor(visual.alpha() * (0.32 + 0.58 * strike + 0.50 * aftershock) * fade);
        // Ring radius opens from 0.72 to 3.62 as strike completes, then pulls in to 2.52 as
        // aftershock completes.
        double swordRadius = 0.72 + 2.90 * strike - 1.10 * aftershock;
        emitRing(
                glowMatrix,
                consumer,
                contactCenter,
                swordRadius,
                -spin * 2.2,
                RingPlane.XZ,
                boundAlpha,
                0.036F,
                visual.secondary()
        );
        emitRing(
                glowMatrix,
                consumer,
                contactCenter.method_1031(0.0, 0.56, 0.0),
                swordRadius * 0.68,
                spin * 2.8,
                RingPlane.XZ,
                clampColor(boundAlpha * strike),
                0.026F,
                visual.primary()
        );
        // Two vertical rings in crossed planes (XY and YZ) turning opposite ways around a point
        // just above the target, caging it from the sides.
        emitRing(
                glowMatrix,
                consumer,
                targetCenter.method_1031(0.0, 0.18, 0.0),
                swordRadius * 0.92,
                spin * 1.5,
                RingPlane.XY,
                clampColor(boundAlpha / 2.0 * strike),
                0.016F,
                visual.primary()
        );
        emitRing(
                glowMatrix,
                consumer,
                targetCenter.method_1031(0.0, 0.18, 0.0),
                swordRadius * 0.92,
                -spin * 1.5,
                RingPlane.YZ,
                clampColor(boundAlpha / 2.0 * strike),
                0.016F,
                visual.secondary()
        );
        // Each of the 14 blades starts on an upper or lower ring around the target and extends
        // toward a point just below its centre; bind moves the free end from the start point (bind
        // 0, a zero-length tube that emitTube skips) to the target (bind 1, a full blade).
        int bindCageSwords = 14;
        double cageSpin = spin * 0.46;
        for (int blade = 0; blade < bindCageSwords; blade++) {
            double angle = cageSpin + 6.283185307179586 * blade / bindCageSwords;
            class_243 upperStart = ringPointAtAngle(
                    targetCenter.method_1031(0.0, 1.34 + 0.28 * aftershock, 0.0),
                    swordRadius,
                    angle,
                    RingPlane.XZ
            );
            class_243 lowerStart = ringPointAtAngle(
                    targetCenter.method_1031(0.0, -1.42 - 0.18 * aftershock, 0.0),
                    swordRadius * 0.84,
                    angle + 0.18,
                    RingPlane.XZ
            );
            // Blades aim at a point 0.12 below the target centre that rises by up to 0.06 with the
            // heartbeat.
            class_243 bladeTarget = targetCenter.method_1031(0.0, -0.12 + 0.06 * heartbeat, 0.0);
            class_243 upperEnd = lerpVec(upperStart, bladeTarget, bind);
            class_243 lowerEnd = lerpVec(lowerStart, bladeTarget, bind);
            RitualColor bladeColor = blade % 2 == 0 ? visual.primary() : visual.secondary();
            emitTube(glowMatrix, consumer, upperStart, upperEnd, 0.050F, 0.014F,
                    boundAlpha, clampColor(boundAlpha / 4.0 * bind), 4, bladeColor);
            emitTube(glowMatrix, consumer, lowerStart, lowerEnd, 0.038F, 0.012F,
                    boundAlpha / 2, clampColor(boundAlpha / 5.0 * bind), 4, bladeColor);
        }

        int novaRayCount = 18;
        // Nova rays use a fixed base of 220 instead of the visual alpha, scaled only by aftershock
        // and fade; when that rounds to 0 there is nothing left to draw and the method ends.
        int novaAlpha = clampColor(220.0 * aftershock * fade);
        if (novaAlpha <= 0) {
            return;
        }
        for (int ray = 0; ray < novaRayCount; ray++) {
            double angle = -cageSpin + 6.283185307179586 * ray / novaRayCount;
            // Ray length runs from 0.48 up to 2.76 with aftershock, plus 0, 0.16 or 0.32 by ray %
            // 3; even rays reach up to 1.80 above the target and odd rays 1.68 below, giving a
            // burst both ways.
            double rayLength = 0.48 + 2.28 * aftershock + (ray % 3) * 0.16;
            double rayHeight = (ray % 2 == 0 ? 1.80 : -1.68) * aftershock;
            class_243 rayStart = targetCenter.method_1031(0.0, -0.04, 0.0);
            class_243 rayEnd = ringPointAtAngle(
                    targetCenter.method_1031(0.0, rayHeight, 0.0),
                    rayLength,
                    angle,
                    RingPlane.XZ
            );
            emitTube(glowMatrix, consumer, rayStart, rayEnd, 0.060F, 0.007F, novaAlpha, novaAlpha / 8, 4,
                    ray % 2 == 0 ? visual.primary() : visual.secondary());
        }
    }

    /**
     * Eases the circle in between 8% and 42% of the ritual; at progress 0.25 the input is (0.25 −
     * 0.08) / 0.34 = 0.5 and the growth is 0.5.
     */
    private static double getSingularPermakillCircleGrowth(float ritualAge, int totalTicks) {
        float progress = clamp01(ritualAge / Math.max(1.0F, totalTicks));
        return smoothstep(clamp01((progress - 0.08F) / 0.34F));
    }

    /**
     * Four stacked textured squares, each a little higher than the last so none share a plane: two
     * larger soft copies of the top image in the secondary colour, then the bottom image in the
     * primary colour and a full-strength top image, both at the base width. All four turn together
     * at −0.72 × spin.
     */
    private static void renderSingularPermakillAltarCircle(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 altarCenter,
            RitualVisual visual,
            double circleGrowth,
            double spin,
            float fade
    ) {
        // 70% of the visual alpha, times growth and fade: SINGULAR_PERMAKILL at full growth and
        // fade gives 144 × 0.7 = 100.8 → 101, and the four planes take 22%, 36%, 80% and 100% of
        // that.
        int circleAlpha = clampColor(visual.alpha() * 0.70 * circleGrowth * fade);
        if (circleAlpha <= 0) {
            return;
        }

        double circleWidth = SINGULAR_PERMAKILL_CIRCLE_START_WIDTH
                + (SINGULAR_PERMAKILL_CIRCLE_FULL_WIDTH - SINGULAR_PERMAKILL_CIRCLE_START_WIDTH) * circleGrowth;
        double circleSpin = -spin * 0.72;
        emitCirclePlane(glowMatrix, consumer, altarCenter.method_1031(0.0, 0.018, 0.0),
                circleWidth * 1.34, circleSpin, CRIMSON_CIRCLE_U0, CRIMSON_CIRCLE_U1,
                CRIMSON_CIRCLE_TOP_V0, CRIMSON_CIRCLE_TOP_V1, visual.secondary(), clampColor(circleAlpha * 0.22));
        emitCirclePlane(glowMatrix, consumer, altarCenter.method_1031(0.0, 0.030, 0.0),
                circleWidth * 1.14, circleSpin, CRIMSON_CIRCLE_U0, CRIMSON_CIRCLE_U1,
                CRIMSON_CIRCLE_TOP_V0, CRIMSON_CIRCLE_TOP_V1, visual.secondary(), clampColor(circleAlpha * 0.36));
        emitCirclePlane(glowMatrix, consumer, altarCenter.method_1031(0.0, 0.044, 0.0),
                circleWidth, circleSpin, CRIMSON_CIRCLE_U0, CRIMSON_CIRCLE_U1,
                CRIMSON_CIRCLE_BOTTOM_V0, CRIMSON_CIRCLE_BOTTOM_V1, visual.primary(), clampColor(circleAlpha * 0.80));
        emitCirclePlane(glowMatrix, consumer, altarCenter.method_1031(0.0, 0.052, 0.0),
                circleWidth, circleSpin, CRIMSON_CIRCLE_U0, CRIMSON_CIRCLE_U1,
                CRIMSON_CIRCLE_TOP_V0, CRIMSON_CIRCLE_TOP_V1, visual.secondary(), circleAlpha);
    }

    /**
     * Three concentric floor rings and a jagged star of spikeCount teeth, then spikeCount short
     * arcs. Radii breathe with the heartbeat; for SINGULAR_PERMAKILL (radius 3.05) at heartbeat 1,
     * fastPulse is 0.1296, so the outer, corrupted and core radii come to about 2.80, 1.79 and
     * 0.90.
     */
    private static void renderHostileFloorSigil(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            RitualVisual visual,
            RitualKind kind,
            float ritualAge,
            double spin,
            float fade,
            float pulse,
            double heartbeat,
            int outerAlpha,
            int innerAlpha
    ) {
        class_243 floorCenter = center.method_1031(0.0, -0.02, 0.0);
        double baseRadius = visual.radius();
        double pulseCompression = dampHostileMotion(heartbeat);
        double fastPulse = pulseCompression * pulseCompression;
        double outerRadius = baseRadius * (0.90 + fastPulse * 0.13);
        double corruptedRadius = baseRadius * (0.59 - fastPulse * 0.035);
        double coreRadius = baseRadius * (0.29 + fastPulse * 0.045);
        // shimmerAlpha multiplies by fade on top of outerAlpha, which already includes it, so it
        // rises as fade squared; leechAlpha builds on innerAlpha with no extra fade.
        int shimmerAlpha = clampColor(outerAlpha * (0.72 + heartbeat * 0.26) * fade);
        int leechAlpha = clampColor(innerAlpha * (0.82 + heartbeat * 0.18));
        int veinAlpha = clampColor(visual.alpha() * (0.32 + heartbeat * 0.42) * fade);
        // GROUP_PERMAKILL gets 8 teeth, other kinds 12 when the visual radius is at least 3.0 and
        // 10 below it; SINGULAR_PERMAKILL (3.05) gets 12, BARRIER (2.75) gets 10.
        int spikeCount = hostileRadialCount(kind, 8, 12, 10, visual);

        emitRing(glowMatrix, consumer, floorCenter, outerRadius, spin * 0.18,
                RingPlane.XZ, shimmerAlpha, 0.026F, visual.primary());
        emitRing(glowMatrix, consumer, floorCenter.method_1031(0.0, 0.045, 0.0), corruptedRadius,
                -spin * 0.18 * 1.35, RingPlane.XZ, shimmerAlpha / 2, 0.018F, visual.secondary());
        emitRing(glowMatrix, consumer, floorCenter.method_1031(0.0, 0.090, 0.0), coreRadius,
                spin * 0.18 * 1.8, RingPlane.XZ, leechAlpha, 0.022F, visual.primary());

        for (int spike = 0; spike < spikeCount; spike++) {
            double angle = 6.283185307179586 * spike / spikeCount + spin * 0.18;
            // Each tooth's middle and back points sit a third of the spacing either side of its
            // angle; with 12 teeth that is 2π / 12 × 0.33 ≈ 0.173 rad.
            double zigzag = 6.283185307179586 / spikeCount * 0.33;
            class_243 inner = ringPointAtAngle(
                    floorCenter.method_1031(0.0, 0.100, 0.0),
                    coreRadius * (spike % 2 == 0 ? 0.88 : 1.08),
                    angle,
                    RingPlane.XZ
            );
            class_243 middle = ringPointAtAngle(
                    floorCenter.method_1031(0.0, 0.067, 0.0),
                    corruptedRadius,
                    angle - zigzag,
                    RingPlane.XZ
            );
            class_243 veinBack = ringPointAtAngle(
                    floorCenter.method_1031(0.0, 0.067, 0.0),
                    corruptedRadius,
                    angle + zigzag,
                    RingPlane.XZ
            );
            class_243 teethTip = ringPointAtAngle(
                    floorCenter.method_1031(0.0, 0.030, 0.0),
                    outerRadius * (0.95 + fastPulse * 0.05),
                    angle,
                    RingPlane.XZ
            );
            RitualColor color = spike % 2 == 0 ? visual.primary() : visual.secondary();
            emitTube(glowMatrix, consumer, inner, middle, 0.013F, 0.023F,
                    veinAlpha / 3, veinAlpha, 4, color);
            emitTube(glowMatrix, consumer, inner, veinBack, 0.013F, 0.023F,
                    veinAlpha / 3, veinAlpha, 4, color);
            emitTube(glowMatrix, consumer, middle, teethTip, 0.023F, 0.011F,
                    leechAlpha, leechAlpha / 2, 4, color);
            emitTube(glowMatrix, consumer, veinBack, teethTip, 0.023F, 0.011F,
                    leechAlpha, leechAlpha / 2, 4, color);
            emitTube(glowMatrix, consumer, middle, veinBack, 0.010F, 0.010F,
                    shimmerAlpha / 2, shimmerAlpha / 2, 4,
                    spike % 2 == 0 ? visual.secondary() : visual.primary());
            emitTube(glowMatrix, consumer, teethTip.method_1031(0.0, -0.025, 0.0),
                    teethTip.method_1031(0.0, 0.16 + fastPulse * 0.13, 0.0),
                    0.024F, 0.006F, leechAlpha / 5, leechAlpha, 5, color);
        }

        for (int arc = 0; arc < spikeCount; arc++) {
            // Arcs alternate between two radii and are nudged opposite ways by halfBeatOffset, by
            // up to 0.035 × pulseCompression rad, so neighbouring arcs part slightly on each beat.
            double angle = 6.283185307179586 * arc / spikeCount + spin * 0.18
                    + halfBeatOffset(arc) * 0.035 * pulseCompression;
            double arcRadius = arc % 2 == 0
                    ? outerRadius * 0.82
                    : corruptedRadius * 1.06;
            RitualColor color = arc % 2 == 0 ? visual.primary() : visual.secondary();
            emitArc(glowMatrix, consumer,
                    floorCenter.method_1031(0.0, 0.125, 0.0),
                    arcRadius, angle - 0.16, 0.32 + pulse * 0.06,
                    RingPlane.XZ, veinAlpha, 0.018F, color, 8);
        }
    }

    /**
     * +1 for even indices, −1 for odd, giving alternating directions.
     */
    private static double halfBeatOffset(int spike) {
        return spike % 2 == 0 ? 1.0 : -1.0;
    }

    /**
     * A ring of curved blades leaning in toward the centre: foot at 0.85 × radius on the floor,
     * shoulder at 0.43 × radius about 0.78 up, tip at 0.18 × radius about 1.55 up, with a small
     * twist whose sign alternates by blade, plus a short hook from the foot toward a point 46% of
     * the way to the next blade. The cage turns backwards at −0.22 × spin.
     */
    private static void renderHostileBladeCage(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            RitualVisual visual,
            RitualKind kind,
            float ritualAge,
            double spin,
            float fade,
            double heartbeat
    ) {
        int alpha = clampColor(visual.alpha() * (0.28 + heartbeat * 0.46) * fade);
        if (alpha <= 0) {
            return;
        }

        int bladeCount = hostileRadialCount(kind, 8, 10, 8, visual);
        double pulseCompression = dampHostileMotion(heartbeat);
        double fastPulse = pulseCompression * pulseCompression;
        double footRadius = visual.radius() * (0.85 + fastPulse * 0.07);
        double shoulderRadius = visual.radius() * (0.43 - fastPulse * 0.035);
        double tipRadius = visual.radius() * (0.18 + fastPulse * 0.02);
        double cageSpin = -spin * 0.22;

        for (int blade = 0; blade < bladeCount; blade++) {
            double angle = 6.283185307179586 * blade / bladeCount + cageSpin;
            double bladeTwist = blade % 2 == 0 ? 0.10 : -0.10;
            class_243 foot = ringPointAtAngle(center.method_1031(0.0, 0.04, 0.0),
                    footRadius, angle, RingPlane.XZ);
            class_243 shoulder = ringPointAtAngle(center.method_1031(0.0, 0.78 + fastPulse * 0.16, 0.0),
                    shoulderRadius, angle + bladeTwist, RingPlane.XZ);
            class_243 tip = ringPointAtAngle(center.method_1031(0.0, 1.55 + fastPulse * 0.26, 0.0),
                    tipRadius, angle + bladeTwist * 0.55, RingPlane.XZ);
            class_243 crossHook = ringPointAtAngle(center.method_1031(0.0, 0.47 + fastPulse * 0.08, 0.0),
                    footRadius * 0.66, angle + 6.283185307179586 / bladeCount * 0.46, RingPlane.XZ);
            RitualColor color = blade % 2 == 0 ? visual.primary() : visual.secondary();
            emitTube(glowMatrix, consumer, foot, shoulder, 0.018F, 0.041F, alpha / 6, alpha, 5, color);
            emitTube(glowMatrix, consumer, shoulder, tip, 0.041F, 0.009F, alpha, alpha / 3, 5, color);
            emitTube(glowMatrix, consumer, foot, crossHook, 0.012F, 0.012F, alpha / 3, alpha / 2, 4,
                    blade % 2 == 0 ? visual.secondary() : visual.primary());
        }
    }

    /**
     * A vertical spine from 0.18 to about 1.42 above the altar; six veins run from its base out to
     * a ring at mid height and back up to its top, each linked to the point 60 degrees further
     * round, and four short fangs point outward near the base, turning against the veins.
     */
    private static void renderHostilePulseCore(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            RitualVisual visual,
            float ritualAge,
            double spin,
            float fade,
            double heartbeat
    ) {
        int alpha = clampColor(visual.alpha() * (0.38 + heartbeat * 0.50) * fade);
        if (alpha <= 0) {
            return;
        }

        double pulseCompression = dampHostileMotion(heartbeat);
        double fastPulse = pulseCompression * pulseCompression;
        class_243 low = center.method_1031(0.0, 0.18, 0.0);
        class_243 mid = center.method_1031(0.0, 0.78 + fastPulse * 0.12, 0.0);
        class_243 high = center.method_1031(0.0, 1.42 + fastPulse * 0.22, 0.0);
        double spineRadius = visual.radius() * (0.18 + fastPulse * 0.07);
        double spineSpin = spin * 0.32;

        emitTube(glowMatrix, consumer, low, high, (float) (0.045 + fastPulse * 0.04), 0.014F,
                alpha / 3, alpha, 8, visual.primary());

        for (int vein = 0; vein < 6; vein++) {
            double angle = 6.283185307179586 * vein / 6.0 + spineSpin;
            class_243 left = ringPointAtAngle(mid, spineRadius, angle, RingPlane.XZ);
            class_243 right = ringPointAtAngle(mid, spineRadius, angle + Math.PI / 3.0, RingPlane.XZ);
            RitualColor color = vein % 2 == 0 ? visual.primary() : visual.secondary();
            emitTube(glowMatrix, consumer, low, left, 0.012F, 0.027F, alpha / 4, alpha, 4, color);
            emitTube(glowMatrix, consumer, left, high, 0.027F, 0.012F, alpha, alpha / 3, 4, color);
            emitTube(glowMatrix, consumer, left, right, 0.011F, 0.011F, alpha / 2, alpha / 2, 4,
                    vein % 2 == 0 ? visual.secondary() : visual.primary());
        }

        for (int fang = 0; fang < 4; fang++) {
            double angle = 6.283185307179586 * fang / 4.0 - spineSpin;
            class_243 fangRoot = ringPointAtAngle(center.method_1031(0.0, 0.42 + fastPulse * 0.08, 0.0),
                    spineRadius * 0.74, angle, RingPlane.XZ);
            class_243 fangTip = ringPointAtAngle(center.method_1031(0.0, 0.32, 0.0),
                    visual.radius() * (0.42 + fastPulse * 0.06), angle, RingPlane.XZ);
            emitTube(glowMatrix, consumer, fangRoot, fangTip, 0.026F, 0.008F, alpha,
                    alpha / 5, 4, fang % 2 == 0 ? visual.secondary() : visual.primary());
        }
    }

    /**
     * A ring of points about 1.72 above the altar: each point draws an upward fang, a downward
     * fang and a short link to a point 48% of the spacing further round, with the point count from
     * hostileRadialCount (8, 10 or 8).
     */
    private static void renderHostileCrown(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            RitualVisual visual,
            RitualKind kind,
            double spin,
            float fade,
            double heartbeat
    ) {
        int alpha = clampColor(visual.alpha() * (0.34 + heartbeat * 0.44) * fade);
        if (alpha <= 0) {
            return;
        }

        double pulseCompression = dampHostileMotion(heartbeat);
        double fastPulse = pulseCompression * pulseCompression;
        class_243 crownVertex = center.method_1031(0.0, 1.72 + fastPulse * 0.22, 0.0);
        double crownRadius = visual.radius() * (0.34 + fastPulse * 0.05);
        double crownSpin = spin * 0.24;
        int points = hostileRadialCount(kind, 8, 10, 8, visual);

        for (int point = 0; point < points; point++) {
            double angle = 6.283185307179586 * point / points + crownSpin;
            double zigzag = 6.283185307179586 / points * 0.48;
            class_243 base = ringPointAtAngle(crownVertex, crownRadius, angle, RingPlane.XZ);
            class_243 zigzagRight = ringPointAtAngle(crownVertex, crownRadius, angle + zigzag, RingPlane.XZ);
            class_243 topFang = ringPointAtAngle(crownVertex.method_1031(0.0, 0.34 + fastPulse * 0.12, 0.0),
                    crownRadius * 0.54, angle + 0.06, RingPlane.XZ);
            class_243 lowerFang = ringPointAtAngle(crownVertex.method_1031(0.0, -0.34 - fastPulse * 0.09, 0.0),
                    crownRadius * 0.48, angle - 0.04, RingPlane.XZ);
            RitualColor color = point % 2 == 0 ? visual.primary() : visual.secondary();
            emitTube(glowMatrix, consumer, base, topFang, 0.023F, 0.007F, alpha, alpha / 3, 4, color);
            emitTube(glowMatrix, consumer, base, lowerFang, 0.019F, 0.007F, alpha, alpha / 4, 4, color);
            emitTube(glowMatrix, consumer, base, zigzagRight, 0.010F, 0.010F, alpha / 2, alpha / 2, 4,
                    point % 2 == 0 ? visual.secondary() : visual.primary());
        }
    }

    /**
     * A central column with a ring of blades converging on a lock ring. For SINGULAR_PERMAKILL the
     * heights are measured from the altar so they land at the orb: lockBottomY is 4.95 − 1.055 =
     * 3.895 plus up to 0.24 × fastPulse, putting the lock at y 4.95, and the column top about 1.12
     * above that. Other kinds use a fixed column reaching about 2.72.
     */
    private static void renderHostileExecutionColumn(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            RitualVisual visual,
            RitualKind kind,
            float ritualAge,
            double spin,
            float fade,
            double heartbeat
    ) {
        int alpha = clampColor(visual.alpha() * (0.42 + heartbeat * 0.52) * fade);
        if (alpha <= 0) {
            return;
        }

        double pulseCompression = dampHostileMotion(heartbeat);
        double fastPulse = pulseCompression * pulseCompression;
        class_243 bottom = center.method_1031(0.0, 0.14, 0.0);
        double topHeight = kind == RitualKind.SINGULAR_PERMAKILL
                ? PRISON_ORB_Y - center.field_1351 + 1.12 + fastPulse * 0.48
                : 2.72 + fastPulse * 0.48;
        double lockBottomY = kind == RitualKind.SINGULAR_PERMAKILL
                ? PRISON_ORB_Y - center.field_1351 + fastPulse * 0.24
                : 1.48 + fastPulse * 0.28;
        class_243 top = center.method_1031(0.0, topHeight, 0.0);
        // GROUP_PERMAKILL gets 8 blades, SINGULAR_PERMAKILL 10, any other kind 8; the blade ring
        // radius is 0.98 × the visual radius for singular and 0.72 × for others.
        int bladeCount = kind == RitualKind.GROUP_PERMAKILL
                ? 8
                : kind == RitualKind.SINGULAR_PERMAKILL ? 10 : 8;
        double radius = visual.radius() * ((kind == RitualKind.SINGULAR_PERMAKILL ? 0.98 : 0.72)
                + fastPulse * 0.08);
        double columnSpin = -spin * 0.16;

        emitTube(glowMatrix, consumer, bottom, top, (float) (0.090 + fastPulse * 0.05), 0.018F,
                alpha / 4, alpha, 8, visual.primary());
        for (int blade = 0; blade < bladeCount; blade++) {
            double angle = 6.283185307179586 * blade / bladeCount + columnSpin;
            class_243 ringStart = ringPointAtAngle(
                    center.method_1031(0.0, 0.22 + (blade % 2) * 0.08, 0.0),
                    radius,
                    angle,
                    RingPlane.XZ
            );
            class_243 lock = ringPointAtAngle(center.method_1031(0.0, lockBottomY, 0.0),
                    radius * 0.24, angle + 0.10, RingPlane.XZ);
            class_243 topWing = ringPointAtAngle(center.method_1031(0.0, topHeight - 0.30, 0.0),
                    radius * 0.42, angle - 0.08, RingPlane.XZ);
            RitualColor color = blade % 2 == 0 ? visual.primary() : visual.secondary();
            emitTube(glowMatrix, consumer, ringStart, lock, 0.027F, 0.014F, alpha / 5, alpha, 4, color);
            emitTube(glowMatrix, consumer, topWing, lock, 0.019F, 0.010F, alpha / 2, alpha, 4, color);
        }
    }

    /**
     * Scales the 0–1 heartbeat down to 0–0.36 before it moves geometry; most callers square it
     * again, giving at most 0.1296.
     */
    private static double dampHostileMotion(double heartbeat) {
        return heartbeat * 0.36;
    }

    /**
     * GROUP_PERMAKILL always takes its own count; other kinds take largeCount when the visual
     * radius is 3.0 or more and smallCount below.
     */
    private static int hostileRadialCount(
            RitualKind kind,
            int groupPermakillCount,
            int largeCount,
            int smallCount,
            RitualVisual visual
    ) {
        if (kind == RitualKind.GROUP_PERMAKILL) {
            return groupPermakillCount;
        }

        return visual.radius() >= 3.0 ? largeCount : smallCount;
    }

    /**
     * beat is the phase in [0, 1) with a period of 1 / (speed × 0.62) ticks, about 29.3 for
     * SINGULAR_PERMAKILL's 0.055. Three triangular bumps peak at phases 0.16, 0.36 and 0.68;
     * squared and weighted 1, 0.62 and 0.16, they give 1.0 at 0.16, 0.62 at 0.36 and 0.16 at 0.68,
     * with silence from 0.92 to the next cycle. The sum is capped at 1.
     */
    private static double heartbeatPulse(float ritualAge, double speed) {
        double beat = (ritualAge * speed * 0.62) % 1.0;
        double firstBeat = Math.max(0.0, 1.0 - Math.abs(beat - 0.16) / 0.16);
        double echoBeat = Math.max(0.0, 1.0 - Math.abs(beat - 0.36) / 0.10);
        double quietTail = Math.max(0.0, 1.0 - Math.abs(beat - 0.68) / 0.24);
        return Math.min(1.0, firstBeat * firstBeat + echoBeat * echoBeat * 0.62 + quietTail * quietTail * 0.16);
    }

    /**
     * REVIVAL floor sigil: three counter-rotating rings, a wheel of rays whose wobbling midpoints
     * are linked to their neighbours, rising node stubs at the rim, and broken arcs. REVIVAL's
     * radius 2.95 is below 3.0, so it gets 8 rays and 6 arcs.
     */
    private static void renderRitualFloorSigil(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            RitualVisual visual,
            float ritualAge,
            double spin,
            float fade,
            float pulse,
            int outerAlpha,
            int innerAlpha
    ) {
        class_243 floorCenter = center.method_1031(0.0, -0.02, 0.0);
        double baseRadius = visual.radius();
        double outerRadius = baseRadius * (0.96 + pulse * 0.055);
        double middleRadius = baseRadius * (0.68 + pulse * 0.025);
        double innerRadius = baseRadius * (0.32 + (1.0 - pulse) * 0.020);
        int softAlpha = clampColor(visual.alpha() * (0.24 + pulse * 0.16) * fade);
        int brightArcAlpha = clampColor(innerAlpha * 0.96);
        int lineAlpha = clampColor(outerAlpha * 0.82);
        int nodeAlpha = clampColor(innerAlpha * 0.90);

        emitRing(glowMatrix, consumer, floorCenter, outerRadius, spin * 0.72,
                RingPlane.XZ, outerAlpha, 0.024F, visual.secondary());
        emitRing(glowMatrix, consumer, floorCenter.method_1031(0.0, 0.035, 0.0), middleRadius, -spin * 1.14,
                RingPlane.XZ, softAlpha, 0.017F, visual.primary());
        emitRing(glowMatrix, consumer, floorCenter.method_1031(0.0, 0.075, 0.0), innerRadius, spin * 1.86,
                RingPlane.XZ, innerAlpha, 0.026F, visual.primary());

        int rayCount = baseRadius >= 3.0 ? 10 : 8;
        double sigilSpin = -spin * 0.58;
        for (int ray = 0; ray < rayCount; ray++) {
            double angle = 6.283185307179586 * ray / rayCount + sigilSpin;
            double nextAngle = 6.283185307179586 * (ray + 1) / rayCount + sigilSpin;
            // Moves the middle points in and out by up to 0.035, each ray in a different phase, so
            // the web between rays keeps shifting.
            double raggedLength = Math.sin(ritualAge * 0.032 + ray * 0.9) * 0.035;
            class_243 inner = ringPointAtAngle(
                    floorCenter.method_1031(0.0, 0.085, 0.0),
                    innerRadius * (ray % 2 == 0 ? 0.92 : 1.08),
                    angle,
                    RingPlane.XZ
            );
            class_243 middle = ringPointAtAngle(
                    floorCenter.method_1031(0.0, 0.062, 0.0),
                    middleRadius + raggedLength,
                    angle + Math.sin(ritualAge * 0.025 + ray) * 0.035,
                    RingPlane.XZ
            );
            class_243 nextMiddle = ringPointAtAngle(
                    floorCenter.method_1031(0.0, 0.062, 0.0),
                    middleRadius - raggedLength,
                    nextAngle - Math.cos(ritualAge * 0.021 + ray) * 0.025,
                    RingPlane.XZ
            );
            class_243 outer = ringPointAtAngle(
                    floorCenter.method_1031(0.0, 0.028, 0.0),
                    outerRadius * (0.88 + (ray % 2) * 0.045),
                    angle,
                    RingPlane.XZ
            );
            RitualColor color = ray % 2 == 0 ? visual.primary() : visual.secondary();

            emitTube(glowMatrix, consumer, inner, middle, 0.012F, 0.021F, lineAlpha / 3, lineAlpha, 4, color);
            emitTube(glowMatrix, consumer, middle, outer, 0.021F, 0.015F, lineAlpha, lineAlpha / 2, 4, color);
            emitTube(glowMatrix, consumer, middle, nextMiddle, 0.008F, 0.008F, softAlpha, softAlpha, 4,
                    ray % 2 == 0 ? visual.secondary() : visual.primary());
            emitTube(glowMatrix, consumer, outer.method_1031(0.0, -0.035, 0.0),
                    outer.method_1031(0.0, 0.105 + pulse * 0.035, 0.0),
                    0.018F, 0.034F, nodeAlpha / 5, nodeAlpha, 6, color);
        }

        int brokenArcCount = baseRadius >= 3.0 ? 8 : 6;
        for (int arc = 0; arc < brokenArcCount; arc++) {
            // Arc radius cycles through 0.50, 0.63, 0.76 and 0.89 of the base radius by arc % 4;
            // even arcs spin forward at 2.05 × spin, odd ones backward at 1.72 ×, and odd arcs
            // sweep 0.14 rad further.
            double arcRadius = baseRadius * (0.50 + 0.13 * (arc % 4));
            double arcSpin = spin * (arc % 2 == 0 ? 2.05 : -1.72);
            double angle = arcSpin + 6.283185307179586 * arc / brokenArcCount;
            double sweep = 0.52 + pulse * 0.16 + (arc % 2) * 0.14;
            RitualColor color = arc % 2 == 0 ? visual.primary() : visual.secondary();
            emitArc(glowMatrix, consumer, floorCenter.method_1031(0.0, 0.110 + (arc % 3) * 0.018, 0.0),
                    arcRadius, angle, sweep, RingPlane.XZ, brightArcAlpha, 0.019F, color, 16);
        }
    }

    /**
     * A ring of ribs leaning inward: each rib rises from 0.92 × radius at the floor through a
     * swaying shoulder to a crown ring at 0.31 × radius, with a thin web to a point further round.
     * The rib count is 12 for a radius of 3.0 or more, else 10.
     */
    private static void renderRitualVeil(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            RitualVisual visual,
            float ritualAge,
            float fade,
            float pulse
    ) {
        int alpha = clampColor(visual.alpha() * (0.28 + pulse * 0.18) * fade);
        if (alpha <= 0) {
            return;
        }

        int ribCount = visual.radius() >= 3.0 ? 12 : 10;
        double baseRadius = visual.radius() * 0.92;
        double shoulderRadius = visual.radius() * (0.56 + pulse * 0.04);
        double crownRadius = visual.radius() * 0.31;
        double spin = ritualAge * 0.006;

        for (int rib = 0; rib < ribCount; rib++) {
            double angle = 6.283185307179586 * rib / ribCount + spin;
            double nextAngle = angle + 6.283185307179586 / ribCount * 0.46;
            double sway = Math.sin(ritualAge * 0.035 + rib * 0.72) * 0.11;
            class_243 base = ringPointAtAngle(center.method_1031(0.0, 0.02, 0.0), baseRadius, angle, RingPlane.XZ);
            class_243 shoulder = ringPointAtAngle(
                    center.method_1031(0.0, 0.74 + sway, 0.0),
                    shoulderRadius,
                    angle + 0.14,
                    RingPlane.XZ
            );
            class_243 crown = ringPointAtAngle(
                    center.method_1031(0.0, 1.42 + pulse * 0.24 - sway * 0.45, 0.0),
                    crownRadius,
                    angle + 0.31,
                    RingPlane.XZ
            );
            class_243 webTip = ringPointAtAngle(
                    center.method_1031(0.0, 1.08 + pulse * 0.12, 0.0),
                    shoulderRadius * 0.72,
                    nextAngle,
                    RingPlane.XZ
            );

            RitualColor color = rib % 2 == 0 ? visual.primary() : visual.secondary();
            emitTube(glowMatrix, consumer, base, shoulder, 0.012F, 0.031F, 0, alpha, 5, color);
            emitTube(glowMatrix, consumer, shoulder, crown, 0.031F, 0.012F, alpha, alpha / 3, 5, color);
            emitTube(glowMatrix, consumer, shoulder, webTip, 0.009F, 0.009F, alpha / 2, alpha / 2, 4,
                    rib % 2 == 0 ? visual.secondary() : visual.primary());
        }
    }

    /**
     * Four strands spiral upward from the altar, each drawn as 24 short tubes between consecutive
     * points from spiralPoint; strand alpha starts at 32% at the bottom, and the tube radius thins
     * from 0.032 to 0.018 along the strand.
     */
    private static void renderRitualSpiral(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            RitualVisual visual,
            float ritualAge,
            float fade,
            float pulse
    ) {
        int alpha = clampColor(visual.alpha() * (0.32 + pulse * 0.20) * fade);
        if (alpha <= 0) {
            return;
        }

        int strands = 4;
        int segments = 24;
        double height = 1.72 + pulse * 0.36;
        double spin = ritualAge * visual.spinSpeed() * 2.45;

        for (int strand = 0; strand < strands; strand++) {
            class_243 previous = spiralPoint(center, visual.radius(), height, spin, strand, strands, 0.0);
            for (int segment = 1; segment <= segments; segment++) {
                double progress = segment / (double) segments;
                class_243 next = spiralPoint(center, visual.radius(), height, spin, strand, strands, progress);
                // At progress 1 the factor is 0.32 + 0.68 × sin(0.68π) ≈ 0.89; it peaks at 1.0
                // near progress 0.74, where the sine argument reaches π/2.
                int segmentAlpha = clampColor(alpha * (0.32 + 0.68 * Math.sin(progress * Math.PI * 0.68)));
                float tubeRadius = (float) (0.032 - progress * 0.014);
                emitTube(
                        glowMatrix,
                        consumer,
                        previous,
                        next,
                        tubeRadius,
                        tubeRadius,
                        segmentAlpha / 2,
                        segmentAlpha,
                        5,
                        strand % 2 == 0 ? visual.primary() : visual.secondary()
                );
                previous = next;
            }
        }
    }

    /**
     * A point on one strand: it winds 1.58 turns from progress 0 to 1, strands are offset evenly
     * by 2π / strands, height rises linearly from 0.06 above the centre, and the radius shrinks
     * quadratically from 0.38 to 0.13 of the given radius.
     */
    private static class_243 spiralPoint(
            class_243 center,
            double radius,
            double height,
            double spin,
            int strand,
            int strands,
            double progress
    ) {
        double wave = progress * progress;
        double angle = spin + 6.283185307179586 * strand / strands + progress * 6.283185307179586 * 1.58;
        double stringRadius = radius * (0.38 - wave * 0.25);
        return new class_243(
                center.field_1352 + Math.cos(angle) * stringRadius,
                center.field_1351 + 0.06 + height * progress,
                center.field_1350 + Math.sin(angle) * stringRadius
        );
    }

    /**
     * Two horizontal rings and two crossed vertical rings about one block above the altar, with
     * eight spikes climbing from the lower ring to the upper one and on to a tip, each with a
     * short side branch.
     */
    private static void renderRitualCrown(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            RitualVisual visual,
            double spin,
            float fade,
            float pulse
    ) {
        int alpha = clampColor(visual.alpha() * (0.38 + pulse * 0.22) * fade);
        if (alpha <= 0) {
            return;
        }

        class_243 crownLow = center.method_1031(0.0, 0.88 + pulse * 0.12, 0.0);
        class_243 crownHigh = center.method_1031(0.0, 1.24 + pulse * 0.20, 0.0);
        double crownRadius = visual.radius() * (0.42 + pulse * 0.035);
        double innerRadius = visual.radius() * (0.27 + pulse * 0.025);

        emitRing(glowMatrix, consumer, crownLow, crownRadius, spin * 1.34, RingPlane.XZ, alpha / 2, 0.013F, visual.secondary());
        emitRing(glowMatrix, consumer, crownHigh, innerRadius, -spin * 1.62, RingPlane.XZ, alpha, 0.018F, visual.primary());
        emitRing(glowMatrix, consumer, crownHigh, innerRadius * 0.92, spin * 1.76, RingPlane.XY, alpha / 2, 0.011F, visual.primary());
        emitRing(glowMatrix, consumer, crownHigh, innerRadius * 0.92, -spin * 1.94, RingPlane.YZ, alpha / 2, 0.011F, visual.secondary());

        int spikes = 8;
        for (int spike = 0; spike < spikes; spike++) {
            double angle = 6.283185307179586 * spike / spikes + spin * 1.18;
            class_243 baseOuter = ringPointAtAngle(crownLow, crownRadius * 0.84, angle, RingPlane.XZ);
            class_243 innerTop = ringPointAtAngle(crownHigh, innerRadius, angle + 0.16, RingPlane.XZ);
            class_243 innerBranch = ringPointAtAngle(crownHigh, innerRadius, angle + Math.PI * 0.13, RingPlane.XZ);
            class_243 spikeTip = ringPointAtAngle(crownHigh.method_1031(0.0, 0.24 + pulse * 0.08, 0.0), innerRadius * 0.58, angle + 0.08, RingPlane.XZ);
            RitualColor color = spike % 2 == 0 ? visual.primary() : visual.secondary();
            emitTube(glowMatrix, consumer, baseOuter, innerTop, 0.012F, 0.025F, alpha / 4, alpha, 4, color);
            emitTube(glowMatrix, consumer, innerTop, spikeTip, 0.025F, 0.014F, alpha, alpha / 2, 4, color);
            emitTube(glowMatrix, consumer, innerTop, innerBranch, 0.008F, 0.008F, alpha / 2, alpha / 2, 4,
                    spike % 2 == 0 ? visual.secondary() : visual.primary());
        }
    }

    /**
     * Revival's widest shapes, sized in fixed blocks rather than from the visual radius: a floor
     * halo of radius about 4.55 with five sweeping arcs and eight rays from 1.28 outward, a crown
     * halo about 3.55 up, two crossed vertical rings at 2.36, and six wisps curling up from near
     * the altar to about 4.6 blocks.
     */
    private static void renderRevivalAscension(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            RitualVisual visual,
            float ritualAge,
            float fade,
            float pulse
    ) {
        int ringAlpha = clampColor(visual.alpha() * (0.42 + pulse * 0.18) * fade);
        int pillarAlpha = clampColor(visual.alpha() * (0.32 + pulse * 0.16) * fade);
        if (ringAlpha <= 0 && pillarAlpha <= 0) {
            return;
        }

        double spin = ritualAge * 0.006;
        class_243 halo = center.method_1031(0.0, -0.035, 0.0);
        double outerRadius = 4.55 + pulse * 0.28;
        double innerRadius = 1.28 + pulse * 0.08;
        emitRing(glowMatrix, consumer, halo, outerRadius, -spin, RingPlane.XZ, ringAlpha / 2, 0.016F, visual.primary());
        emitRing(glowMatrix, consumer, halo.method_1031(0.0, 0.045, 0.0), outerRadius * 0.74, spin * 1.40, RingPlane.XZ, ringAlpha / 3, 0.012F, visual.secondary());
        int arcCount = 5;
        for (int arc = 0; arc < arcCount; arc++) {
            double angle = spin * (arc % 2 == 0 ? 2.20 : -1.80) + 6.283185307179586 * arc / arcCount;
            emitArc(glowMatrix, consumer, halo.method_1031(0.0, 0.08, 0.0), outerRadius * 0.91, angle, 0.92, RingPlane.XZ,
                ringAlpha, 0.022F, arc % 2 == 0 ? visual.primary() : visual.secondary(), 18);
        }

        int rayCount = 8;
        for (int ray = 0; ray < rayCount; ray++) {
            double angle = 6.283185307179586 * ray / rayCount - spin * 1.60;
            class_243 inner = ringPointAtAngle(halo, innerRadius, angle, RingPlane.XZ);
            class_243 outer = ringPointAtAngle(halo.method_1031(0.0, 0.03, 0.0), outerRadius * 0.88, angle + Math.sin(ritualAge * 0.026 + ray) * 0.04, RingPlane.XZ);
                emitTube(glowMatrix, consumer, inner, outer, 0.008F, 0.018F, pillarAlpha / 5, pillarAlpha, 4,
                    ray % 2 == 0 ? visual.secondary() : visual.primary());
        }

        class_243 crownHalo = center.method_1031(0.0, 3.55 + pulse * 0.38, 0.0);
        emitRing(glowMatrix, consumer, crownHalo, 1.72 + pulse * 0.14, spin * 3.10, RingPlane.XZ, ringAlpha, 0.020F, visual.primary());
        emitRing(glowMatrix, consumer, crownHalo.method_1031(0.0, 0.34, 0.0), 1.16, -spin * 3.80, RingPlane.XZ, ringAlpha / 2, 0.014F, visual.secondary());
        emitRing(glowMatrix, consumer, center.method_1031(0.0, 2.36, 0.0), 2.05, spin * 2.00, RingPlane.XY, ringAlpha / 3, 0.011F, visual.primary());
        emitRing(glowMatrix, consumer, center.method_1031(0.0, 2.36, 0.0), 2.05, -spin * 2.00, RingPlane.YZ, ringAlpha / 3, 0.011F, visual.secondary());

        int wispCount = 6;
        for (int wisp = 0; wisp < wispCount; wisp++) {
            double angle = 6.283185307179586 * wisp / wispCount + spin;
            double bend = Math.sin(ritualAge * 0.030 + wisp) * 0.18;
            class_243 ascendingBase = ringPointAtAngle(center.method_1031(0.0, 0.20, 0.0), 0.82 + bend, angle, RingPlane.XZ);
            class_243 ascendingMid = ringPointAtAngle(center.method_1031(0.0, 2.25 + pulse * 0.30, 0.0), 0.48, angle + 0.42, RingPlane.XZ);
            class_243 ascendingTop = ringPointAtAngle(center.method_1031(0.0, 4.60 + pulse * 0.42, 0.0), 1.34, angle + 0.78, RingPlane.XZ);
            RitualColor color = wisp % 2 == 0 ? visual.primary() : visual.secondary();
            emitTube(glowMatrix, consumer, ascendingBase, ascendingMid, 0.018F, 0.034F, pillarAlpha / 5, pillarAlpha, 5, color);
            emitTube(glowMatrix, consumer, ascendingMid, ascendingTop, 0.034F, 0.012F, pillarAlpha, pillarAlpha / 4, 5, color);
        }
    }

    /**
     * Prison glow around a fixed orb 4.95 above the block origin. charge eases from 0 to 1 over
     * the deletion ticks plus 80 and scales every piece's alpha; with a deletion phase of 40 it is
     * 0.5 at age 60. pulse runs at 0.075 rad per tick and slowPulse at 0.018. Beam, orb, lock
     * crown, tethers and floor sigil are all drawn on the glow layer.
     */
    private static void renderBoundPlayerPrisonGlow(
            PedastalBlockEntity pedastal,
            ActiveRitual ritual,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers
    ) {
        if (ritual.reagents().isEmpty()) {
            return;
        }

        float ritualAge = pedastal.getRitualAge(tickDelta);
        int deletionPhaseTicks = CrimsonRituals.getDeletionPhaseTicks(ritual.reagents().size());
        float charge = smoothstep(clamp01(ritualAge / Math.max(1.0F, deletionPhaseTicks + 80.0F)));
        float pulse = (float) ((Math.sin(ritualAge * 0.075) + 1.0) * 0.5);
        float slowPulse = (float) ((Math.sin(ritualAge * 0.018) + 1.0) * 0.5);
        // Orb radius grows from 1.85 × 0.82 ≈ 1.517 at no charge to 1.85 at full charge, plus up
        // to 0.085 from the pulse.
        double orbRadius = PRISON_ORB_RADIUS * (0.82 + 0.18 * charge) + pulse * 0.085;
        class_243 orbCenter = new class_243(0.5, PRISON_ORB_Y, 0.5);

        class_4588 consumer = vertexConsumers.getBuffer(RITUAL_GLOW_LAYER);
        Matrix4f glowMatrix = matrices.method_23760().method_23761();

        renderPrisonBeam(glowMatrix, consumer, orbCenter, charge, pulse);
        renderPrisonOrb(glowMatrix, consumer, orbCenter, orbRadius, ritualAge, charge, slowPulse);
        renderPrisonLockCrown(glowMatrix, consumer, orbCenter, orbRadius, ritualAge, charge, pulse);
        renderPrisonTethers(glowMatrix, consumer, orbCenter, orbRadius, ritualAge, charge);
        renderPrisonFloorSigil(glowMatrix, consumer, ritualAge, charge);
    }

    /**
     * Draws only the reagent items of a prison ritual, which take the light and overlay values
     * this pass receives; the glow parts come later through renderQueuedGlow.
     */
    private static void renderBoundPlayerPrisonReagentGhosts(
            PedastalBlockEntity pedastal,
            ActiveRitual ritual,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            int overlay
    ) {
        if (ritual.reagents().isEmpty()) {
            return;
        }

        float ritualAge = pedastal.getRitualAge(tickDelta);
        int deletionPhaseTicks = CrimsonRituals.getDeletionPhaseTicks(ritual.reagents().size());
        renderPrisonReagentGhosts(pedastal, ritual, ritualAge, tickDelta, deletionPhaseTicks, matrices, vertexConsumers, light, overlay);
    }

    /**
     * Two tubes from just above the altar up to the orb: a crimson core widening from 0.12 to
     * 0.34–0.44, and a wider deep-crimson sheath that is transparent at its base. Alpha runs
     * 70–150 with the pulse, scaled by charge.
     */
    private static void renderPrisonBeam(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 orbCenter,
            float charge,
            float pulse
    ) {
        int beamAlpha = clampColor((70.0 + pulse * 80.0) * charge);
        if (beamAlpha <= 0) {
            return;
        }

        class_243 beamBase = new class_243(0.5, 1.18, 0.5);
        emitTube(glowMatrix, consumer, beamBase, orbCenter, 0.12F, (float) (0.34 + pulse * 0.10), beamAlpha / 3, beamAlpha, 12, CRIMSON);
        emitTube(glowMatrix, consumer, beamBase.method_1031(0.0, 0.28, 0.0), orbCenter, 0.42F, (float) (0.92 + pulse * 0.14), 0, beamAlpha / 3, 18, DEEP_CRIMSON);
    }

    /**
     * Shell bands plus two bright rings hugging the orb: a horizontal one slightly outside it (×
     * 1.03) and a vertical one slightly inside (× 0.98), turning opposite ways.
     */
    private static void renderPrisonOrb(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 orbCenter,
            double orbRadius,
            float ritualAge,
            float charge,
            float slowPulse
    ) {
        int orbAlpha = clampColor((82.0 + slowPulse * 44.0) * charge);
        int highlightAlpha = clampColor((170.0 + slowPulse * 66.0) * charge);
        if (orbAlpha <= 0 && highlightAlpha <= 0) {
            return;
        }

        double spin = ritualAge * 0.032;
        renderPrisonOrbShell(glowMatrix, consumer, orbCenter, orbRadius, spin, orbAlpha, charge);
        emitRing(glowMatrix, consumer, orbCenter, orbRadius * 1.03, spin, RingPlane.XZ, highlightAlpha, 0.038F, CRIMSON);
        emitRing(glowMatrix, consumer, orbCenter, orbRadius * 0.98, -spin * 1.18, RingPlane.XY, highlightAlpha, 0.032F, ASH_RED);
    }

    /**
     * Eight locks hang below a ring set 0.62 × the orb radius above the orb centre, each a
     * two-part tube narrowing toward a lower, tighter point; the ring turns backwards at 0.014 rad
     * per tick.
     */
    private static void renderPrisonLockCrown(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 orbCenter,
            double orbRadius,
            float ritualAge,
            float charge,
            float pulse
    ) {
        int alpha = clampColor((130.0 + pulse * 62.0) * charge);
        if (alpha <= 0) {
            return;
        }

        class_243 lowerLocks = orbCenter.method_1031(0.0, orbRadius * 0.62, 0.0);
        double lockRadius = orbRadius * (0.88 + pulse * 0.035);
        double spin = ritualAge * -0.014;
        int lockCount = 8;

        emitRing(glowMatrix, consumer, lowerLocks, lockRadius, spin, RingPlane.XZ, alpha / 2, 0.018F, DEEP_CRIMSON);
        for (int lock = 0; lock < lockCount; lock++) {
            double angle = spin + 6.283185307179586 * lock / lockCount;
            class_243 lockRoot = ringPointAtAngle(lowerLocks, lockRadius, angle, RingPlane.XZ);
            class_243 lockMid = ringPointAtAngle(lowerLocks.method_1031(0.0, -0.24 - pulse * 0.08, 0.0), lockRadius * 0.58, angle + 0.08, RingPlane.XZ);
            class_243 lockLow = ringPointAtAngle(lowerLocks.method_1031(0.0, -0.52 - pulse * 0.12, 0.0), lockRadius * 0.36, angle, RingPlane.XZ);
            RitualColor color = lock % 2 == 0 ? CRIMSON : ASH_RED;
            emitTube(glowMatrix, consumer, lockRoot, lockMid, 0.025F, 0.017F, alpha, alpha / 2, 4, color);
            emitTube(glowMatrix, consumer, lockMid, lockLow, 0.017F, 0.007F, alpha / 2, alpha / 5, 4, color);
        }
    }

    /**
     * Ten tethers tie the orb to the ground: each runs from a floor point at radius 3.45
     * (alternate tethers 0.22 higher) to a middle link about 2.55 high at radius ≈ 1.55, then to a
     * point near the orb's surface. The bend and the orb-side height vary with age, so the orb
     * ends wander over the sphere.
     */
    private static void renderPrisonTethers(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 orbCenter,
            double orbRadius,
            float ritualAge,
            float charge
    ) {
        int tetherAlpha = clampColor(170.0 * charge);
        if (tetherAlpha <= 0) {
            return;
        }

        for (int tether = 0; tether < PRISON_TETHER_COUNT; tether++) {
            double angle = 6.283185307179586 * tether / PRISON_TETHER_COUNT + ritualAge * 0.006;
            double bend = Math.sin(ritualAge * 0.025 + tether) * 0.38;
            class_243 altarSide = new class_243(
                    0.5 + Math.cos(angle) * PRISON_TETHER_RADIUS,
                    1.05 + (tether % 2) * 0.22,
                    0.5 + Math.sin(angle) * PRISON_TETHER_RADIUS
            );
            class_243 midLink = new class_243(
                    0.5 + Math.cos(angle + 0.35) * (PRISON_TETHER_RADIUS * 0.45),
                    2.55 + Math.sin(ritualAge * 0.04 + tether) * 0.18,
                    0.5 + Math.sin(angle + 0.35) * (PRISON_TETHER_RADIUS * 0.45)
            );
            class_243 orbLink = orbCenter.method_1031(
                    Math.cos(angle + bend) * orbRadius * 0.96,
                    Math.sin(tether / (double) PRISON_TETHER_COUNT * Math.PI * 2.0 + ritualAge * 0.018) * orbRadius * 0.72,
                    Math.sin(angle + bend) * orbRadius * 0.96
            );

            emitTube(glowMatrix, consumer, altarSide, midLink, 0.032F, 0.056F, tetherAlpha / 6, tetherAlpha / 2, 6, DEEP_CRIMSON);
            emitTube(glowMatrix, consumer, midLink, orbLink, 0.056F, 0.024F, tetherAlpha / 2, tetherAlpha, 6, CRIMSON);
        }
    }

    /**
     * Two counter-rotating floor rings of radius 3.75 and 2.22 and eight fixed straight chains
     * from 0.94 to 3.58, at y 1.035 just above the block top.
     */
    private static void renderPrisonFloorSigil(
            Matrix4f glowMatrix,
            class_4588 consumer,
            float ritualAge,
            float charge
    ) {
        int alpha = clampColor(115.0 * charge);
        if (alpha <= 0) {
            return;
        }

        class_243 rootCircle = new class_243(0.5, 1.035, 0.5);
        emitRing(glowMatrix, consumer, rootCircle, 3.75, ritualAge * 0.010, RingPlane.XZ, alpha, 0.022F, DEEP_CRIMSON);
        emitRing(glowMatrix, consumer, rootCircle, 2.22, -ritualAge * 0.016, RingPlane.XZ, alpha, 0.018F, CRIMSON);

        int chains = 8;
        for (int chain = 0; chain < chains; chain++) {
            double angle = 6.283185307179586 * chain / chains;
            class_243 inner = rootCircle.method_1031(Math.cos(angle) * 0.94, 0.0, Math.sin(angle) * 0.94);
            class_243 outer = rootCircle.method_1031(Math.cos(angle) * 3.58, 0.0, Math.sin(angle) * 3.58);
            emitTube(glowMatrix, consumer, inner, outer, 0.014F, 0.026F, alpha / 3, alpha, 4, ASH_RED);
        }
    }

    /**
     * Reagent items circling the orb: ghostFade eases in over 80 ticks after the deletion phase,
     * angles are evenly spaced and advance 0.028 rad per tick, and the radius wanders 2.35 ± 0.16.
     * yOffset is passed as the bob, so each item sits at 1.75 + 3.20 ± 0.92, centred on the orb
     * height 4.95.
     */
    private static void renderPrisonReagentGhosts(
            PedastalBlockEntity pedastal,
            ActiveRitual ritual,
            float ritualAge,
            float tickDelta,
            int deletionPhaseTicks,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            int overlay
    ) {
        float ghostFade = smoothstep(clamp01((ritualAge - deletionPhaseTicks) / 80.0F));
        if (ghostFade <= 0.0F) {
            return;
        }

        for (int index = 0; index < ritual.reagents().size(); index++) {
            RitualReagent reagent = ritual.reagents().get(index);
            double angle = 6.283185307179586 * index / ritual.reagents().size() + ritualAge * 0.028;
            double verticalAngle = 6.283185307179586 * index / ritual.reagents().size() + ritualAge * 0.015;
            double radius = 2.35 + Math.sin(ritualAge * 0.025 + index) * 0.16;
            double yOffset = 3.20 + Math.sin(verticalAngle) * 0.92;
            float scale = 0.44F * ghostFade;

            renderRitualItem(
                    pedastal,
                    matrices,
                    vertexConsumers,
                    light,
                    overlay,
                    reagent.stack(),
                    angle,
                    radius,
                    yOffset,
                    scale,
                    index + 32,
                    tickDelta
            );
        }
    }

    /**
     * Clamps to [0, 1]; any value at or below 0 becomes exactly 0.
     */
    private static float clamp01(float value) {
        return value <= 0.0F ? 0.0F : Math.min(value, 1.0F);
    }

    /**
     * Quadratic ease: easeIn(0.5) = 0.25, so the orbit stays wide early and collapses late.
     */
    private static float easeIn(float value) {
        return value * value;
    }

    /**
     * Cubic ease 3t² − 2t³ on the clamped input: 0 → 0, 0.25 → 0.15625, 0.5 → 0.5, 1 → 1, with
     * zero slope at both ends so fades start and stop smoothly.
     */
    private static float smoothstep(float value) {
        float clamped = clamp01(value);
        return clamped * clamped * (3.0F - 2.0F * clamped);
    }

    /**
     * Rounds to the nearest integer and limits to 0–255: 12.5 → 13, 300.4 → 255, −4 → 0. Every
     * computed alpha passes through here, so upstream formulas may overshoot freely.
     */
    private static int clampColor(double value) {
        if (value <= 0.0) {
            return 0;
        }

        return (int) Math.min(Math.round(value), 255L);
    }

    /**
     * Per-kind palette and motion: primary and secondary colours, base radius in blocks, base
     * alpha, spinSpeed in radians per tick of age (negative turns the other way) and pulseSpeed in
     * radians per tick for the pulse sine. Any kind not listed, BOUND_PLAYER_PRISON included, gets
     * null, which both callers treat as no glow.
     */
    private static RitualVisual getVisual(RitualKind kind) {
        return switch (kind) {
            case BARRIER -> new RitualVisual(CRIMSON, DEEP_CRIMSON, 2.75, 126, 0.008, 0.052);
            case VIGOR -> new RitualVisual(VIGOR_GOLD, CRIMSON, 2.65, 104, -0.015, 0.065);
            case CORRUPTION -> new RitualVisual(DEEP_CRIMSON, ASH_RED, 2.85, 118, 0.018, 0.080);
            case BODY_SWAP -> new RitualVisual(SOUL_BLUE, VOID_PURPLE, 2.45, 96, 0.028, 0.100);
            case SOUL_BIND -> new RitualVisual(CRIMSON, SOUL_BLUE, 2.55, 110, -0.020, 0.075);
            case SINGULAR_PERMAKILL -> new RitualVisual(DEEP_CRIMSON, CRIMSON, 3.05, 144, 0.014, 0.055);
            case REVIVAL -> new RitualVisual(REVIVAL_AQUA, REVIVAL_VIOLET, 2.95, 132, -0.012, 0.045);
            case GROUP_PERMAKILL -> new RitualVisual(CRIMSON, DEEP_CRIMSON, 3.35, 150, 0.010, 0.040);
            default -> null;
        };
    }

    /**
     * Three horizontal latitude rings at heights −0.34r, 0 and +0.34r, each sized to the sphere's
     * cross-section √(r² − h²), plus three vertical YZ rings shifted along x by the same amounts.
     * For r = 1.85 the outer bands have radius about 1.74. The middle band takes 82% of the alpha,
     * the outer ones 66%; max(0.01, …) keeps the square root defined.
     */
    private static void renderPrisonOrbShell(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            double radius,
            double spin,
            int shellAlpha,
            float charge
    ) {
        int alpha = clampColor(shellAlpha * 0.72 * charge);
        if (alpha <= 0) {
            return;
        }

        for (int band = -1; band <= 1; band++) {
            double bandHeight = band * radius * 0.34;
            double bandRadius = Math.sqrt(Math.max(0.01, radius * radius - bandHeight * bandHeight));
            int bandAlpha = clampColor(alpha * (0.82 - Math.abs(band) * 0.16));
            emitRing(
                    glowMatrix,
                    consumer,
                    center.method_1031(0.0, bandHeight, 0.0),
                    bandRadius,
                    spin + band * 0.22,
                    RingPlane.XZ,
                    bandAlpha,
                    0.014F,
                    CRIMSON
            );

            emitRing(
                    glowMatrix,
                    consumer,
                    center.method_1031(bandHeight, 0.0, 0.0),
                    bandRadius,
                    -spin * 0.72 + band * 0.28,
                    RingPlane.YZ,
                    bandAlpha,
                    0.012F,
                    ASH_RED
            );
        }
    }

    /**
     * A closed ring of 96 tube segments; the last point is at rotation + 2π, the same place as the
     * first, so the loop closes. Zero alpha or a non-positive radius draws nothing.
     */
    private static void emitRing(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            double radius,
            double rotation,
            RingPlane plane,
            int alpha,
            float tubeRadius,
            RitualColor color
    ) {
        if (alpha <= 0 || radius <= 0.0) {
            return;
        }

        class_243 previous = ringPoint(center, radius, rotation, plane, 0);
        for (int segment = 1; segment <= RING_SEGMENTS; segment++) {
            class_243 next = ringPoint(center, radius, rotation, plane, segment);
            emitTube(glowMatrix, consumer, previous, next, tubeRadius, tubeRadius, alpha, alpha, 5, color);
            previous = next;
        }
    }

    /**
     * Open arc from startAngle to startAngle + sweep in the given plane; segment alpha follows
     * 0.62 + 0.38 × sin(πp), full in the middle and 62% at the ends, softening the cut ends.
     */
    private static void emitArc(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            double radius,
            double startAngle,
            double sweep,
            RingPlane plane,
            int alpha,
            float tubeRadius,
            RitualColor color,
            int segments
    ) {
        if (alpha <= 0 || radius <= 0.0 || sweep <= 0.0 || segments <= 0) {
            return;
        }

        class_243 previous = ringPointAtAngle(center, radius, startAngle, plane);
        for (int segment = 1; segment <= segments; segment++) {
            double progress = segment / (double) segments;
            class_243 next = ringPointAtAngle(center, radius, startAngle + sweep * progress, plane);
            int segmentAlpha = clampColor(alpha * (0.62 + 0.38 * Math.sin(progress * Math.PI)));
            emitTube(glowMatrix, consumer, previous, next, tubeRadius, tubeRadius, segmentAlpha, segmentAlpha, 5, color);
            previous = next;
        }
    }

    /**
     * Flat horizontal band between innerRadius and outerRadius, split into six concentric bands of
     * 96 quads; alpha falls from full at the outer edge as (1 − p)^1.8 to 0 at the inner edge.
     * With alpha 100 the first band's inner edge is (5/6)^1.8 ≈ 0.72 → 72, and each quad blends
     * between its two edge alphas.
     */
    private static void emitInwardFadeRing(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            double outerRadius,
            double innerRadius,
            int alpha,
            RitualColor color
    ) {
        // An outer radius not beyond the inner one, or a non-positive inner radius, draws nothing.
        if (alpha <= 0 || outerRadius <= innerRadius || innerRadius <= 0.0) {
            return;
        }

        int segments = RING_SEGMENTS;
        int bands = 6;
        double fadeWidth = outerRadius - innerRadius;

        for (int band = 0; band < bands; band++) {
            double outerBandProgress = band / (double) bands;
            double innerBandProgress = (band + 1) / (double) bands;

            double bandOuterRadius = outerRadius - fadeWidth * outerBandProgress;
            double bandInnerRadius = outerRadius - fadeWidth * innerBandProgress;

            int outerBandAlpha = clampColor(
                    alpha * Math.pow(1.0 - outerBandProgress, 1.8)
            );

            int innerBandAlpha = clampColor(
                    alpha * Math.pow(1.0 - innerBandProgress, 1.8)
            );

            // A band whose two edges both round to 0 would only write invisible vertices, so it is
            // skipped.
            if (outerBandAlpha <= 0 && innerBandAlpha <= 0) {
                continue;
            }

            for (int segment = 0; segment < segments; segment++) {
                double angle0 = 6.283185307179586 * segment / segments;
                double angle1 = 6.283185307179586 * (segment + 1) / segments;

                class_243 point00 = ringPointAtAngle(center, bandOuterRadius, angle0, RingPlane.XZ);
                class_243 point01 = ringPointAtAngle(center, bandOuterRadius, angle1, RingPlane.XZ);
                class_243 point11 = ringPointAtAngle(center, bandInnerRadius, angle1, RingPlane.XZ);
                class_243 point10 = ringPointAtAngle(center, bandInnerRadius, angle0, RingPlane.XZ);

                emitGlowQuad(
                        glowMatrix,
                        consumer,
                        point00,
                        point01,
                        point11,
                        point10,
                        outerBandAlpha,
                        innerBandAlpha,
                        color
                );
            }
        }
    }

    /**
     * A textured square of the given width, centred on center in the horizontal plane and turned
     * by rotation about the vertical axis. It writes two triangles, (0, 1, 2) and (0, 2, 3), six
     * vertices per square; u0–u1 and v0–v1 pick which part of the texture it shows.
     */
    private static void emitCirclePlane(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 center,
            double width,
            double rotation,
            double u0,
            double u1,
            double v0,
            double v1,
            RitualColor color,
            int alpha
    ) {
        if (alpha <= 0 || width <= 0.0) {
            return;
        }

        double half = width * 0.5;
        double cos = Math.cos(rotation);
        double sin = Math.sin(rotation);
        class_243 corner0 = circlePlaneCorner(center, -half, -half, cos, sin);
        class_243 corner1 = circlePlaneCorner(center, half, -half, cos, sin);
        class_243 corner2 = circlePlaneCorner(center, half, half, cos, sin);
        class_243 corner3 = circlePlaneCorner(center, -half, half, cos, sin);

        emitCircleVertex(glowMatrix, consumer, corner0, u0, v0, color, alpha);
        emitCircleVertex(glowMatrix, consumer, corner1, u1, v0, color, alpha);
        emitCircleVertex(glowMatrix, consumer, corner2, u1, v1, color, alpha);
        emitCircleVertex(glowMatrix, consumer, corner0, u0, v0, color, alpha);
        emitCircleVertex(glowMatrix, consumer, corner2, u1, v1, color, alpha);
        emitCircleVertex(glowMatrix, consumer, corner3, u0, v1, color, alpha);
    }

    /**
     * Rotates a local (x, z) offset by the given cosine and sine: with rotation π/2, local (1, 0)
     * lands at (0, 1) from the centre. The height stays at the centre's y.
     */
    private static class_243 circlePlaneCorner(
            class_243 center,
            double localX,
            double localZ,
            double cos,
            double sin
    ) {
        return new class_243(
                center.field_1352 + localX * cos - localZ * sin,
                center.field_1351,
                center.field_1350 + localX * sin + localZ * cos
        );
    }

    /**
     * Writes position, colour and texture coordinates in that order, then ends the vertex; the
     * order follows the vertex format given to RITUAL_CIRCLE_LAYER. Alpha goes through
     * ritualGlowAlpha like every glow vertex.
     */
    private static void emitCircleVertex(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 pos,
            double u,
            double v,
            RitualColor color,
            int alpha
    ) {
        consumer.method_22918(glowMatrix, (float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350)
                .method_1336(color.red(), color.green(), color.blue(), ritualGlowAlpha(alpha))
                .method_22913((float) u, (float) v)
                .method_1344();
    }

    /**
     * Point number segment of 96 around a ring that starts at rotation; segment 24 is a quarter
     * turn past it.
     */
    private static class_243 ringPoint(class_243 center, double radius, double rotation, RingPlane plane, int segment) {
        double angle = rotation + 6.283185307179586 * segment / RING_SEGMENTS;
        return ringPointAtAngle(center, radius, angle, plane);
    }

    /**
     * The cosine and sine go to the plane's two axes: XZ is a horizontal circle, XY and YZ are
     * vertical circles facing different ways. Angle 0 points along +x in XZ and XY, and along +y
     * in YZ.
     */
    private static class_243 ringPointAtAngle(class_243 center, double radius, double angle, RingPlane plane) {
        double a = Math.cos(angle) * radius;
        double b = Math.sin(angle) * radius;
        return switch (plane) {
            case XZ -> center.method_1031(a, 0.0, b);
            case XY -> center.method_1031(a, b, 0.0);
            case YZ -> center.method_1031(0.0, a, b);
        };
    }

    /**
     * Linear blend: t = 0 gives a, t = 1 gives b, 0.5 the midpoint; t is not clamped.
     */
    private static class_243 lerpVec(class_243 a, class_243 b, double t) {
        return new class_243(
                a.field_1352 + (b.field_1352 - a.field_1352) * t,
                a.field_1351 + (b.field_1351 - a.field_1351) * t,
                a.field_1350 + (b.field_1350 - a.field_1350) * t
        );
    }

    /**
     * A tube from `from` to `to` made of `sides` quads around its axis, with radius and alpha
     * changing linearly along its length. Segments shorter than 0.001 (squared length below 1e-6)
     * are skipped, which lets callers pass zero-length blades safely. Each quad is double-sided,
     * so a five-sided tube writes ten quads.
     */
    private static void emitTube(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 from,
            class_243 to,
            float fromRadius,
            float toRadius,
            int fromAlpha,
            int toAlpha,
            int sides,
            RitualColor color
    ) {
        class_243 delta = to.method_1020(from);
        if (Vecs.lengthSquared(delta) < 1.0E-6) {
            return;
        }

        // The basis comes from the segment direction; basis.radial supplies the offset for each
        // angle and radius, which is added to the start or end point.
        Basis3 basis = Basis3.fromForward(delta);
        for (int side = 0; side < sides; side++) {
            double angle0 = 6.283185307179586 * side / sides;
            double angle1 = 6.283185307179586 * (side + 1) / sides;
            class_243 fromA = basis.radial(angle0, fromRadius);
            class_243 fromB = basis.radial(angle1, fromRadius);
            class_243 toA = basis.radial(angle0, toRadius);
            class_243 toB = basis.radial(angle1, toRadius);

            emitGlowQuad(
                    glowMatrix,
                    consumer,
                    from.method_1019(fromA),
                    from.method_1019(fromB),
                    to.method_1019(toB),
                    to.method_1019(toA),
                    fromAlpha,
                    toAlpha,
                    color
            );
        }
    }

    /**
     * Corners are taken in order around the quad; a and b share alphaA and c and d share alphaB,
     * which is how tubes and fade rings get a gradient in one direction.
     */
    private static void emitGlowQuad(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 a,
            class_243 b,
            class_243 c,
            class_243 d,
            int alphaA,
            int alphaB,
            RitualColor color
    ) {
        // Emits the quad in both windings so it shows from either side.
        emitGlowQuadOneSided(glowMatrix, consumer, a, b, c, d, alphaA, alphaB, color);
        // The reversed call starts with d and c, so it passes alphaB first; each corner keeps the
        // same alpha it had in the forward call.
        emitGlowQuadOneSided(glowMatrix, consumer, d, c, b, a, alphaB, alphaA, color);
    }

    /**
     * Four vertices in the given order; a and b take alphaA, c and d take alphaB, so colour stays
     * constant and only alpha varies across the quad.
     */
    private static void emitGlowQuadOneSided(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 a,
            class_243 b,
            class_243 c,
            class_243 d,
            int alphaA,
            int alphaB,
            RitualColor color
    ) {
        emitVertex(glowMatrix, consumer, a, alphaA, color);
        emitVertex(glowMatrix, consumer, b, alphaA, color);
        emitVertex(glowMatrix, consumer, c, alphaB, color);
        emitVertex(glowMatrix, consumer, d, alphaB, color);
    }

    /**
     * Position and colour only, in that order, following the glow layer's vertex format; alpha
     * goes through ritualGlowAlpha, so no glow vertex exceeds 220.
     */
    private static void emitVertex(
            Matrix4f glowMatrix,
            class_4588 consumer,
            class_243 pos,
            int alpha,
            RitualColor color
    ) {
        consumer.method_22918(glowMatrix, (float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350)
                .method_1336(color.red(), color.green(), color.blue(), ritualGlowAlpha(alpha))
                .method_1344();
    }

    /**
     * Scales by 0.92, clamps to 0–255, then caps at 220: alpha 240 gives round(220.8) = 221,
     * lowered to 220, and alpha 50 gives 46.
     */
    private static int ritualGlowAlpha(int alpha) {
        return Math.min(clampColor(alpha * RITUAL_GLOW_ALPHA_MULTIPLIER), RITUAL_GLOW_ALPHA_CAP);
    }

    /**
     * Last seen ritual state at a pedestal; ritualAge includes the partial tick of the frame in
     * which it was taken.
     */
    private record RitualSnapshot(RitualKind kind, float ritualAge, int totalTicks) {
    }

    /**
     * startTime is world time plus tickDelta at the moment the ritual vanished; ritualAge is at
     * least totalTicks, so the fade carries on from the ritual's end state.
     */
    private record FinishedSingularPermakillGlow(double startTime, float ritualAge, int totalTicks) {
    }

    /**
     * Plane in which ringPointAtAngle lays out a circle: XZ is horizontal, the other two are
     * vertical.
     */
    private enum RingPlane {
        XZ,
        XY,
        YZ
    }

    /**
     * Describes one ritual kind's look; radius scales most shape sizes, alpha is the base for
     * every derived alpha before clampColor, and the two speeds multiply ritual age into spin
     * angle and pulse phase.
     */
    private record RitualVisual(
            RitualColor primary,
            RitualColor secondary,
            double radius,
            int alpha,
            double spinSpeed,
            double pulseSpeed
    ) {
    }

    /**
     * Channels from 0 to 255, passed straight to the vertex colour.
     */
    private record RitualColor(int red, int green, int blue) {
    }
}
