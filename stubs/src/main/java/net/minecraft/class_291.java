// Stand-in for Minecraft 1.20.1's net.minecraft.client.gl.VertexBuffer (not the real game).
package net.minecraft;

import org.joml.Matrix4f;

public class class_291 implements AutoCloseable {
    private static class_291 bound;
    private class_287.class_7433 uploaded;
    private boolean closed;

    public class_291(class_8555 usage) {
    }

    public void method_1352(class_287.class_7433 buffer) {
        if (closed) {
            return;
        }
        if (bound != this) {
            throw new IllegalStateException("VertexBuffer upload while not bound");
        }
        buffer.release();
        uploaded = buffer;
    }

    public void method_1353() {
        bound = this;
    }

    public static void method_1354() {
        bound = null;
    }

    public void method_34427(Matrix4f viewMatrix, Matrix4f projectionMatrix, class_5944 program) {
        if (closed || uploaded == null || bound != this) {
            return;
        }
        // Records the mesh with a copied view matrix instead of setting shader uniforms and
        // issuing a GL draw call.
        class_286.recordMesh("vertex_buffer", uploaded, program, new Matrix4f(viewMatrix));
    }

    public boolean method_43444() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
        uploaded = null;
        if (bound == this) {
            bound = null;
        }
    }

    public enum class_8555 {
        field_44793,
        DYNAMIC
    }
}
