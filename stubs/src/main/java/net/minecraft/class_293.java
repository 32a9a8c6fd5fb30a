// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.VertexFormat (not the real game).
package net.minecraft;

import java.util.List;

public class class_293 {
    private final String name;
    private final List<String> elements;

    public class_293(String name, List<String> elements) {
        this.name = name;
        this.elements = List.copyOf(elements);
    }

    @Override
    public String toString() {
        return "format:" + name + elements;
    }

    /**
     * Lacks the game's DEBUG_LINES and DEBUG_LINE_STRIP modes and GL mode values.
     */
    public enum class_5596 {
        LINES(2),
        LINE_STRIP(2),
        field_27379(3),
        TRIANGLE_STRIP(3),
        TRIANGLE_FAN(3),
        field_27382(4);

        public final int firstVertexCount;

        class_5596(int firstVertexCount) {
            this.firstVertexCount = firstVertexCount;
        }
    }
}
