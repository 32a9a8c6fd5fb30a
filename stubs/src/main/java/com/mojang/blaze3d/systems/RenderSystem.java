// Stand-in for Mojang's blaze3d com.mojang.blaze3d.systems.RenderSystem of Minecraft 1.20.1 (not the real game).
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

import org.joml.Matrix4f;

/** Plain render state holder: records what would be set; nothing is drawn. */
public final class RenderSystem {
    private static class_5944 shader;
    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final class_2960[] SHADER_TEXTURES = new class_2960[12];
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static Matrix4f savedProjectionMatrix = new Matrix4f();
    private static VertexSorting vertexSorting = VertexSorting.DISTANCE_TO_ORIGIN;
    private static VertexSorting savedVertexSorting = VertexSorting.DISTANCE_TO_ORIGIN;
    private static final Matrix4f MODEL_VIEW_MATRIX = new Matrix4f();

    private RenderSystem() {
    }

    /**
     * Minecraft's RenderSystem asserts it is on the render thread and queues some calls made off
     * it. This stub checks no thread and applies every call at once.
     */
    public static void enableBlend() {
        GlStateManager._enableBlend();
    }

    public static void disableBlend() {
        GlStateManager._disableBlend();
    }

    public static void blendFunc(GlStateManager.class_4535 srcFactor, GlStateManager.class_4534 dstFactor) {
        GlStateManager._blendFunc(srcFactor.value, dstFactor.value);
    }

    public static void blendFuncSeparate(GlStateManager.class_4535 srcFactor, GlStateManager.class_4534 dstFactor,
                                         GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
        GlStateManager._blendFuncSeparate(srcFactor.value, dstFactor.value, srcAlpha.value, dstAlpha.value);
    }

    public static void defaultBlendFunc() {
        blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
                GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
    }

    public static void enableDepthTest() {
        GlStateManager._enableDepthTest();
    }

    public static void disableDepthTest() {
        GlStateManager._disableDepthTest();
    }

    public static void depthFunc(int func) {
        GlStateManager._depthFunc(func);
    }

    public static void depthMask(boolean mask) {
        GlStateManager._depthMask(mask);
    }

    public static void enableCull() {
        GlStateManager._enableCull();
    }

    public static void disableCull() {
        GlStateManager._disableCull();
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program.get();
    }

    public static class_5944 getShader() {
        return shader;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        SHADER_COLOR[0] = red;
        SHADER_COLOR[1] = green;
        SHADER_COLOR[2] = blue;
        SHADER_COLOR[3] = alpha;
    }

    /**
     * Returns a copy; Minecraft returns its live color array.
     */
    public static float[] getShaderColor() {
        return SHADER_COLOR.clone();
    }

    /**
     * Keeps the identifier itself, where Minecraft resolves it to a texture's GL id.
     */
    public static void setShaderTexture(int index, class_2960 texture) {
        if (index >= 0 && index < SHADER_TEXTURES.length) {
            SHADER_TEXTURES[index] = texture;
        }
    }

    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) {
        projectionMatrix = new Matrix4f(matrix);
        vertexSorting = sorting;
    }

    public static VertexSorting getVertexSorting() {
        return vertexSorting;
    }

    public static void backupProjectionMatrix() {
        savedProjectionMatrix = projectionMatrix;
        savedVertexSorting = vertexSorting;
    }

    public static void restoreProjectionMatrix() {
        projectionMatrix = savedProjectionMatrix;
        vertexSorting = savedVertexSorting;
    }

    /**
     * Nothing here updates this matrix, so it stays as constructed unless a caller changes it.
     * Minecraft sets its own from the model-view stack.
     */
    public static Matrix4f getModelViewMatrix() {
        return MODEL_VIEW_MATRIX;
    }

    /** Stand-in only: the render state at one draw call. */
    public record State(class_5944 shader, float[] shaderColor, class_2960 texture0, boolean blend, int[] blendFunc,
                        boolean depthTest, boolean depthMask, boolean cull, Matrix4f projection) {
    }

    public static State snapshot() {
        return new State(shader, getShaderColor(), SHADER_TEXTURES[0], GlStateManager.isBlendEnabled(),
                GlStateManager.blendFunc(), GlStateManager.isDepthTestEnabled(), GlStateManager.depthMask(),
                GlStateManager.isCullEnabled(), new Matrix4f(projectionMatrix));
    }
}
