// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.BufferRenderer (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;

public class class_286 {
    private static final List<DrawCall> DRAW_CALLS = new ArrayList<>();

    public static void method_43433(class_287.class_7433 buffer) {
        record(buffer, RenderSystem.getShader(), new Matrix4f(RenderSystem.getModelViewMatrix()));
    }

    static void record(class_287.class_7433 buffer, class_5944 shader, Matrix4f modelView) {
        if (buffer.isReleased()) {
            throw new IllegalStateException("Buffer already drawn");
        }
        buffer.release();
        if (!buffer.vertices().isEmpty()) {
            DRAW_CALLS.add(new DrawCall(buffer.layer(), buffer.drawMode(), buffer.format(), buffer.vertices(), shader,
                    modelView, RenderSystem.snapshot()));
        }
    }

    static void recordMesh(String source, class_287.class_7433 buffer, class_5944 shader, Matrix4f modelView) {
        DRAW_CALLS.add(new DrawCall(source, buffer.drawMode(), buffer.format(), buffer.vertices(), shader, modelView,
                RenderSystem.snapshot()));
    }

    /** Stand-in only: every draw recorded since the last {@link #clearDrawCalls()} (each frame starts with one). */
    public static List<DrawCall> drawCalls() {
        return Collections.unmodifiableList(DRAW_CALLS);
    }

    public static void clearDrawCalls() {
        DRAW_CALLS.clear();
    }

    /** One recorded draw: the render layer (or "vertex_buffer", or null for a plain Tessellator draw). */
    public record DrawCall(String layer, class_293.class_5596 mode, class_293 format, List<class_4588.Vertex> vertices,
                           class_5944 shader, Matrix4f modelView, RenderSystem.State state) {
    }
}
