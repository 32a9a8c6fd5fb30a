/*
 * Keeps a client-side table of barrier cubes reported by the server and draws each one every frame
 * as a translucent dark-red box with a glowing woven arc pattern on its six faces.
 * replaceSyncedBarriers updates the table keyed by center block and starts fade-outs for barriers
 * that drop out of the list, while render prunes fully faded entries and draws the rest. Two
 * meshes, one for the plain surfaces and one for the pattern, are built once in coordinates local
 * to a barrier's center block and shared by every barrier. Each draw translates them to that
 * center and scales alpha through the shader color. clear empties the table and closes both
 * meshes, which the next render rebuilds.
 */
package moth.crimson.client.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moth.crimson.ritual.manager.BarrierManager;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_757;

import org.joml.Matrix4f;

public final class BarrierRitualRenderer {

    /**
     * Distance from the center block's middle to each face, so every cube side spans SIDE_LENGTH =
     * 128 units.
     */
    private static final double HALF_SIZE = 64.0;

    private static final double SIDE_LENGTH = HALF_SIZE * 2.0;

    private static final double TILE_SIZE = 5.0;

    /**
     * 128 / 5 = 25.6 rounds up to 26 tiles per row, so the last row reaches 130 and is trimmed to
     * the face by clipSegment.
     */
    private static final int TILE_COUNT = (int) Math.ceil(SIDE_LENGTH / TILE_SIZE);

    private static final int ARC_SEGMENTS = 4;

    /**
     * Lift of the pattern above its face along the outward normal; odd-index arcs add WEAVE_OFFSET
     * on top, giving 0.026 or 0.044.
     */
    private static final double SURFACE_OFFSET = 0.026;

    private static final double WEAVE_OFFSET = 0.018;

    private static final double CORE_WIDTH = 0.21875;

    private static final double HALO_WIDTH = 0.546875;

    /**
     * Fade durations in ticks; the natural fade always lasts 600 ticks from its start time,
     * independent of naturalEndTime.
     */
    private static final double FADE_IN_TICKS = 100.0;

    private static final double NATURAL_FADE_OUT_TICKS = 600.0;

    private static final double FORCED_FADE_OUT_TICKS = 60.0;

    /**
     * Barriers whose computed alpha is at or below this are skipped by drawMesh instead of drawn.
     */
    private static final double MIN_VISIBLE_ALPHA = 0.01;

    private static final int SURFACE_ALPHA = 58;

    private static final int CORE_ALPHA = 190;

    private static final int HALO_ALPHA = 52;

    /**
     * Vertices are written through this identity matrix so they stay in block-local space; the
     * real transform is supplied when the mesh is drawn.
     */
    private static final Matrix4f IDENTITY = new Matrix4f();

    private static final BarrierColor SURFACE_RED = new BarrierColor(74, 0, 12);

    private static final BarrierColor CORE_RED = new BarrierColor(168, 8, 24);

    private static final BarrierColor HALO_RED = new BarrierColor(82, 0, 12);

    /**
     * Live barriers keyed by center block; insertion order sets the draw order, and entries leave
     * only when render finds their fade-out finished or clear runs.
     */
    private static final Map<class_2338, RenderedBarrier> ACTIVE_BARRIERS = new LinkedHashMap<>();

    // Quarter circles around the tile corners; together they form the woven pattern of one tile.
    private static final Arc[] TILE_ARCS = new Arc[] {
        new Arc(0.0, 0.0, 0.0, Math.PI / 2.0),
        new Arc(TILE_SIZE, 0.0, Math.PI / 2.0, Math.PI),
        new Arc(0.0, TILE_SIZE, -Math.PI / 2.0, 0.0),
        new Arc(TILE_SIZE, TILE_SIZE, Math.PI, Math.PI * 1.5)
    };

    /**
     * Six faces, each with an outward normal; all meshes are built from these.
     */
    private static final Face[] FACES = createFaces();

    /**
     * Shared by every barrier and built lazily by ensureMeshes; null after clear until the next
     * render.
     */
    private static class_291 surfaceMesh;

    private static class_291 patternMesh;

    private BarrierRitualRenderer() {
    }

