// Stand-in for Minecraft 1.20.1's world.WorldView (not the real game).
package net.minecraft;

public interface class_4538 extends class_1941 {
    class_2791 method_8402(int chunkX, int chunkZ, class_2806 status, boolean create);

    boolean method_8393(int chunkX, int chunkZ);

    boolean method_8608();

    class_5455 method_30349();

    // Y of the first block above the highest block matching the heightmap type (bottom Y when none).
    default int method_8624(class_2902.class_2903 type, int x, int z) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            pos.method_10103(x, y, z);
            if (type.matches(method_8320(pos))) {
                return y + 1;
            }
        }
        return method_31607();
    }
}
