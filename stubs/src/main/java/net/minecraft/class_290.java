// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.VertexFormats (not the real game).
package net.minecraft;

import java.util.List;

/**
 * Formats here carry only names and element names, without the game's element types, sizes and
 * offsets.
 */
public class class_290 {
    public static final class_293 POSITION = new class_293("position", List.of("Position"));
    public static final class_293 field_1576 = new class_293("position_color", List.of("Position", "Color"));
    public static final class_293 field_20887 = new class_293("position_color_texture", List.of("Position", "Color", "UV0"));
    public static final class_293 POSITION_TEXTURE = new class_293("position_texture", List.of("Position", "UV0"));
    public static final class_293 POSITION_COLOR_TEXTURE_LIGHT_NORMAL = new class_293("block",
            List.of("Position", "Color", "UV0", "UV2", "Normal"));
    public static final class_293 POSITION_COLOR_TEXTURE_OVERLAY_LIGHT_NORMAL = new class_293("entity",
            List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));
    public static final class_293 LINES = new class_293("lines", List.of("Position", "Color", "Normal"));
}