    /**
     * Duplicate centers in the list are tolerated: the first creates the entry and later ones
     * update it through markSeen with the same time.
     */
    public static void replaceSyncedBarriers(List<BarrierManager.SyncedBarrierState> barriers) {
        class_310 client = class_310.method_1551();
        // Falls back to time 0 when no world is loaded.
        double worldTime = client.field_1687 == null ? 0.0 : client.field_1687.method_8510();

        // The full set of synced centers must exist before the missing-barrier pass below, which
        // compares every current entry against it.
        List<BarrierManager.SyncedBarrierState> syncedBarriers = new ArrayList<>(barriers.size());
        Set<class_2338> syncedCenterSet = new HashSet<>(barriers.size());
        for (BarrierManager.SyncedBarrierState barrier : barriers) {
            BarrierManager.SyncedBarrierState copiedBarrier = new BarrierManager.SyncedBarrierState(
                barrier.center(),
                barrier.naturalFadeStartTime(),
                barrier.naturalEndTime()
            );
            syncedBarriers.add(copiedBarrier);
            syncedCenterSet.add(copiedBarrier.center());
        }

        // Barriers no longer reported by the server fade out instead of disappearing at once.
        for (RenderedBarrier barrier : ACTIVE_BARRIERS.values()) {
            if (!syncedCenterSet.contains(barrier.center())) {
                barrier.startMissingFadeOut(worldTime);
            }
        }

        // New centers get a fresh entry whose fade-in starts now; known ones refresh their timing
        // and may have a pending fade-out cancelled.
        for (BarrierManager.SyncedBarrierState syncedBarrier : syncedBarriers) {
            RenderedBarrier barrier = ACTIVE_BARRIERS.get(syncedBarrier.center());
            if (barrier == null) {
                ACTIVE_BARRIERS.put(syncedBarrier.center(), new RenderedBarrier(syncedBarrier, worldTime));
                continue;
            }

            barrier.markSeen(syncedBarrier, worldTime);
        }
    }

    /**
     * Closing the meshes here releases them; render rebuilds them on demand, so clear can be
     * called at any time.
     */
    public static void clear() {
        ACTIVE_BARRIERS.clear();
        closeMeshes();
    }

