// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.VertexConsumer (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface class_4588 {
    class_4588 method_22912(double x, double y, double z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_22913(float u, float v);

    class_4588 method_22917(int u, int v);

    class_4588 method_22921(int u, int v);

    class_4588 method_22914(float x, float y, float z);

    void method_1344();

    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return method_1336((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    default class_4588 method_22916(int light) {
        return method_22921(light & 0xFFFF, light >> 16 & 0xFFFF);
    }

    default class_4588 method_22922(int overlay) {
        return method_22917(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
    }

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector4f position = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return method_22912(position.x(), position.y(), position.z());
    }

    default void method_23919(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
                              int overlay, int light, float normalX, float normalY, float normalZ) {
        method_22912(x, y, z);
        method_22915(red, green, blue, alpha);
        method_22913(u, v);
        method_22922(overlay);
        method_22916(light);
        method_22914(normalX, normalY, normalZ);
        method_1344();
    }

    /** One recorded vertex (stand-in only). Unset attributes stay 0 (colour: white). */
    record Vertex(float x, float y, float z, int red, int green, int blue, int alpha, float u, float v,
                  int overlay, int light, float normalX, float normalY, float normalZ) {
    }

    /** Stand-in only: a consumer that records every finished vertex. */
    class Recorder implements class_4588 {
        private final List<Vertex> vertices = new ArrayList<>();
        private boolean started;
        private double x, y, z;
        private int red = 255, green = 255, blue = 255, alpha = 255;
        private float u, v, normalX, normalY, normalZ;
        private int overlay, light;

        @Override
        public class_4588 method_22912(double x, double y, double z) {
            // Starting a vertex before method_1344 ended the last one throws, and method_1344
            // without a position throws. The attributes set between them may come in any order,
            // and none is required.
            if (started) {
                throw new IllegalStateException("Not filled all elements of the vertex");
            }
            started = true;
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public class_4588 method_22917(int u, int v) {
            // Repacks the two halves, so method_22922(0x00F000A0) splits into u 0xA0 and v 0xF0
            // and stores 0x00F000A0 again.
            this.overlay = u & 0xFFFF | (v & 0xFFFF) << 16;
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            this.light = u & 0xFFFF | (v & 0xFFFF) << 16;
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            this.normalX = x;
            this.normalY = y;
            this.normalZ = z;
            return this;
        }

        @Override
        public void method_1344() {
            if (!started) {
                throw new IllegalStateException("next() called without a vertex position");
            }
            vertices.add(new Vertex((float) x, (float) y, (float) z, red, green, blue, alpha, u, v, overlay, light,
                    normalX, normalY, normalZ));
            started = false;
            red = green = blue = alpha = 255;
            u = v = normalX = normalY = normalZ = 0.0F;
            overlay = light = 0;
        }

        public List<Vertex> vertices() {
            return Collections.unmodifiableList(vertices);
        }

        protected List<Vertex> takeVertices() {
            // Gives a copy, empties the list and drops any vertex that was started but not ended.
            List<Vertex> taken = List.copyOf(vertices);
            vertices.clear();
            started = false;
            return taken;
        }
    }
}
