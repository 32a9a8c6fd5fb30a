// Stand-in for Mojang's blaze3d com.mojang.blaze3d.platform.GlStateManager of Minecraft 1.20.1 (not the real game).
package com.mojang.blaze3d.platform;

/** Plain holder of the GL state that would be set; nothing is sent to a GPU. */
public final class GlStateManager {
    private static boolean blend;
    private static int srcRgb = class_4535.ONE.value;
    private static int dstRgb = class_4534.ZERO.value;
    private static int srcAlpha = class_4535.ONE.value;
    private static int dstAlpha = class_4534.ZERO.value;
    private static boolean depthTest;
    private static boolean depthMask = true;
    private static int depthFunc = 513;
    private static boolean cull = true;

    private GlStateManager() {
    }

    /**
     * Unlike the game's GlStateManager, which asserts it is on the render thread and then changes
     * real GL state, these setters only store a value and can be called from any thread.
     */
    public static void _enableBlend() {
        blend = true;
    }

    public static void _disableBlend() {
        blend = false;
    }

    public static void _blendFunc(int src, int dst) {
        _blendFuncSeparate(src, dst, src, dst);
    }

    public static void _blendFuncSeparate(int srcFactorRgb, int dstFactorRgb, int srcFactorAlpha, int dstFactorAlpha) {
        srcRgb = srcFactorRgb;
        dstRgb = dstFactorRgb;
        srcAlpha = srcFactorAlpha;
        dstAlpha = dstFactorAlpha;
    }

    public static void _enableDepthTest() {
        depthTest = true;
    }

    public static void _disableDepthTest() {
        depthTest = false;
    }

    public static void _depthFunc(int func) {
        depthFunc = func;
    }

    public static void _depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void _enableCull() {
        cull = true;
    }

    public static void _disableCull() {
        cull = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    /** {srcRgb, dstRgb, srcAlpha, dstAlpha} as GL constants. */
    public static int[] blendFunc() {
        return new int[] {srcRgb, dstRgb, srcAlpha, dstAlpha};
    }

    public static boolean isDepthTestEnabled() {
        return depthTest;
    }

    public static boolean depthMask() {
        return depthMask;
    }

    public static boolean isCullEnabled() {
        return cull;
    }

    public enum class_4534 {
        CONSTANT_ALPHA(32771),
        CONSTANT_COLOR(32769),
        DST_ALPHA(772),
        DST_COLOR(774),
        ONE(1),
        ONE_MINUS_CONSTANT_ALPHA(32772),
        ONE_MINUS_CONSTANT_COLOR(32770),
        ONE_MINUS_DST_ALPHA(773),
        ONE_MINUS_DST_COLOR(775),
        ONE_MINUS_SRC_ALPHA(771),
        ONE_MINUS_SRC_COLOR(769),
        SRC_ALPHA(770),
        SRC_COLOR(768),
        ZERO(0);

        public final int value;

        class_4534(int value) {
            this.value = value;
        }
    }

    public enum class_4535 {
        CONSTANT_ALPHA(32771),
        CONSTANT_COLOR(32769),
        DST_ALPHA(772),
        DST_COLOR(774),
        ONE(1),
        ONE_MINUS_CONSTANT_ALPHA(32772),
        ONE_MINUS_CONSTANT_COLOR(32770),
        ONE_MINUS_DST_ALPHA(773),
        ONE_MINUS_DST_COLOR(775),
        ONE_MINUS_SRC_ALPHA(771),
        ONE_MINUS_SRC_COLOR(769),
        SRC_ALPHA(770),
        SRC_ALPHA_SATURATE(776),
        SRC_COLOR(768),
        ZERO(0);

        public final int value;

        class_4535(int value) {
            this.value = value;
        }
    }
}
