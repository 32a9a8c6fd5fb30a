// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.RenderLayer (not the real game).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Only the cutout, translucent, lightning, two entity and outline layers exist here; Minecraft's
 * render layers include many more, such as solid and cutout-mipped.
 */
public abstract class class_1921 extends class_4668 {
    private final class_293 vertexFormat;
    private final class_293.class_5596 drawMode;
    private final int expectedBufferSize;
    private final boolean hasCrumbling;
    private final boolean translucent;

    private static final class_1921 CUTOUT = of("cutout", class_290.POSITION_COLOR_TEXTURE_LIGHT_NORMAL, class_293.class_5596.field_27382,
            131072, true, false, class_4688.builder().program(CUTOUT_PROGRAM).texture(MIPMAP_BLOCK_ATLAS_TEXTURE).build(true));
    /**
     * Draws to the main target here, whereas Minecraft sends translucent blocks to its translucent
     * target.
     */
    private static final class_1921 TRANSLUCENT = of("translucent", class_290.POSITION_COLOR_TEXTURE_LIGHT_NORMAL,
            class_293.class_5596.field_27382, 2097152, true, true, class_4688.builder().program(TRANSLUCENT_PROGRAM)
                    .texture(MIPMAP_BLOCK_ATLAS_TEXTURE).transparency(TRANSLUCENT_TRANSPARENCY).build(true));
    private static final class_1921 LIGHTNING = of("lightning", class_290.field_1576, class_293.class_5596.field_27382, 256,
            false, true, class_4688.builder().program(LIGHTNING_PROGRAM).writeMaskState(COLOR_MASK)
                    .transparency(LIGHTNING_TRANSPARENCY).build(false));
    private static final Map<class_2960, class_1921> ENTITY_TRANSLUCENT = new HashMap<>();
    private static final Map<class_2960, class_1921> ENTITY_CUTOUT_NO_CULL = new HashMap<>();

    public class_1921(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize,
                      boolean hasCrumbling, boolean translucent, Runnable startAction, Runnable endAction) {
        super(name, startAction, endAction);
        this.vertexFormat = vertexFormat;
        this.drawMode = drawMode;
        this.expectedBufferSize = expectedBufferSize;
        this.hasCrumbling = hasCrumbling;
        this.translucent = translucent;
    }

    public static class_1921 getCutout() {
        return CUTOUT;
    }

    public static class_1921 method_23583() {
        return TRANSLUCENT;
    }

    public static class_1921 method_23593() {
        return LIGHTNING;
    }

