// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.item.ItemRenderer (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Records every item rendered (no models are baked): the stack, mode, light and where it was placed. */
public class class_918 {
    private final List<RenderedItem> rendered = new ArrayList<>();

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) {
            return;
        }
        Matrix4f matrix = new Matrix4f(matrices.method_23760().method_23761());
        rendered.add(new RenderedItem(stack.method_7972(), mode, light, overlay, matrix,
                matrix.transformPosition(new Vector3f()), seed));
    }

    public List<RenderedItem> renderedItems() {
        return Collections.unmodifiableList(rendered);
    }

    public void clearRendered() {
        rendered.clear();
    }

    public record RenderedItem(class_1799 stack, class_811 mode, int light, int overlay, Matrix4f matrix,
                               Vector3f origin, int seed) {
    }
}