    /**
     * Skips drawing entirely when there is nothing to draw or the context lacks a matrix stack or
     * world.
     */
    public static void render(WorldRenderContext context) {
        if (ACTIVE_BARRIERS.isEmpty() || context.matrixStack() == null || context.world() == null) {
            return;
        }

        // Adds the partial tick so fades progress smoothly between ticks rather than in whole-tick
        // steps.
        double renderTime = context.world().method_8510() + context.tickDelta();
        // Pruning happens before mesh building so a frame in which the last barrier finishes
        // fading never builds meshes.
        ACTIVE_BARRIERS.values().removeIf(barrier -> barrier.hasFadeOutFinished(renderTime));

        if (ACTIVE_BARRIERS.isEmpty()) {
            return;
        }

        ensureMeshes();
        // Guards against a build that left either mesh unset; nothing is drawn in that case.
        if (surfaceMesh == null || patternMesh == null) {
            return;
        }

        class_4587 matrices = context.matrixStack();
        class_243 cameraPos = context.camera().method_19326();

        matrices.method_22903();
        // Moves the origin to the camera so the per-barrier translation by block coordinates
        // yields camera-relative positions.
        matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);
        try {
            // Pattern goes first and writes no depth, so it cannot block the surface quads drawn
            // after it, which are blended over it.
            startPatternLayer();
            try {
                for (RenderedBarrier barrier : ACTIVE_BARRIERS.values()) {
                    drawMesh(patternMesh, barrier, matrices, context.projectionMatrix(), renderTime);
                }
            } finally {
                endPatternLayer();
            }

            startSurfaceLayer();
            try {
                for (RenderedBarrier barrier : ACTIVE_BARRIERS.values()) {
                    drawMesh(surfaceMesh, barrier, matrices, context.projectionMatrix(), renderTime);
                }
            } finally {
                endSurfaceLayer();
            }
        } finally {
            matrices.method_22909();
        }
    }

    /**
     * Draws one shared mesh at this barrier's center with the barrier's current alpha; the shader
     * must already be set by a start*Layer call.
     */
    private static void drawMesh(class_291 mesh, RenderedBarrier barrier, class_4587 matrices, Matrix4f projectionMatrix, double renderTime) {
        double alpha = barrier.alpha(renderTime);
        // Example: 5 ticks after first sight, progress 0.05 gives 0.05 * 0.05 * 2.9 = 0.00725, so
        // the barrier is still skipped.
        if (alpha <= MIN_VISIBLE_ALPHA) {
            return;
        }

        matrices.method_22903();
        try {
            matrices.method_46416(
                barrier.center().method_10263(),
                barrier.center().method_10264(),
                barrier.center().method_10260()
            );
            // The shader color alpha multiplies each vertex's own alpha, which lets one mesh serve
            // every barrier at any fade level.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, (float) alpha);
            mesh.method_1353();
            mesh.method_34427(matrices.method_23760().method_23761(), projectionMatrix, RenderSystem.getShader());
        } finally {
            // Reset even on failure so later rendering does not inherit this barrier's alpha.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            matrices.method_22909();
        }
    }

    /**
     * Each mesh is rebuilt when null or when method_43444 returns true on the existing one.
     */
    private static void ensureMeshes() {
        if (surfaceMesh == null || surfaceMesh.method_43444()) {
            surfaceMesh = buildSurfaceMesh();
        }
        if (patternMesh == null || patternMesh.method_43444()) {
            patternMesh = buildPatternMesh();
        }
    }

    /**
     * One quad per face, each covering the whole 128 by 128 face at zero offset.
     */
    private static class_291 buildSurfaceMesh() {
        class_287 builder = class_289.method_1348().method_1349();
        builder.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
        for (Face face : FACES) {
            emitSurface(builder, face);
        }

        // The finished batch is uploaded into a new buffer, and the buffer is unbound before
        // returning.
        class_291 mesh = new class_291(class_291.class_8555.field_44793);
        mesh.method_1353();
        mesh.method_1352(builder.method_1326());
        class_291.method_1354();
        return mesh;
    }

    /**
     * Emits 6 faces by 26 by 26 tiles, each tile giving four arcs of four segments and two ribbon
     * quads per segment that survives clipping.
     */
    private static class_291 buildPatternMesh() {
        class_287 builder = class_289.method_1348().method_1349();
        builder.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
        for (Face face : FACES) {
            for (int tileU = 0; tileU < TILE_COUNT; tileU++) {
                for (int tileV = 0; tileV < TILE_COUNT; tileV++) {
                    emitTile(builder, face, tileU, tileV);
                }
            }
        }

        class_291 mesh = new class_291(class_291.class_8555.field_44793);
        mesh.method_1353();
        mesh.method_1352(builder.method_1326());
        class_291.method_1354();
        return mesh;
    }

    /**
     * Nulls each field after closing it so ensureMeshes rebuilds it instead of reusing a closed
     * mesh.
     */
    private static void closeMeshes() {
        if (surfaceMesh != null) {
            surfaceMesh.close();
            surfaceMesh = null;
        }
        if (patternMesh != null) {
            patternMesh.close();
            patternMesh = null;
        }
    }

    /**
     * Writes depth with standard alpha blending; culling is off so faces show from inside the cube
     * as well as outside.
     */
    private static void startSurfaceLayer() {
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
    }

    /**
     * Unbinds the mesh and restores cull, blend and depth-mask state; it matches endPatternLayer
     * step for step.
     */
    private static void endSurfaceLayer() {
        class_291.method_1354();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
    }

    private static void startPatternLayer() {
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableDepthTest();
        // No depth writes, so overlapping glowing ribbons all add up instead of hiding one
        // another.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        // Additive blending for the glowing pattern.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        RenderSystem.disableCull();
    }

    private static void endPatternLayer() {
        class_291.method_1354();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
    }

    /**
     * The four corners run around the face in order, as the quad vertex mode needs.
     */
    private static void emitSurface(class_4588 consumer, Face face) {
        class_243 first = face.point(0.0, 0.0, 0.0);
        class_243 second = face.point(SIDE_LENGTH, 0.0, 0.0);
        class_243 third = face.point(SIDE_LENGTH, SIDE_LENGTH, 0.0);
        class_243 fourth = face.point(0.0, SIDE_LENGTH, 0.0);
        emitQuad(consumer, first, second, third, fourth, SURFACE_ALPHA, SURFACE_RED);
    }

    /**
     * Tile (tileU, tileV) starts at (5 * tileU, 5 * tileV) in face coordinates.
     */
    private static void emitTile(class_4588 consumer, Face face, int tileU, int tileV) {
        double baseU = tileU * TILE_SIZE;
        double baseV = tileV * TILE_SIZE;

        for (int arcIndex = 0; arcIndex < TILE_ARCS.length; arcIndex++) {
            Arc arc = TILE_ARCS[arcIndex];
            // Every other arc sits slightly higher so the arcs appear woven over each other.
            double normalOffset = SURFACE_OFFSET + (((arcIndex & 1) == 0) ? 0.0 : WEAVE_OFFSET);
            // Each arc is walked as a polyline: the end of one segment becomes the start of the
            // next.
            UvPoint previous = arcPoint(baseU, baseV, arc, 0.0);

            for (int segment = 1; segment <= ARC_SEGMENTS; segment++) {
                double progress = segment / (double) ARC_SEGMENTS;
                UvPoint next = arcPoint(baseU, baseV, arc, progress);
                // Only tiles in the last row or column reach past 128; for tile 25, starting at
                // 125, an arc point at u = 130 is cut back to 128.
                Segment2d clipped = clipSegment(previous, next);
                if (clipped != null) {
                    class_243 clippedStart = face.point(clipped.startU(), clipped.startV(), normalOffset);
                    class_243 clippedEnd = face.point(clipped.endU(), clipped.endV(), normalOffset);
                    // Wide faint halo and narrow bright core share the same centerline, so the
                    // core reads as a glowing line inside the halo.
                    emitRibbon(consumer, face.normal(), clippedStart, clippedEnd, HALO_WIDTH, HALO_ALPHA, HALO_RED);
                    emitRibbon(consumer, face.normal(), clippedStart, clippedEnd, CORE_WIDTH, CORE_ALPHA, CORE_RED);
                }
                previous = next;
            }
        }
    }

    /**
     * Point on a quarter circle of radius TILE_SIZE around the arc's corner; progress 0 to 1
     * sweeps from startAngle to endAngle, e.g. arc 0 runs from (5, 0) to (0, 5) within the tile.
     */
    private static UvPoint arcPoint(double baseU, double baseV, Arc arc, double progress) {
        double angle = arc.startAngle() + (arc.endAngle() - arc.startAngle()) * progress;
        double u = baseU + arc.centerU() + Math.cos(angle) * TILE_SIZE;
        double v = baseV + arc.centerV() + Math.sin(angle) * TILE_SIZE;
        return new UvPoint(u, v);
    }

    // Clips the segment to the face square (Liang-Barsky); returns null if it lies fully outside.
    private static Segment2d clipSegment(UvPoint start, UvPoint end) {
        double deltaU = end.u() - start.u();
        double deltaV = end.v() - start.v();
        // Parametric range of the segment still inside the square, narrowed by each of the four
        // boundary tests.
        double[] range = new double[] {0.0, 1.0};

        // The tests cover u >= 0, u <= 128, v >= 0 and v <= 128 in that order.
        if (!clipTest(-deltaU, start.u(), range)
            || !clipTest(deltaU, SIDE_LENGTH - start.u(), range)
            || !clipTest(-deltaV, start.v(), range)
            || !clipTest(deltaV, SIDE_LENGTH - start.v(), range)) {
            return null;
        }

        return new Segment2d(
            start.u() + deltaU * range[0],
            start.v() + deltaV * range[0],
            start.u() + deltaU * range[1],
            start.v() + deltaV * range[1]
        );
    }

    /**
     * One boundary test: p is the signed rate of approach to the boundary and q the start's
     * distance inside it; returns false when the kept range becomes empty.
     */
    private static boolean clipTest(double p, double q, double[] range) {
        // A segment parallel to this boundary is kept only if its start lies inside it.
        if (Math.abs(p) < 1.0E-8) {
            return q >= 0.0;
        }

        double r = q / p;
        // Negative p means the segment enters across this boundary, so r can only raise the start
        // of the range.
        if (p < 0.0) {
            if (r > range[1]) {
                return false;
            }
            if (r > range[0]) {
                range[0] = r;
            }
            return true;
        }

        // Positive p means the segment leaves, so r can only lower the end; example: start u = 126
        // and deltaU = 4 give r = 2 / 4 = 0.5, ending the segment at u = 128.
        if (r < range[0]) {
            return false;
        }
        if (r < range[1]) {
            range[1] = r;
        }
        return true;
    }

    /**
     * Turns a centerline segment into a flat quad of the given width lying in the face plane.
     */
    private static void emitRibbon(class_4588 consumer, class_243 normal, class_243 start, class_243 end, double width, int alpha, BarrierColor color) {
        class_243 axis = end.method_1020(start);
        double lengthSquared = axis.method_1027();
        // Zero-length segments, such as those clipped to a single point, emit nothing.
        if (lengthSquared < 1.0E-8) {
            return;
        }

        class_243 tangent = axis.method_1021(1.0 / Math.sqrt(lengthSquared));
        // Crossing the face normal with the direction yields the in-plane sideways direction.
        class_243 side = cross(normal, tangent);
        double sideLengthSquared = side.method_1027();
        if (sideLengthSquared < 1.0E-8) {
            return;
        }
        // Scaled to half the width so the two sides together span the full width, e.g. 0.109375
        // each way for the core.
        side = side.method_1021((width * 0.5) / Math.sqrt(sideLengthSquared));

        // Corners go start+side, start-side, end-side, end+side, tracing the quad's perimeter
        // rather than crossing it.
        emitQuad(
            consumer,
            start.method_1019(side),
            start.method_1020(side),
            end.method_1020(side),
            end.method_1019(side),
            alpha,
            color
        );
    }

    private static void emitQuad(class_4588 consumer, class_243 first, class_243 second, class_243 third, class_243 fourth, int alpha, BarrierColor color) {
        emitVertex(consumer, first, alpha, color);
        emitVertex(consumer, second, alpha, color);
        emitVertex(consumer, third, alpha, color);
        emitVertex(consumer, fourth, alpha, color);
    }

    /**
     * Writes one position-and-color vertex; color components and alpha are 0 to 255.
     */
    private static void emitVertex(class_4588 consumer, class_243 pos, int alpha, BarrierColor color) {
        consumer.method_22918(IDENTITY, (float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350)
            .method_1336(color.red(), color.green(), color.blue(), alpha)
            .method_1344();
    }

    private static Face[] createFaces() {
        // Middle of the center block, so the cube spans from -63.5 to 64.5 on each axis relative
        // to the block's corner.
        class_243 center = new class_243(0.5, 0.5, 0.5);
        double min = -HALF_SIZE;
        double max = HALF_SIZE;
        return new Face[] {
            new Face(center.method_1031(min, min, min), new class_243(1.0, 0.0, 0.0), new class_243(0.0, 1.0, 0.0), new class_243(0.0, 0.0, -1.0)),
            new Face(center.method_1031(max, min, max), new class_243(-1.0, 0.0, 0.0), new class_243(0.0, 1.0, 0.0), new class_243(0.0, 0.0, 1.0)),
            new Face(center.method_1031(min, min, max), new class_243(0.0, 0.0, -1.0), new class_243(0.0, 1.0, 0.0), new class_243(-1.0, 0.0, 0.0)),
            new Face(center.method_1031(max, min, min), new class_243(0.0, 0.0, 1.0), new class_243(0.0, 1.0, 0.0), new class_243(1.0, 0.0, 0.0)),
            new Face(center.method_1031(min, min, max), new class_243(1.0, 0.0, 0.0), new class_243(0.0, 0.0, -1.0), new class_243(0.0, -1.0, 0.0)),
            new Face(center.method_1031(min, max, min), new class_243(1.0, 0.0, 0.0), new class_243(0.0, 0.0, 1.0), new class_243(0.0, 1.0, 0.0))
        };
    }

    private static class_243 cross(class_243 first, class_243 second) {
        return new class_243(
            first.field_1351 * second.field_1350 - first.field_1350 * second.field_1351,
            first.field_1350 * second.field_1352 - first.field_1352 * second.field_1350,
            first.field_1352 * second.field_1351 - first.field_1351 * second.field_1352
        );
    }

    /**
     * Client-side timing for one barrier; fadeOutStartTime below zero means no fade-out is
     * running.
     */
    private static final class RenderedBarrier {
        private final class_2338 center;
        private final double firstSeenTime;
        /**
         * Server-supplied natural fade window; a negative start means the barrier has none.
         */
        private long naturalFadeStartTime;
        private long naturalEndTime;
        private double fadeOutStartTime = -1.0;
        /**
         * Length of whichever fade-out is running: 60 for a forced fade, 600 for a natural one.
         */
        private double fadeOutTicks = FORCED_FADE_OUT_TICKS;
        /**
         * Alpha the running fade-out starts from, so a forced fade can continue from a partly
         * faded level.
         */
        private double fadeOutStartAlpha = 1.0;

        private RenderedBarrier(BarrierManager.SyncedBarrierState barrier, double firstSeenTime) {
            this.center = barrier.center();
            this.naturalFadeStartTime = barrier.naturalFadeStartTime();
            this.naturalEndTime = barrier.naturalEndTime();
            // A barrier first seen during its natural fade counts as fully faded in.
            this.firstSeenTime = hasNaturalFade() && firstSeenTime >= naturalFadeStartTime
                ? Math.min(firstSeenTime, naturalFadeStartTime - FADE_IN_TICKS)
                : firstSeenTime;
            startNaturalFadeIfDue(firstSeenTime);
        }

        private class_2338 center() {
            return center;
        }

        /**
         * Refreshes the natural fade window from the server; if that fade is not yet due, any
         * running fade-out is cancelled and the barrier returns to full alpha.
         */
        private void markSeen(BarrierManager.SyncedBarrierState barrier, double worldTime) {
            this.naturalFadeStartTime = barrier.naturalFadeStartTime();
            this.naturalEndTime = barrier.naturalEndTime();
            if (!startNaturalFadeIfDue(worldTime)) {
                fadeOutStartTime = -1.0;
                fadeOutTicks = FORCED_FADE_OUT_TICKS;
            }
        }

        /**
         * Past the natural end, the natural fade is used; otherwise a 60-tick forced fade starts
         * from the current level, e.g. halfway through a natural fade the level is 1 -
         * smoothFade(0.5) = 0.5 and it drops to 0 from there.
         */
        private void startMissingFadeOut(double worldTime) {
            if (hasNaturalFade() && worldTime >= naturalEndTime) {
                startNaturalFade();
                return;
            }

            fadeOutStartAlpha = fadeMultiplier(worldTime);
            fadeOutStartTime = worldTime;
            fadeOutTicks = FORCED_FADE_OUT_TICKS;
        }

        /**
         * A barrier with no fade-out running is never counted as finished.
         */
        private boolean hasFadeOutFinished(double renderTime) {
            return fadeOutStartTime >= 0.0 && renderTime - fadeOutStartTime >= fadeOutTicks;
        }

        /**
         * Fade-in from firstSeenTime times any running fade-out; example: 50 ticks after first
         * sight, progress 0.5 gives 0.5 * 0.5 * 2 = 0.5.
         */
        private double alpha(double renderTime) {
            double alpha = smoothFade((renderTime - firstSeenTime) / FADE_IN_TICKS);
            if (fadeOutStartTime >= 0.0) {
                alpha *= fadeOutStartAlpha
                    * (1.0 - smoothFade((renderTime - fadeOutStartTime) / fadeOutTicks));
            }
            return alpha;
        }

        /**
         * Returns whether the natural fade applies at worldTime, starting it if so.
         */
        private boolean startNaturalFadeIfDue(double worldTime) {
            if (!hasNaturalFade() || worldTime < naturalFadeStartTime) {
                return false;
            }

            startNaturalFade();
            return true;
        }

        /**
         * The fade is anchored to the server's start time, so a barrier first seen late appears
         * already partway through it.
         */
        private void startNaturalFade() {
            fadeOutStartTime = naturalFadeStartTime;
            fadeOutTicks = NATURAL_FADE_OUT_TICKS;
            fadeOutStartAlpha = 1.0;
        }

        /**
         * Requires a non-negative start and an end no earlier than the start.
         */
        private boolean hasNaturalFade() {
            return naturalFadeStartTime >= 0L && naturalEndTime >= naturalFadeStartTime;
        }

        /**
         * Same fade-out factor as alpha applies, without the fade-in part.
         */
        private double fadeMultiplier(double renderTime) {
            if (fadeOutStartTime < 0.0) {
                return 1.0;
            }

            return fadeOutStartAlpha
                * (1.0 - smoothFade((renderTime - fadeOutStartTime) / fadeOutTicks));
        }
    }

    // Smoothstep easing on the progress clamped to [0, 1].
    private static double smoothFade(double progress) {
        double clampedProgress = Math.max(0.0, Math.min(1.0, progress));
        return clampedProgress * clampedProgress * (3.0 - 2.0 * clampedProgress);
    }

    /**
     * Maps face coordinates (u, v) plus an offset along the outward normal to block-local 3D
     * space.
     */
    private record Face(class_243 origin, class_243 uDirection, class_243 vDirection, class_243 normal) {
        private class_243 point(double u, double v, double normalOffset) {
            return origin
                .method_1019(uDirection.method_1021(u))
                .method_1019(vDirection.method_1021(v))
                .method_1019(normal.method_1021(normalOffset));
        }
    }

    private record UvPoint(double u, double v) {
    }

    private record Segment2d(double startU, double startV, double endU, double endV) {
    }

    /**
     * Angles are in radians, measured from the +u axis toward +v around the corner at (centerU,
     * centerV).
     */
    private record Arc(double centerU, double centerV, double startAngle, double endAngle) {
    }

    private record BarrierColor(int red, int green, int blue) {
    }
}
