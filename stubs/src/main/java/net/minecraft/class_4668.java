// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.RenderPhase (not the real game).
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

public abstract class class_4668 {
    protected final String name;
    private final Runnable beginAction;
    private final Runnable endAction;

    public class_4668(String name, Runnable beginAction, Runnable endAction) {
        this.name = name;
        this.beginAction = beginAction;
        this.endAction = endAction;
    }

    public void startDrawing() {
        beginAction.run();
    }

    public void endDrawing() {
        endAction.run();
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class_4685 NO_TRANSPARENCY = new class_4685("no_transparency", RenderSystem::disableBlend, () -> { });
    public static final class_4685 TRANSLUCENT_TRANSPARENCY = new class_4685("translucent_transparency", () -> {
        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
                GlStateManager.class_4535.ONE, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
    }, () -> {
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
    });
    public static final class_4685 LIGHTNING_TRANSPARENCY = new class_4685("lightning_transparency", () -> {
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
    }, () -> {
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
    });
    public static final class_4672 ALWAYS_DEPTH_TEST = new class_4672("always", 519);
    public static final class_4672 EQUAL_DEPTH_TEST = new class_4672("==", 514);
    public static final class_4672 field_21348 = new class_4672("<=", 515);
    public static final class_4671 ENABLE_CULLING = new class_4671(true);
    public static final class_4671 DISABLE_CULLING = new class_4671(false);
    public static final class_4686 ALL_MASK = new class_4686(true, true);
    public static final class_4686 COLOR_MASK = new class_4686(true, false);
    public static final class_4678 MAIN_TARGET = new class_4678("main_target", () -> { }, () -> { });
    /**
     * Does nothing here, while the game switches writing to the entity outline framebuffer and
     * then back to the main one.
     */
    public static final class_4678 OUTLINE_TARGET = new class_4678("outline_target", () -> { }, () -> { });
    public static final class_4683 NO_TEXTURE = new class_4683(null);
    public static final class_4683 MIPMAP_BLOCK_ATLAS_TEXTURE = new class_4683(new class_2960("minecraft", "textures/atlas/blocks.png"));
    public static final class_5942 NO_PROGRAM = new class_5942(null);
    public static final class_5942 SOLID_PROGRAM = program("rendertype_solid");
    public static final class_5942 CUTOUT_PROGRAM = program("rendertype_cutout");
    public static final class_5942 TRANSLUCENT_PROGRAM = program("rendertype_translucent");
    public static final class_5942 LIGHTNING_PROGRAM = program("rendertype_lightning");
    public static final class_5942 LINES_PROGRAM = program("rendertype_lines");
    public static final class_5942 OUTLINE_PROGRAM = program("rendertype_outline");
    public static final class_5942 ENTITY_CUTOUT_NONULL_PROGRAM = program("rendertype_entity_cutout_no_cull");
    public static final class_5942 ENTITY_TRANSLUCENT_PROGRAM = program("rendertype_entity_translucent");

    private static class_5942 program(String name) {
        return new class_5942(() -> class_757.program(name));
    }

    public static class class_4685 extends class_4668 {
        public class_4685(String name, Runnable beginAction, Runnable endAction) {
            super(name, beginAction, endAction);
        }
    }

    public static class class_4672 extends class_4668 {
        private final int depthFunction;
        private final String function;

        public class_4672(String name, int depthFunction) {
            super("depth_test", () -> {
                if (depthFunction != 519) {
                    RenderSystem.enableDepthTest();
                    RenderSystem.depthFunc(depthFunction);
                }
            }, () -> {
                if (depthFunction != 519) {
                    RenderSystem.disableDepthTest();
                    RenderSystem.depthFunc(515);
                }
            });
            this.depthFunction = depthFunction;
            this.function = name;
        }

        @Override
        public String toString() {
            return name + "[" + function + "]";
        }
    }

    public static class class_4671 extends class_4668 {
        private final boolean cull;

        public class_4671(boolean cull) {
            super("cull", () -> {
                if (!cull) {
                    RenderSystem.disableCull();
                }
            }, () -> {
                if (!cull) {
                    RenderSystem.enableCull();
                }
            });
            this.cull = cull;
        }

        @Override
        public String toString() {
            return name + "[" + cull + "]";
        }
    }

    public static class class_4686 extends class_4668 {
        /**
         * The colour flag is ignored here. When it is false, the game also turns the colour mask
         * off and back on.
         */
        public class_4686(boolean color, boolean depth) {
            super("write_mask_state", () -> {
                if (!depth) {
                    RenderSystem.depthMask(false);
                }
            }, () -> {
                if (!depth) {
                    RenderSystem.depthMask(true);
                }
            });
        }
    }

    public static class class_4678 extends class_4668 {
        public class_4678(String name, Runnable beginAction, Runnable endAction) {
            super(name, beginAction, endAction);
        }
    }

    public static class class_4683 extends class_4668 {
        private final class_2960 id;

        public class_4683(class_2960 id) {
            // Only binds the id to texture unit 0. The game's texture phase also sets the blur and
            // mipmap filter on the texture, which this phase leaves out.
            super("texture", () -> {
                if (id != null) {
                    RenderSystem.setShaderTexture(0, id);
                }
            }, () -> { });
            this.id = id;
        }

        public class_2960 id() {
            return id;
        }

        @Override
        public String toString() {
            return name + "[" + id + "]";
        }
    }

    public static class class_5942 extends class_4668 {
        public class_5942(Supplier<class_5944> program) {
            super("shader", () -> {
                if (program != null) {
                    RenderSystem.setShader(program);
                }
            }, () -> { });
        }
    }
}