    public static class_1921 getEntityTranslucent(class_2960 texture) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, id -> of("entity_translucent",
                class_290.POSITION_COLOR_TEXTURE_OVERLAY_LIGHT_NORMAL, class_293.class_5596.field_27382, 256, true, true,
                class_4688.builder().program(ENTITY_TRANSLUCENT_PROGRAM).texture(new class_4683(id))
                        .transparency(TRANSLUCENT_TRANSPARENCY).cull(DISABLE_CULLING).build(class_4750.AFFECTS_OUTLINE)));
    }

    public static class_1921 getEntityCutoutNoCull(class_2960 texture) {
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, id -> of("entity_cutout_no_cull",
                class_290.POSITION_COLOR_TEXTURE_OVERLAY_LIGHT_NORMAL, class_293.class_5596.field_27382, 256, true, false,
                class_4688.builder().program(ENTITY_CUTOUT_NONULL_PROGRAM).texture(new class_4683(id))
                        .transparency(NO_TRANSPARENCY).cull(DISABLE_CULLING).build(class_4750.AFFECTS_OUTLINE)));
    }

    public static class_1921 getOutline(class_2960 texture) {
        return class_4687.CULLING_LAYERS.apply(texture, DISABLE_CULLING);
    }

    static class_4687 of(String name, class_293 format, class_293.class_5596 mode, int size, class_4688 phases) {
        return of(name, format, mode, size, false, false, phases);
    }

    static class_4687 of(String name, class_293 format, class_293.class_5596 mode, int size, boolean hasCrumbling,
                         boolean translucent, class_4688 phases) {
        return new class_4687(name, format, mode, size, hasCrumbling, translucent, phases);
    }

    /** Ends the buffer and draws it with this layer's state around it. */
    public void draw(class_287 buffer) {
        if (!buffer.method_22893()) {
            return;
        }
        // Translucent layers are drawn unsorted here; Minecraft's draw takes a vertex sorter and
        // sorts a translucent layer's quads before ending the buffer.
        class_287.class_7433 built = buffer.method_1326().withLayer(name);
        startDrawing();
        class_286.method_43433(built);
        endDrawing();
    }

    public class_293 getVertexFormat() {
        return vertexFormat;
    }

    public class_293.class_5596 getDrawMode() {
        return drawMode;
    }

    public int getExpectedBufferSize() {
        return expectedBufferSize;
    }

    /**
     * Keeps the outline mode only for display, whereas Minecraft's multi-phase layer also uses it
     * to find the outline layer that an affected layer draws with.
     */
    public static final class class_4687 extends class_1921 {
        static final BiFunction<class_2960, class_4671, class_1921> CULLING_LAYERS = memoize(class_4687::method_34844);
        private final class_4688 phases;

        class_4687(String name, class_293 format, class_293.class_5596 mode, int size, boolean hasCrumbling,
                   boolean translucent, class_4688 phases) {
            super(name, format, mode, size, hasCrumbling, translucent,
                    () -> phases.phases.forEach(class_4668::startDrawing),
                    () -> phases.phases.forEach(class_4668::endDrawing));
            this.phases = phases;
        }

        private static class_1921 method_34844(class_2960 texture, class_4671 cull) {
            return of("outline", class_290.field_20887, class_293.class_5596.field_27382, 256,
                    class_4688.builder().program(OUTLINE_PROGRAM).texture(new class_4683(texture)).cull(cull)
                            .method_23604(ALWAYS_DEPTH_TEST).target(OUTLINE_TARGET).build(class_4750.IS_OUTLINE));
        }

        private static <A, B, R> BiFunction<A, B, R> memoize(BiFunction<A, B, R> function) {
            Map<List<Object>, R> cache = new HashMap<>();
            return (a, b) -> cache.computeIfAbsent(List.of(a, b), key -> function.apply(a, b));
        }

        public class_4688 phases() {
            return phases;
        }

        @Override
        public String toString() {
            return "RenderLayer[" + name + ":" + phases + "]";
        }
    }

    public enum class_4750 {
        NONE,
        IS_OUTLINE,
        AFFECTS_OUTLINE
    }

    public static final class class_4688 {
        final class_4683 texture;
        final class_5942 program;
        final class_4685 transparency;
        final class_4672 depthTest;
        final class_4671 cull;
        final class_4686 writeMaskState;
        final class_4678 target;
        final class_4750 outlineMode;
        final List<class_4668> phases;

        class_4688(class_4683 texture, class_5942 program, class_4685 transparency, class_4672 depthTest, class_4671 cull,
                   class_4686 writeMaskState, class_4678 target, class_4750 outlineMode) {
            this.texture = texture;
            this.program = program;
            this.transparency = transparency;
            this.depthTest = depthTest;
            this.cull = cull;
            this.writeMaskState = writeMaskState;
            this.target = target;
            this.outlineMode = outlineMode;
            // Only seven phases exist here; Minecraft's parameters also carry lightmap, overlay,
            // layering, texturing, line width and color logic, so no layer here turns on a
            // lightmap or overlay.
            this.phases = List.of(texture, program, transparency, depthTest, cull, writeMaskState, target);
        }

        public static class_4689 builder() {
            return new class_4689();
        }

        public class_4683 texture() {
            return texture;
        }

        public class_4672 depthTest() {
            return depthTest;
        }

        public class_4671 cull() {
            return cull;
        }

        public class_4678 target() {
            return target;
        }

        @Override
        public String toString() {
            return phases + "," + outlineMode;
        }

        public static final class class_4689 {
            private class_4683 texture = NO_TEXTURE;
            private class_5942 program = NO_PROGRAM;
            private class_4685 transparency = NO_TRANSPARENCY;
            private class_4672 depthTest = field_21348;
            private class_4671 cull = ENABLE_CULLING;
            private class_4686 writeMaskState = ALL_MASK;
            private class_4678 target = MAIN_TARGET;

            class_4689() {
            }

            public class_4689 texture(class_4683 texture) {
                this.texture = texture;
                return this;
            }

            public class_4689 program(class_5942 program) {
                this.program = program;
                return this;
            }

            public class_4689 transparency(class_4685 transparency) {
                this.transparency = transparency;
                return this;
            }

            public class_4689 method_23604(class_4672 depthTest) {
                this.depthTest = depthTest;
                return this;
            }

            public class_4689 cull(class_4671 cull) {
                this.cull = cull;
                return this;
            }

            public class_4689 writeMaskState(class_4686 writeMaskState) {
                this.writeMaskState = writeMaskState;
                return this;
            }

            public class_4689 target(class_4678 target) {
                this.target = target;
                return this;
            }

            public class_4688 build(boolean affectsOutline) {
                return build(affectsOutline ? class_4750.AFFECTS_OUTLINE : class_4750.NONE);
            }

            public class_4688 build(class_4750 outlineMode) {
                return new class_4688(texture, program, transparency, depthTest, cull, writeMaskState, target, outlineMode);
            }
        }
    }
}
