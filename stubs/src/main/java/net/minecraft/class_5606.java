// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ModelPartBuilder (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    final List<CuboidData> cuboids = new ArrayList<>();
    private int textureX;
    private int textureY;
    /**
     * Nothing here sets this, so every cuboid is unmirrored; the game's builder has mirror() to
     * turn it on.
     */
    private boolean mirror;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int textureX, int textureY) {
        this.textureX = textureX;
        this.textureY = textureY;
        return this;
    }

    public class_5606 method_32097(float offsetX, float offsetY, float offsetZ, float sizeX, float sizeY, float sizeZ) {
        return method_32098(offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, class_5605.field_27715);
    }

    public class_5606 method_32098(float offsetX, float offsetY, float offsetZ, float sizeX, float sizeY, float sizeZ,
                                   class_5605 extra) {
        cuboids.add(new CuboidData(textureX, textureY, offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, extra, mirror));
        return this;
    }

    public List<CuboidData> build() {
        return List.copyOf(cuboids);
    }

    record CuboidData(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                      class_5605 extra, boolean mirror) {
        class_630.class_628 createCuboid(int textureWidth, int textureHeight) {
            return new class_630.class_628(u, v, x, y, z, sizeX, sizeY, sizeZ, extra.radiusX, extra.radiusY,
                    extra.radiusZ, mirror, textureWidth, textureHeight);
        }
    }
}
