// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.VertexConsumerProvider (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    static class_4598 method_22991(class_287 fallbackBuffer) {
        return new class_4598(fallbackBuffer);
    }

    /** Hands one recording buffer per render layer; draw() ends them through the layer's state. */
    class class_4598 implements class_4597 {
        private final class_287 fallbackBuffer;
        private final Map<class_1921, class_287> buffers = new LinkedHashMap<>();
        private final Map<class_1921, List<class_4588.Vertex>> drawn = new LinkedHashMap<>();

        protected class_4598(class_287 fallbackBuffer) {
            this.fallbackBuffer = fallbackBuffer;
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Each layer gets its own buffer on first use, and the fallback buffer is kept but
            // never handed out. In the game, layers without a dedicated buffer share the fallback
            // buffer.
            class_287 buffer = buffers.computeIfAbsent(layer, key -> new class_287(key.getExpectedBufferSize()));
            if (!buffer.method_22893()) {
                buffer.method_1328(layer.getDrawMode(), layer.getVertexFormat());
            }
            return buffer;
        }

        public void method_22993() {
            for (class_1921 layer : new ArrayList<>(buffers.keySet())) {
                method_22994(layer);
            }
        }

        public void method_22994(class_1921 layer) {
            class_287 buffer = buffers.get(layer);
            if (buffer == null || !buffer.method_22893()) {
                return;
            }
            drawn.computeIfAbsent(layer, key -> new ArrayList<>()).addAll(buffer.vertices());
            layer.draw(buffer);
        }

        /** Stand-in only: the vertices drawn so far through a layer. */
        public List<class_4588.Vertex> drawnVertices(class_1921 layer) {
            return drawn.getOrDefault(layer, List.of());
        }

        public Map<class_1921, List<class_4588.Vertex>> drawnVertices() {
            return drawn;
        }

        public void clearRecorded() {
            drawn.clear();
        }
    }
}
