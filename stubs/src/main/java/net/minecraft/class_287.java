// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.BufferBuilder (not the real game).
package net.minecraft;

import java.util.List;

public class class_287 extends class_4588.Recorder {
    private class_293.class_5596 drawMode;
    private class_293 format;
    private boolean building;

    /**
     * initialCapacity is ignored; the game allocates native memory from it.
     */
    public class_287(int initialCapacity) {
    }

    public void method_1328(class_293.class_5596 drawMode, class_293 format) {
        if (building) {
            throw new IllegalStateException("Already building!");
        }
        building = true;
        this.drawMode = drawMode;
        this.format = format;
        takeVertices();
    }

    @Override
    public class_4588 method_22912(double x, double y, double z) {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        return super.method_22912(x, y, z);
    }

    public class_7433 method_1326() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        building = false;
        return new class_7433(drawMode, format, takeVertices(), null);
    }

    public boolean method_22893() {
        return building;
    }

    /** Finished buffer: the draw mode, format and vertices, and the render layer that drew it (null if none). */
    public static final class class_7433 {
        private final class_293.class_5596 drawMode;
        private final class_293 format;
        private final List<class_4588.Vertex> vertices;
        private final String layer;
        private boolean released;

        public class_7433(class_293.class_5596 drawMode, class_293 format, List<class_4588.Vertex> vertices, String layer) {
            this.drawMode = drawMode;
            this.format = format;
            this.vertices = vertices;
            this.layer = layer;
        }

        public class_293.class_5596 drawMode() {
            return drawMode;
        }

        public class_293 format() {
            return format;
        }

        public List<class_4588.Vertex> vertices() {
            return vertices;
        }

        public String layer() {
            return layer;
        }

        public class_7433 withLayer(String layer) {
            return new class_7433(drawMode, format, vertices, layer);
        }

        public void release() {
            released = true;
        }

        public boolean isReleased() {
            return released;
        }
    }
}
