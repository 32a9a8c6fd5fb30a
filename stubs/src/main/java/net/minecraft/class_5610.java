// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ModelPartData (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<class_5606.CuboidData> cuboidData;
    private final class_5603 rotationData;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_5606.CuboidData> cuboidData, class_5603 rotationData) {
        this.cuboidData = cuboidData;
        this.rotationData = rotationData;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 rotationData) {
        class_5610 child = new class_5610(builder.build(), rotationData);
        // Putting a child under a name already in use drops the old child's own children here,
        // while the game's addChild carries them over to the new child.
        children.put(name, child);
        return child;
    }

    public class_5610 method_32116(String name) {
        return children.get(name);
    }

    public class_630 method_32112(int textureWidth, int textureHeight) {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.method_32112(textureWidth, textureHeight)));
        class_630 part = new class_630(cuboidData.stream().map(data -> data.createCuboid(textureWidth, textureHeight)).toList(),
                parts);
        part.method_32085(rotationData);
        return part;
    }
}
